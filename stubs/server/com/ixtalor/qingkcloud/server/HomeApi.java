// Backend stand-in for the app's API: the home page's answers (ads, announcements, recommendations of a position),
// read from the store's "ads", "announcements" and "recommends" collections by componentId and paged.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("ad/list", c -> c.ok(c.page(ofPosition(c, "ads", "advImg"))));
        routes.put("announcement/list", c -> c.ok(c.page(ofPosition(c, "announcements", null))));
        routes.put("recommend/list", c -> c.ok(c.page(ofPosition(c, "recommends", "programImg"))));
    }

    /** The collection's items whose "position" is the componentId, without it; the picture field becomes its address. */
    private static List<JsonObject> ofPosition(Call c, String collection, String imgField) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject stored : c.store().where(collection, "position", c.param("componentId"))) {
            JsonObject item = stored.deepCopy();
            item.remove("position");
            if (imgField != null) {
                item.addProperty(imgField, c.fileUrl(stored.get(imgField).getAsString()));
            }
            items.add(item);
        }
        return items;
    }
}
