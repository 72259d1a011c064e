// Backend stand-in for the app's API: one request as a handler sees it (its parameters, the store, the base url)
// and the helpers that build the answer envelope's "results" part.
package com.ixtalor.qingkcloud.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class Call {
    private static final Gson GSON = new Gson();
    private final Map<String, String> params;
    private final StubServer server;
    /** A picture answered instead of the envelope (the captcha), when a handler sets one. */
    byte[] png;

    Call(Map<String, String> params, StubServer server) {
        this.params = params;
        this.server = server;
    }

    public String param(String name) {
        return params.get(name);
    }

    public int paramInt(String name, int def) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user's token; empty when no user is signed in. */
    public String token() {
        String t = params.get("token");
        return t == null ? "" : t;
    }

    public Store store() {
        return server.data();
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    /** The address at which the stand-in serves a stored file. */
    public String fileUrl(String name) {
        return server.baseUrl() + "/files/" + name;
    }

    /** Answers the PNG bytes themselves; the returned envelope is only logged. */
    public JsonObject png(byte[] bytes) {
        png = bytes;
        return ret("100", "png");
    }

    /** Stores a file that the stand-in then serves at fileUrl(name). */
    public void putFile(String name, byte[] bytes) {
        server.putFile(name, bytes);
    }

    public JsonObject ok(Object body) {
        return ret("100", "success", body);
    }

    public JsonObject ret(String code, String msg) {
        return ret(code, msg, null);
    }

    public JsonObject ret(String code, String msg, Object body) {
        JsonObject r = new JsonObject();
        // ret is a JSON number: the app reads it with getNoteJsonString, which keeps a string's quotes
        r.addProperty("ret", Integer.valueOf(code));
        r.addProperty("msg", msg);
        if (body != null) {
            r.add("body", GSON.toJsonTree(body));
        }
        return r;
    }

    /** The list body {"totalCount":N,"list":[…]}: the page pageNo (1-based) of pageSize items; all items without pageSize. */
    public JsonObject page(List<JsonObject> items) {
        int size = paramInt("pageSize", items.size());
        int from = (Math.max(paramInt("pageNo", 1), 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i >= 0 && i < items.size() && i < from + size; i++) {
            list.add(items.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalCount", items.size());
        body.add("list", list);
        return body;
    }
}
