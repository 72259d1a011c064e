// Backend stand-in for the app's API: the news answers. Channels (programType/list, by itemsType), the news of a channel
// (news/list, newest first, paged) and one news item (news/detail), whose page is written from the item's title and text
// and served under /files/; an item without text has no page.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NewsApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("programType/list", c -> c.ok(c.page(c.store().where("programTypes", "itemsType", c.param("itemsType")))));
        routes.put("news/list", this::list);
        routes.put("news/detail", this::detail);
    }

    /** All news, or those of the channel programTypeId. */
    JsonObject list(Call c) {
        String typeId = c.param("programTypeId");
        List<JsonObject> news = typeId == null ? c.store().list("news") : c.store().where("news", "programTypeId", typeId);
        news.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : news) {
            items.add(item(c, n));
        }
        return c.ok(c.page(items));
    }

    JsonObject detail(Call c) {
        JsonObject stored = c.store().find("news", "newsId", c.param("newsId"));
        if (stored == null) {
            return c.ret("101", "该资讯不存在或已删除");
        }
        JsonObject body = item(c, stored);
        body.addProperty("detailsUrl", "");
        if (stored.has("content")) {
            String title = stored.get("newsTitle").getAsString();
            String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + stored.get("createTime").getAsString() + "</p><p>" + stored.get("content").getAsString() + "</p></body></html>";
            String name = "news_" + stored.get("newsId").getAsString() + ".html";
            c.putFile(name, page.getBytes(StandardCharsets.UTF_8));
            body.addProperty("detailsUrl", c.fileUrl(name));
        }
        return c.ok(body);
    }

    /** A news item as the app gets it: without its text, the picture as its address. */
    private static JsonObject item(Call c, JsonObject stored) {
        JsonObject item = stored.deepCopy();
        item.remove("content");
        item.addProperty("icon", c.fileUrl(stored.get("icon").getAsString()));
        return item;
    }
}
