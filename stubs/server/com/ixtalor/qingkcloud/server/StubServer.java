// Backend stand-in for the app's API: a small HTTP server on 127.0.0.1 (port from stubs/server/server.properties).
// POST/GET /api answers {"results":{"ret","msg","body"}} computed by the "model/method" handler of each area's Api
// from the request and the in-memory store (seeded from stubs/server/data/*.json); GET /files/<name> serves stored files;
// POST /upload stores the file part of a multipart/form-data body as a file.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** The stand-in's directory (server.properties, data/); relative to the working directory by default. */
    static final File DIR = new File(System.getProperty("stubserver.dir", "stubs/server"));

    /** Each app area adds its Api here with one line. */
    private static final List<Api> APIS = Arrays.<Api>asList(
            new CommonApi(),
            new BroadcastApi(),
            new HomeApi(),
            new NewsApi(),
            new SnapApi(),
            new WorksApi(),
            new MediaApi(),
            new AccountsApi());

    private static final int[] PLACEHOLDER_COLOURS = {0x3F7FBF, 0xE0603A, 0x4CAF50, 0x8E5AB5, 0xF2B233, 0x2E9C9C};

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Store store;
    private final HttpServer http;

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        for (Api api : APIS) {
            api.register(routes);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/api", this::serveApi);
        http.createContext("/files/", this::serveFile);
        http.createContext("/upload", this::serveUpload);
    }

    /** Starts the stand-in on the port of its setting (or of -Dstubserver.port; 0 picks a free one); throws when the port is taken (e.g. by a running stand-in). */
    public static StubServer start() throws IOException {
        Properties setting = new Properties();
        try (InputStream in = new FileInputStream(new File(DIR, "server.properties"))) {
            setting.load(in);
        }
        StubServer server = new StubServer(Store.load(new File(DIR, "data")),
                Integer.parseInt(System.getProperty("stubserver.port", setting.getProperty("port")).trim()));
        server.makePlaceholders();
        // the files under stubs/server/files (web pages) are served as they are
        File[] pages = new File(DIR, "files").listFiles();
        for (File f : pages == null ? new File[0] : pages) {
            server.putFile(f.getName(), java.nio.file.Files.readAllBytes(f.toPath()));
        }
        server.http.start();
        log("running at " + server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    public static void main(String[] args) throws IOException {
        start(); // the server's threads keep the process running
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store data() {
        return store;
    }

    /** Stores a file, served at GET /files/<name>. */
    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void serveApi(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String route = params.get("model") + "/" + params.get("method");
        Call call = new Call(params, this);
        Handler handler = routes.get(route);
        JsonObject results;
        try {
            results = handler != null ? handler.handle(call) : call.ret("404", "unknown model/method " + route);
        } catch (Exception e) {
            results = call.ret("500", "stand-in error: " + e);
        }
        log(route + " -> " + results.get("ret").getAsString());
        if (call.png != null) {
            send(ex, 200, "image/png", call.png);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        byte[] bytes = files.get(name);
        log("file " + name + (bytes == null ? " -> 404" : ""));
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            type = "application/octet-stream";
        } else if (type.startsWith("text/")) {
            type += "; charset=UTF-8";
        }
        send(ex, 200, type, bytes);
    }

    /** A picture upload (the app's HttpUtil.uploadFiles): a multipart/form-data body whose file part is stored under a
     *  new name, served at /files/<name>, and the answer is {"fileName": new name, "oldName": the fileName parameter};
     *  a body that is no such form is refused with 400. */
    private void serveUpload(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String oldName = params.getOrDefault("fileName", "file");
        String name = params.getOrDefault("type", "upload") + "_" + (files.size() + 1) + "_" + oldName;
        byte[] part = filePart(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
        if (part == null) {
            log("upload " + oldName + " -> 400 (no multipart file part)");
            send(ex, 400, "text/plain; charset=UTF-8", "no multipart file part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        putFile(name, part);
        log("upload " + oldName + " -> " + name);
        JsonObject answer = new JsonObject();
        answer.addProperty("fileName", name);
        answer.addProperty("oldName", oldName);
        send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of the first part that has a filename in a multipart/form-data body closed by its final boundary, or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        int at = contentType == null || !contentType.startsWith("multipart/form-data") ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String delimiter = "\r\n--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        if (!text.contains(delimiter + "--")) {
            return null;
        }
        for (int start = text.indexOf(delimiter + "\r\n"); start >= 0; start = text.indexOf(delimiter + "\r\n", start + 1)) {
            int headersEnd = text.indexOf("\r\n\r\n", start + delimiter.length());
            int end = headersEnd < 0 ? -1 : text.indexOf(delimiter, headersEnd);
            if (end < 0) {
                return null;
            }
            if (text.substring(start, headersEnd).toLowerCase().contains("filename=")) {
                return Arrays.copyOfRange(body, headersEnd + 4 - 2, end - 2); // text is two chars ahead of body
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Every "*.png" named in the seed data gets a small solid-colour placeholder picture. */
    private void makePlaceholders() throws IOException {
        for (String collection : store.names()) {
            for (JsonObject item : store.list(collection)) {
                for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                    JsonElement v = field.getValue();
                    if (v.isJsonPrimitive() && v.getAsString().endsWith(".png") && !files.containsKey(v.getAsString())) {
                        putFile(v.getAsString(), solidPng(v.getAsString()));
                    }
                }
            }
        }
    }

    private static byte[] solidPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(PLACEHOLDER_COLOURS[Math.abs(name.hashCode() % PLACEHOLDER_COLOURS.length)]));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
