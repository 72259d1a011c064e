// Backend stand-in for the app's API: the live broadcast's detail (modern/detail), read from the store's "moderns"
// collection by modernId; its picture and stream addresses become the stand-in's file addresses.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

import java.util.Map;

public class BroadcastApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("modern/detail", this::detail);
    }

    /** The broadcast of modernId; an unknown id answers no body. */
    JsonObject detail(Call c) {
        JsonObject stored = c.store().find("moderns", "modernId", c.param("modernId"));
        if (stored == null) {
            return c.ret("101", "no such broadcast");
        }
        JsonObject body = stored.deepCopy();
        for (String field : new String[]{"modernImg", "SDUrl", "HDUrl"}) {
            body.addProperty(field, c.fileUrl(stored.get(field).getAsString()));
        }
        return c.ok(body);
    }
}
