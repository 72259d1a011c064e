// Backend stand-in for the app's API: the snap contests' answers (list, detail with its status from its dates, works lists,
// the join check and joining with a work), read from and written to the store's "snaps", "works" and "customers".
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SnapApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("snap/list", this::list);
        routes.put("snap/detail", this::detail);
        routes.put("snap/worksList", this::worksList);
        routes.put("snap/check", c -> {
            JsonObject refused = refusal(c);
            return refused != null ? refused : c.ret("100", "可以参加");
        });
        routes.put("snap/join", this::join);
    }

    JsonObject list(Call c) throws Exception {
        List<JsonObject> snaps = new ArrayList<>();
        for (JsonObject s : c.store().list("snaps")) {
            snaps.add(snapView(c, s));
        }
        return c.ok(c.page(snaps));
    }

    JsonObject detail(Call c) throws Exception {
        JsonObject s = c.store().find("snaps", "snapId", c.param("snapId"));
        return s == null ? c.ret("101", "活动不存在") : c.ok(snapView(c, s));
    }

    /** The snap's works: type "hot" by praise count, otherwise ("new") newest first; paged. */
    JsonObject worksList(Call c) {
        List<JsonObject> works = c.store().where("works", "snapId", c.param("snapId"));
        Comparator<JsonObject> order = "hot".equals(c.param("type"))
                ? Comparator.comparingInt((JsonObject w) -> w.get("praiseCount").getAsInt())
                : Comparator.comparing((JsonObject w) -> w.get("createTime").getAsString());
        works.sort(order.reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject w : works) {
            views.add(workView(c, w));
        }
        return c.ok(c.page(views));
    }

    /** Stores the signed-in customer's work (title, content, worksImg: an uploaded file's name) in a processing snap. */
    JsonObject join(Call c) {
        JsonObject refused = refusal(c);
        if (refused != null) {
            return refused;
        }
        JsonObject customer = c.store().find("customers", "token", c.token());
        int n = c.store().list("works").size() + 1;
        while (c.store().find("works", "worksId", "w" + n) != null) {
            n++;
        }
        JsonObject work = new JsonObject();
        work.addProperty("worksId", "w" + n);
        work.addProperty("snapId", c.param("snapId"));
        work.addProperty("customerId", customer.get("customerId").getAsString());
        work.addProperty("customerName", customer.get("customerName").getAsString());
        work.addProperty("title", c.param("title"));
        work.addProperty("content", c.param("content"));
        work.addProperty("worksImg", c.param("worksImg"));
        work.addProperty("praiseCount", 0);
        work.addProperty("commentCount", 0);
        work.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.store().add("works", work);
        return c.ret("100", "作品提交成功", workView(c, work));
    }

    /** Why the caller may not join the snap (201: unknown token), or null when a signed-in user may join a processing snap. */
    private static JsonObject refusal(Call c) {
        if (c.token().isEmpty() || c.store().find("customers", "token", c.token()) == null) {
            return c.ret("201", "用户登录失效");
        }
        JsonObject s = c.store().find("snaps", "snapId", c.param("snapId"));
        if (s == null) {
            return c.ret("101", "活动不存在");
        }
        String status = status(s);
        if ("notStart".equals(status)) {
            return c.ret("102", "活动还未开始");
        }
        if ("ended".equals(status)) {
            return c.ret("103", "活动已结束");
        }
        return null;
    }

    /** notStart before beginTime, ended after endTime, processing in between (server clock). */
    private static String status(JsonObject s) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        if (now.compareTo(s.get("beginTime").getAsString()) < 0) {
            return "notStart";
        }
        return now.compareTo(s.get("endTime").getAsString()) > 0 ? "ended" : "processing";
    }

    /** The stored snap with its picture's address, its status and its number of works. */
    private static JsonObject snapView(Call c, JsonObject s) {
        JsonObject v = s.deepCopy();
        v.addProperty("snapImg", c.fileUrl(s.get("snapImg").getAsString()));
        v.addProperty("snapStatus", status(s));
        v.addProperty("snapNum", String.valueOf(c.store().where("works", "snapId", s.get("snapId").getAsString()).size()));
        return v;
    }

    private static JsonObject workView(Call c, JsonObject w) {
        JsonObject v = w.deepCopy();
        v.addProperty("worksImg", c.fileUrl(w.get("worksImg").getAsString()));
        return v;
    }
}
