/*
 * A small stand-in for the app's content API server, written for this project: serves the five
 * GET paths of HttpApi (URLHelper.URL_*) on 127.0.0.1 from JSON files in a data folder.
 */
package com.ixnoro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Each known path answers {"code":0,"message":"success","data":...} with the data read from its
 * file at request time; news.json holds all news and is paged by the "page" query parameter
 * (10 a page, 1-based; missing or bad -> 1). A missing data file gives HTTP 500, an unknown
 * path 404. Other query parameters (plat, ver) are ignored.
 */
public class ContentApiServer {

    private static final int PAGE_SIZE = 10;
    private static final String NEWS_FILE = "news.json";
    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("/api/v2/home", "home.json");
        FILES.put("/api/v2/news", NEWS_FILE);
        FILES.put("/api/v2/search_hot", "search_hot.json");
        FILES.put("/api/v2/lives", "lives.json");
        FILES.put("/api/v2/apps", "apps.json");
    }

    private volatile File dataDir;
    private HttpServer server;

    public ContentApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Binds to a free port on 127.0.0.1 and returns the base URL, e.g. "http://127.0.0.1:12345/".
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Later requests read their data from this folder.
     */
    public void setDataDir(File dir) {
        dataDir = dir;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String fileName = FILES.get(path);
        if (fileName == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
            return;
        }
        File file = new File(dataDir, fileName);
        if (!file.isFile()) {
            send(exchange, 500, "text/plain; charset=utf-8", "Missing data file: " + file);
            return;
        }
        JsonElement data;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader);
        }
        if (NEWS_FILE.equals(fileName)) {
            data = page(data.getAsJsonArray(), pageOf(exchange.getRequestURI().getRawQuery()));
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    /**
     * The "page" query parameter; missing, not a number or below 1 -> 1.
     */
    private static int pageOf(String query) {
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("page=")) {
                    try {
                        return Math.max(1, Integer.parseInt(param.substring("page=".length())));
                    } catch (NumberFormatException e) {
                        return 1;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Items [(page-1)*10, page*10) of all, possibly none.
     */
    private static JsonArray page(JsonArray all, int page) {
        JsonArray items = new JsonArray();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            items.add(all.get((int) i));
        }
        return items;
    }

    private static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
