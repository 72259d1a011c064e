// Backend stand-in for the app's API: live TV and radio channels ("lives"), their schedules ("schedules"), videos
// ("videos") and audios ("audios"): detail by id or by position in a column, the next item, play addresses, page
// views, episode and column lists, and collect / uncollect for the user of the token ("customers", "collects").
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaApi implements Api {
    private int collectSeq;

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("program/detail", this::detail);
        routes.put("program/next", this::next);
        routes.put("program/pageView", this::pageView);
        routes.put("program/playUrl", this::playUrl);
        routes.put("program/relatedList", this::relatedList);
        routes.put("live/monthList", this::monthList);
        routes.put("live/dayList", this::dayList);
        routes.put("collect/add", this::collect);
        routes.put("collect/delete", this::uncollect);
    }

    /** The collection and the id field of a programType. */
    private static String[] kind(String type) {
        if ("liveVideo".equals(type) || "liveAudio".equals(type)) return new String[]{"lives", "liveVideoId"};
        if ("audio".equals(type)) return new String[]{"audios", "audioId"};
        return new String[]{"videos", "videoId"};
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null ? "" : v.getAsString();
    }

    private static JsonObject item(Call c, String type, String id) {
        String[] k = kind(type);
        JsonObject found = c.store().find(k[0], k[1], id);
        return found != null || !"lives".equals(k[0]) ? found : c.store().find("lives", "channelId", id);
    }

    /** The items of the item's column, in stored order. */
    private static List<JsonObject> column(Call c, String type, JsonObject item) {
        return c.store().where(kind(type)[0], "channelId", str(item, "channelId"));
    }

    /** The answer for an item: stored fields, picture and stream addresses, the user's collectId. */
    private JsonObject answer(Call c, String type, JsonObject item) {
        if (item == null) return c.ok(null);
        String[] k = kind(type);
        String id = str(item, k[1]);
        JsonObject body = item.deepCopy();
        body.remove("stream");
        body.remove("groupId");
        for (String img : new String[]{"flagImg", "videoImg", "audioImg"}) {
            if (body.has(img)) body.addProperty(img, c.fileUrl(str(item, img)));
        }
        if (!id.isEmpty() && item.has("stream")) {
            if (!"audios".equals(k[0])) {
                body.addProperty("SDUrl", c.fileUrl(str(item, "stream")));
                body.addProperty("HDUrl", c.fileUrl(str(item, "stream")));
            }
            body.addProperty("platformUrl", c.baseUrl() + "/api?model=program&method=playUrl&programType=" + type + "&programId=" + id);
        }
        JsonObject collect = collectOf(c, type, id);
        body.addProperty("collectId", collect == null ? "" : str(collect, "collectId"));
        return c.ok(body);
    }

    /** By id; with positionID, the item at that position of the id's column (no body past its end). */
    JsonObject detail(Call c) {
        String type = c.param("programType");
        JsonObject item = item(c, type, c.param("programId"));
        int position = c.paramInt("positionID", -1);
        if (item != null && position >= 0) {
            List<JsonObject> column = column(c, type, item);
            item = position < column.size() ? column.get(position) : null;
        }
        return answer(c, type, item);
    }

    /** The item after the given one in its column; no body after the last. */
    JsonObject next(Call c) {
        String type = c.param("programType");
        JsonObject item = item(c, type, c.param("programId"));
        if (item == null) return c.ok(null);
        List<JsonObject> column = column(c, type, item);
        int at = column.indexOf(item);
        return answer(c, type, at + 1 < column.size() ? column.get(at + 1) : null);
    }

    /** Counts one view of the item; answers the count. */
    JsonObject pageView(Call c) {
        String key = c.param("programType") + ":" + c.param("programId");
        JsonObject views = c.store().find("pageViews", "key", key);
        if (views == null) {
            views = new JsonObject();
            views.addProperty("key", key);
            views.addProperty("count", 0);
            c.store().add("pageViews", views);
        }
        views.addProperty("count", views.get("count").getAsInt() + 1);
        JsonObject body = new JsonObject();
        body.addProperty("pageView", views.get("count").getAsInt());
        return c.ok(body);
    }

    JsonObject playUrl(Call c) {
        JsonObject item = item(c, c.param("programType"), c.param("programId"));
        if (item == null || !item.has("stream")) return c.ret("101", "no play address");
        JsonObject body = new JsonObject();
        body.addProperty("SDUrl", c.fileUrl(str(item, "stream")));
        return c.ok(body);
    }

    /** Episodes of the item's group (isGrouping "1") or the items of its column, as programId/programName. */
    JsonObject relatedList(Call c) {
        String type = c.param("programType");
        String[] k = kind(type);
        JsonObject item = item(c, type, c.param("programId"));
        List<JsonObject> items = new ArrayList<>();
        if (item != null) {
            List<JsonObject> found = "1".equals(c.param("isGrouping")) && item.has("groupId")
                    ? c.store().where(k[0], "groupId", str(item, "groupId")) : column(c, type, item);
            for (JsonObject f : found) {
                JsonObject row = new JsonObject();
                row.addProperty("programId", str(f, k[1]));
                row.addProperty("programName", str(f, k[1].replace("Id", "Name")));
                items.add(row);
            }
        }
        return c.ok(c.page(items));
    }

    /** The days ("yyyy-MM-dd") of the month ("yyyy-MM") on which the channel has programmes. */
    JsonObject monthList(Call c) {
        YearMonth month = YearMonth.parse(c.param("month"));
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            if (!programmes(c, month.atDay(d)).isEmpty()) days.add(month.atDay(d).toString());
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", days.size());
        body.add("list", days);
        return c.ok(body);
    }

    JsonObject dayList(Call c) {
        return c.ok(c.page(programmes(c, LocalDate.parse(c.param("day")))));
    }

    /** The channel's programmes on that day: daily ones and those of its weekday. */
    private static List<JsonObject> programmes(Call c, LocalDate day) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : c.store().where("schedules", "liveVideoId", c.param("liveVideoId"))) {
            if (!s.has("weekday") || str(s, "weekday").equals(String.valueOf(day.getDayOfWeek().getValue()))) {
                JsonObject p = s.deepCopy();
                p.remove("weekday");
                found.add(p);
            }
        }
        return found;
    }

    private static JsonObject collectOf(Call c, String type, String id) {
        JsonObject customer = c.store().find("customers", "token", c.token());
        if (customer == null) return null;
        for (JsonObject col : c.store().where("collects", "customerId", str(customer, "customerId"))) {
            if (str(col, "programId").equals(id) && str(col, "programType").equals(type)) return col;
        }
        return null;
    }

    /** Collects the item for the user of the token; answers its collectId. */
    synchronized JsonObject collect(Call c) {
        JsonObject customer = c.store().find("customers", "token", c.token());
        if (customer == null) return c.ret("201", "请先登录");
        String type = c.param("programType");
        String id = c.param("programId");
        if (item(c, type, id) == null) return c.ret("101", "no such program");
        JsonObject col = collectOf(c, type, id);
        if (col == null) {
            col = new JsonObject();
            col.addProperty("collectId", "c" + (++collectSeq));
            col.addProperty("customerId", str(customer, "customerId"));
            col.addProperty("programId", id);
            col.addProperty("programType", type);
            c.store().add("collects", col);
        }
        JsonObject body = new JsonObject();
        body.addProperty("collectId", str(col, "collectId"));
        return c.ok(body);
    }

    /** Removes one of the user's own collects. */
    JsonObject uncollect(Call c) {
        JsonObject customer = c.store().find("customers", "token", c.token());
        if (customer == null) return c.ret("201", "请先登录");
        JsonObject col = c.store().find("collects", "collectId", c.param("collectId"));
        if (col == null || !str(col, "customerId").equals(str(customer, "customerId"))) {
            return c.ret("101", "no such collect");
        }
        c.store().remove("collects", col);
        return c.ok(null);
    }
}
