// Backend stand-in for the app's API: a work's detail ("works"), the comments of a program ("comments": list, add,
// praise, delete) and the detail pages' programs ("programs": an item of a programType, the one after it, a page view).
// The user is the "customers" item whose token the request carries.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WorksApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("snap/worksDetail", this::worksDetail);
        routes.put("comment/list", this::commentList);
        routes.put("comment/add", this::commentAdd);
        routes.put("comment/praise", this::commentPraise);
        routes.put("comment/delete", this::commentDelete);
        routes.put("program/detail", c -> program(c, false));
        routes.put("program/next", c -> program(c, true));
        routes.put("program/pageView", this::pageView);
    }

    private static JsonObject customer(Call c, String token) {
        return token == null || token.isEmpty() ? null : c.store().find("customers", "token", token);
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A stored file name becomes its address. */
    private static String file(Call c, String name) {
        return name.isEmpty() ? "" : c.fileUrl(name);
    }

    JsonObject worksDetail(Call c) {
        JsonObject works = c.store().find("works", "worksId", c.param("worksId"));
        if (works == null) {
            return c.ret("104", "作品不存在");
        }
        JsonObject author = c.store().find("customers", "customerId", str(works, "customerId"));
        JsonObject body = works.deepCopy();
        body.addProperty("worksImg", file(c, str(works, "worksImg")));
        body.addProperty("platformUrl", file(c, str(works, "platformUrl")));
        body.addProperty("customerName", str(author, "customerName"));
        body.addProperty("customerImg", file(c, str(author, "customerImg")));
        return c.ok(body);
    }

    /** Approved comments and the viewer's own ones waiting for review (status "1"), newest first. */
    JsonObject commentList(Call c) {
        String viewer = str(customer(c, c.token()), "customerId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject stored : c.store().where("comments", "programId", c.param("programId"))) {
            if (!str(stored, "programType").equals(c.param("programType"))
                    || ("1".equals(str(stored, "status")) && !str(stored, "customerId").equals(viewer))) {
                continue;
            }
            items.add(commentItem(c, stored, viewer));
        }
        items.sort((a, b) -> {
            int byTime = str(b, "createTime").compareTo(str(a, "createTime"));
            return byTime != 0 ? byTime : Integer.parseInt(str(b, "commentId")) - Integer.parseInt(str(a, "commentId"));
        });
        return c.ok(c.page(items));
    }

    private static JsonObject commentItem(Call c, JsonObject stored, String viewer) {
        JsonObject item = new JsonObject();
        JsonObject author = c.store().find("customers", "customerId", str(stored, "customerId"));
        for (String field : new String[]{"commentId", "customerId", "content", "createTime", "status"}) {
            item.addProperty(field, str(stored, field));
        }
        item.addProperty("customerName", str(author, "customerName"));
        item.addProperty("customerImg", file(c, str(author, "customerImg")));
        JsonArray praisedBy = stored.getAsJsonArray("praisedBy");
        item.addProperty("praiseCount", String.valueOf(praisedBy.size()));
        item.addProperty("isPraise", String.valueOf(praisedBy.contains(new JsonPrimitive(viewer))));
        String atCommentId = str(stored, "atCommentId");
        if (!atCommentId.isEmpty()) {
            JsonObject replied = c.store().find("comments", "commentId", atCommentId);
            item.addProperty("atCustomerName", str(c.store().find("customers", "customerId", str(stored, "atCustomerId")), "customerName"));
            item.addProperty("replayCommentContent", str(replied, "content"));
            item.addProperty("replayCommentStatus", replied == null ? "0" : "1");
        }
        return item;
    }

    /** A new comment waits for review (status "1"). */
    synchronized JsonObject commentAdd(Call c) {
        JsonObject user = customer(c, c.token());
        if (user == null) {
            return c.ret("201", "请重新登录");
        }
        String content = c.param("content");
        if (content == null || content.trim().isEmpty()) {
            return c.ret("102", "评论内容不能为空");
        }
        String atCommentId = c.param("atCommentId");
        if (atCommentId != null && c.store().find("comments", "commentId", atCommentId) == null) {
            return c.ret("104", "被回复的评论不存在");
        }
        int id = 0;
        for (JsonObject stored : c.store().list("comments")) {
            id = Math.max(id, Integer.parseInt(str(stored, "commentId")));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", String.valueOf(id + 1));
        comment.addProperty("programId", c.param("programId"));
        comment.addProperty("programType", c.param("programType"));
        comment.addProperty("customerId", str(user, "customerId"));
        comment.addProperty("content", content);
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("status", "1");
        comment.addProperty("atCustomerId", c.param("atCustomerId"));
        comment.addProperty("atCommentId", atCommentId);
        comment.add("praisedBy", new JsonArray());
        c.store().add("comments", comment);
        JsonObject body = new JsonObject();
        body.addProperty("commentId", str(comment, "commentId"));
        return c.ret("100", "评论成功，等待审核", body);
    }

    /** Answers the new praise count; one praise per user. */
    synchronized JsonObject commentPraise(Call c) {
        JsonObject user = customer(c, c.param("accessToken"));
        if (user == null) {
            return c.ret("201", "请重新登录");
        }
        JsonObject comment = c.store().find("comments", "commentId", c.param("commentId"));
        if (comment == null) {
            return c.ret("104", "评论不存在");
        }
        JsonArray praisedBy = comment.getAsJsonArray("praisedBy");
        if (praisedBy.contains(user.get("customerId"))) {
            return c.ret("102", "已经赞过了");
        }
        praisedBy.add(user.get("customerId"));
        return c.ok(praisedBy.size());
    }

    /** Only the comment's author deletes it. */
    JsonObject commentDelete(Call c) {
        JsonObject user = customer(c, c.token());
        if (user == null) {
            return c.ret("201", "请重新登录");
        }
        JsonObject comment = c.store().find("comments", "commentId", c.param("commentId"));
        if (comment == null) {
            return c.ret("104", "评论不存在");
        }
        if (!str(comment, "customerId").equals(str(user, "customerId"))) {
            return c.ret("103", "只能删除自己的评论");
        }
        c.store().remove("comments", comment);
        return c.ret("100", "删除成功");
    }

    /**
     * The "programs" items of the programType (and of the positionID, when given) in stored order: the one with the
     * programId (the first when no programId is given), or the one after it. Stored file names become addresses.
     */
    JsonObject program(Call c, boolean next) {
        String positionID = c.param("positionID");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject stored : c.store().where("programs", "programType", c.param("programType"))) {
            if (positionID == null || positionID.equals(str(stored, "positionID"))) {
                items.add(stored);
            }
        }
        String programId = c.param("programId");
        int index = programId == null || programId.isEmpty() ? 0 : -1;
        for (int i = 0; i < items.size() && index < 0; i++) {
            if (programId.equals(str(items.get(i), "programId"))) {
                index = i;
            }
        }
        if (index >= 0 && next) {
            index++;
        }
        if (index < 0 || index >= items.size()) {
            return c.ret("104", next ? "没有下一条" : "节目不存在");
        }
        JsonObject body = items.get(index).deepCopy();
        for (Map.Entry<String, JsonElement> field : items.get(index).entrySet()) {
            JsonElement v = field.getValue();
            if (v.isJsonPrimitive() && v.getAsString().matches("[\\w.-]+\\.(png|jpg|mp3|mp4|m3u8|html)")) {
                body.addProperty(field.getKey(), c.fileUrl(v.getAsString()));
            }
        }
        return c.ok(body);
    }

    synchronized JsonObject pageView(Call c) {
        for (JsonObject stored : c.store().where("programs", "programType", c.param("programType"))) {
            if (str(stored, "programId").equals(c.param("programId"))) {
                stored.addProperty("pageViews", stored.has("pageViews") ? stored.get("pageViews").getAsInt() + 1 : 1);
                return c.ok(stored.get("pageViews"));
            }
        }
        return c.ret("104", "节目不存在");
    }
}
