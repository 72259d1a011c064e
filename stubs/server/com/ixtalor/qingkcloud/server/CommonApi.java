// Backend stand-in for the app's API: the "common" answers (server time, the usage-period check, hot-fix patches).
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CommonApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("common/time", this::time);
        routes.put("common/checkUpdate", this::checkUpdate);
        routes.put("common/patch", this::patch);
    }

    JsonObject time(Call c) {
        JsonObject body = new JsonObject();
        body.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return c.ok(body);
    }

    /** No usage period is on record for the app, so this always answers 209. */
    JsonObject checkUpdate(Call c) {
        return c.ret("209", "no usage period left");
    }

    /** The patch recorded for the app's version (collection "patches": version, patchVersion, file), if any. */
    JsonObject patch(Call c) {
        JsonObject p = c.store().find("patches", "version", c.param("version"));
        if (p == null) {
            return c.ret("101", "no patch");
        }
        JsonObject body = new JsonObject();
        body.addProperty("patch", c.fileUrl(p.get("file").getAsString()));
        body.addProperty("patchVersion", p.get("patchVersion").getAsString());
        return c.ok(body);
    }
}
