package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvafen.dabaoapp.bean.DownloadActBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's download server (not available here): the endpoints that DownloadApi and
 * EventStats call, with real state. It keeps each user's download records, adds them from the game
 * list in stubs/server/games.json and serves the games' files (built by aapt into target/games).
 */
public class DownloadServer {

    /** One game of games.json. */
    public static class Game {
        public int game_id;
        public String subject, package_name, file, icon, version_number;
    }

    public final List<Game> games;
    /** Records per uid. */
    public final Map<String, List<DownloadActBean>> records = new HashMap<>();
    /** Every status update or report received, as "id=status". */
    public final List<String> statusCalls = new ArrayList<>();
    /** Every event reported, as "event:gameId". */
    public final List<String> events = new ArrayList<>();
    /** A pause between the 64-byte pieces of a served file, to see downloads under way. */
    public volatile long fileDelayMs;

    private final Gson gson = new Gson();
    private final File filesDir;
    private final String baseUrl;
    private final HttpServer server;
    private int lastId;

    public DownloadServer(int port, File gamesJson, File filesDir) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(gamesJson), StandardCharsets.UTF_8)) {
            games = gson.fromJson(reader, new TypeToken<List<Game>>() { }.getType());
        }
        this.filesDir = filesDir;
        this.baseUrl = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/download/list", ex -> answer(ex, list(form(ex).get("uid"))));
        server.createContext("/download/add", ex -> {
            Map<String, String> f = form(ex);
            answer(ex, add(f.get("uid"), Integer.parseInt(f.get("game_id")), f.get("version_number")));
        });
        server.createContext("/download/status", ex -> {
            Map<String, String> f = form(ex);
            answer(ex, setStatus(f.get("uid"), Integer.parseInt(f.get("id")), Integer.parseInt(f.get("status"))));
        });
        server.createContext("/download/delete", ex -> {
            Map<String, String> f = form(ex);
            answer(ex, delete(f.get("uid"), Integer.parseInt(f.get("id"))));
        });
        server.createContext("/stats/report", ex -> {
            Map<String, String> f = form(ex);
            synchronized (this) {
                events.add(f.get("event") + ":" + f.get("game_id"));
            }
            answer(ex, reply(1, "ok"));
        });
        server.createContext("/files/", this::serveFile);
    }

    public DownloadServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<DownloadActBean> records(String uid) {
        return records.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    public synchronized DownloadActBean record(String uid, int id) {
        for (DownloadActBean bean : records(uid)) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    private static Map<String, Object> reply(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private synchronized Map<String, Object> list(String uid) {
        Map<String, Object> reply = reply(1, "ok");
        reply.put("count", records(uid).size());
        reply.put("response", records(uid));
        return reply;
    }

    /** A new record of the game for uid, downloading (status 1); code 1 with its id, code 0 for an unknown game. */
    public synchronized Map<String, Object> add(String uid, int gameId, String versionNumber) {
        for (Game game : games) {
            if (game.game_id == gameId) {
                DownloadActBean bean = new DownloadActBean(++lastId, Integer.parseInt(uid), gameId, baseUrl + "/files/" + game.file,
                        game.package_name, 1, 0, "", "", game.subject, "", game.icon, new File(filesDir, game.file).length(),
                        versionNumber == null ? game.version_number : versionNumber);
                records(uid).add(bean);
                Map<String, Object> reply = reply(1, "ok");
                reply.put("response", Map.of("id", bean.getId()));
                return reply;
            }
        }
        return reply(0, "游戏不存在");
    }

    public synchronized Map<String, Object> setStatus(String uid, int id, int status) {
        statusCalls.add(id + "=" + status);
        DownloadActBean bean = record(uid, id);
        if (bean == null) {
            return reply(0, "下载记录不存在");
        }
        bean.setStatus(status);
        return reply(1, "ok");
    }

    private synchronized Map<String, Object> delete(String uid, int id) {
        DownloadActBean bean = record(uid, id);
        if (bean == null) {
            return reply(0, "下载记录不存在");
        }
        records(uid).remove(bean);
        return reply(1, "ok");
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void answer(HttpExchange ex, Object reply) throws IOException {
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        File file = new File(filesDir, ex.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < bytes.length; i += 64) {
                out.write(bytes, i, Math.min(64, bytes.length - i));
                out.flush();
                if (fileDelayMs > 0) {
                    Thread.sleep(fileDelayMs);
                }
            }
        } catch (InterruptedException | IOException e) {
            ex.close();
        }
    }
}
