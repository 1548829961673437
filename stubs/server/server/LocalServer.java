// Small local server standing in for the app's web APIs, which cannot be reached here: the config
// server (/config), the music API (/api/tracks, /api/search, /api/artists) and the audio and cover
// files at the URLs it hands out. It answers from its own data files (stubs/server-data/server).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocalServer {
    /** The setting that the app reads its server from (com.android.RemoteSettings). */
    public static final String SETTING = "app.server.url";
    private static HttpServer server;
    private static String base;

    private LocalServer() {
    }

    /** Starts the server on the port of the setting (by default the app's, 8765). */
    public static synchronized String start() throws IOException {
        base = System.getProperty(SETTING, "http://localhost:8765/");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(base).getPort()), 0);
        } catch (BindException e) {
            return base; // already served, by an earlier start in this JVM
        }
        server.createContext("/", LocalServer::handle);
        server.start();
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (path.equals("/config")) {
                send(exchange, 200, "application/json", read("config.json"));
            } else if (path.equals("/api/tracks")) {
                send(exchange, 200, "application/json", tracks(uri).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/search")) {
                send(exchange, 200, "application/json", search(uri).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/artists")) {
                send(exchange, 200, "application/json", artists(uri).getBytes(StandardCharsets.UTF_8));
            } else if ((path.startsWith("/audio/") || path.startsWith("/img/")) && !path.contains("..")) {
                byte[] file = read(path.substring(1));
                String type = path.endsWith(".png") ? "image/png" : "audio/wav";
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, type, file);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String tracks(URI uri) throws IOException {
        String tag = param(uri, "tagId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data("tracks.json")) {
            JsonObject track = e.getAsJsonObject();
            if (tag == null || track.getAsJsonArray("tags").toString().matches(".*\\b" + tag + "\\b.*")) {
                found.add(track);
            }
        }
        return page(found, uri);
    }

    private static String search(URI uri) throws IOException {
        String query = param(uri, "query");
        String needle = query == null ? "" : query.toLowerCase(Locale.ROOT);
        JsonArray artists = data("artists.json");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data("tracks.json")) {
            JsonObject track = e.getAsJsonObject();
            String artist = "";
            for (JsonElement a : artists) {
                if (a.getAsJsonObject().get("id").getAsLong() == track.get("artistId").getAsLong()) {
                    artist = a.getAsJsonObject().get("name").getAsString();
                }
            }
            String text = (track.get("name").getAsString() + " " + artist).toLowerCase(Locale.ROOT);
            if (text.contains(needle)) found.add(track);
        }
        return page(found, uri);
    }

    private static String artists(URI uri) throws IOException {
        List<String> ids = params(uri, "id[]");
        JsonArray found = new JsonArray();
        for (JsonElement e : data("artists.json")) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsString())) found.add(e);
        }
        return found.toString();
    }

    /** The tracks from offset on, at most limit of them, with their URLs made absolute. */
    private static String page(List<JsonObject> tracks, URI uri) {
        int offset = param(uri, "offset") == null ? 0 : Integer.parseInt(param(uri, "offset"));
        int limit = param(uri, "limit") == null ? tracks.size() : Integer.parseInt(param(uri, "limit"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < tracks.size() && i < offset + limit; i++) {
            out.add(tracks.get(i));
        }
        return out.toString().replace("{base}", base);
    }

    private static JsonArray data(String name) throws IOException {
        return new Gson().fromJson(new String(read(name), StandardCharsets.UTF_8), JsonArray.class);
    }

    private static String param(URI uri, String name) {
        List<String> values = params(uri, name);
        return values.isEmpty() ? null : values.get(0);
    }

    private static List<String> params(URI uri, String name) {
        List<String> values = new ArrayList<>();
        String query = uri.getRawQuery();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                values.add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("/server/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }
}
