// Backend stand-in for the app's API: the in-memory data store. Seeded from every data/*.json (top-level keys are
// collections of JSON objects, merged by name); what the app writes is added here and read back.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();

    static Store load(File dataDir) throws IOException {
        Store store = new Store();
        File[] files = dataDir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data directory: " + dataDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    store.add(e.getKey(), item.getAsJsonObject());
                }
            }
        }
        return store;
    }

    /** A copy of the collection's items (the items themselves are the stored ones). */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> items = collections.get(collection);
        return items == null ? new ArrayList<JsonObject>() : new ArrayList<>(items);
    }

    public synchronized void add(String collection, JsonObject item) {
        collections.computeIfAbsent(collection, k -> new ArrayList<JsonObject>()).add(item);
    }

    /** Removes the stored item (the same object). */
    public synchronized boolean remove(String collection, JsonObject item) {
        List<JsonObject> items = collections.get(collection);
        return items != null && items.removeIf(i -> i == item);
    }

    /** The items whose field, read as a string, equals value. */
    public synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : list(collection)) {
            JsonElement v = item.get(field);
            if (value != null && v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) {
                found.add(item);
            }
        }
        return found;
    }

    /** The first item whose field equals value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    synchronized List<String> names() {
        return new ArrayList<>(collections.keySet());
    }
}
