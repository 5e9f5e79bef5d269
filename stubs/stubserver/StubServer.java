/*
 * Stand-in for the broadcaster's config and content servers: the config server that hands the app its
 * startup config, UI strings (languages) and colours (styles), and the servers behind each feature's
 * content feeds, now playing, schedule, message upload and station streams. It serves the JSON files
 * of stubs/stubserver/data on 127.0.0.1 (port 8765, or the system property stub.port):
 *   GET  /<path>                    data/<path>.json as it stands (or the web page data/<path>.html);
 *                                   with the system property stub.login=true, startup.json asks for a login
 *   GET  /search/<path>?q=<query>   the items of data/<path>.json, or of all the feeds in the folder
 *                                   data/<path>, holding every word of the query
 *   GET  /nowplaying/<station>      data/tracks/<station>.json played end to end on the clock: the
 *                                   track playing now first, then the ones before it
 *   GET  /schedule/<station>        the daily episodes of data/schedule/<station>.json for the days
 *                                   around today, with their start and end times and day, and
 *                                   for those already broadcast their recording (catchupUrl)
 *   POST /upload/<name> (or PUT)    stores the body under target/stub-uploads and answers its name
 *   GET  /stream/<name>[?seconds=n] a WAV sine tone, its pitch per name: endless, or n seconds long
 *   GET  /image/<name>              data/image/<name> if there is one (a labelled icon), else a plain
 *                                   PNG of one colour per name (placeholder art)
 * Run on its own from the checkout: java -cp target/classes:<gson jar> stubserver.StubServer
 */
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class StubServer {
    /** The base the data files name; answers carry the server's own base in its place. */
    static final String DATA_BASE = "http://127.0.0.1:8765";
    static final Path DATA = Paths.get("stubs/stubserver/data");
    static final Path UPLOADS = Paths.get("target/stub-uploads");
    static final int RATE = 22050;

    private static HttpServer server;

    private StubServer() {}

    public static synchronized void start() throws IOException {
        if (server != null) return;
        int port = Integer.getInteger("stub.port", 8765);
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // already serving, started from another class loader (a Robolectric sandbox)
        }
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", StubServer::handle);
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String kind = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
            String rest = path.substring(kind.length()).replaceAll("^/+", "");
            long now = System.currentTimeMillis();
            switch (kind) {
                case "search":
                    json(ex, search(read(rest), query(ex, "q")));
                    break;
                case "nowplaying":
                    json(ex, nowPlaying(read("tracks/" + rest).getAsJsonArray(), now));
                    break;
                case "schedule":
                    json(ex, schedule(read("schedule/" + rest).getAsJsonArray(), now));
                    break;
                case "upload":
                    if (ex.getRequestMethod().matches("POST|PUT")) json(ex, upload(ex, rest));
                    else send(ex, 405, "text/plain", "POST or PUT a message".getBytes(StandardCharsets.UTF_8));
                    break;
                case "stream":
                    stream(ex, rest, query(ex, "seconds"));
                    break;
                case "image":
                    image(ex, rest);
                    break;
                default:
                    Path page = DATA.resolve(path + ".html").normalize();
                    if (page.startsWith(DATA) && Files.isRegularFile(page)) send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
                    else json(ex, path.equals("startup.json") && Boolean.getBoolean("stub.login") ? withLogin(read(path)) : read(path));
            }
        } catch (NotFound e) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** data/<name>.json, or for a folder the items of all its feeds in one array. */
    static JsonElement read(String name) throws IOException {
        Path folder = DATA.resolve(name).normalize();
        if (folder.startsWith(DATA) && Files.isDirectory(folder)) {
            JsonArray all = new JsonArray();
            try (Stream<Path> feeds = Files.list(folder).sorted()) {
                for (Path feed : (Iterable<Path>) feeds::iterator) all.addAll(read(DATA.relativize(feed).toString()).getAsJsonArray());
            }
            return all;
        }
        Path file = DATA.resolve(name.endsWith(".json") ? name : name + ".json").normalize();
        if (!file.startsWith(DATA) || !Files.isRegularFile(file)) throw new NotFound();
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The startup config asking for a login at start (system property stub.login=true). */
    static JsonElement withLogin(JsonElement startup) {
        startup.getAsJsonObject().add("login", JsonParser.parseString("{\"required\":true}"));
        return startup;
    }

    /** The feed with only the items (the root array's, or those of each array under the root) that
     *  hold every word of the query, case aside, in any of their texts. */
    static JsonElement search(JsonElement feed, String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (feed.isJsonArray()) return matching(feed.getAsJsonArray(), words);
        JsonObject out = feed.getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : out.entrySet()) {
            if (e.getValue().isJsonArray()) e.setValue(matching(e.getValue().getAsJsonArray(), words));
        }
        return out;
    }

    private static JsonArray matching(JsonArray items, String[] words) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            String text = texts(item, new StringBuilder()).toString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) out.add(item);
        }
        return out;
    }

    private static StringBuilder texts(JsonElement e, StringBuilder sb) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) texts(c, sb);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) texts(c.getValue(), sb);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) sb.append(e.getAsString()).append('\n');
        return sb;
    }

    /** The tracks, each lasting its "seconds", loop end to end from the epoch: the answer is the track
     *  whose slot holds now, then those before it, each with its start and end. */
    static JsonArray nowPlaying(JsonArray tracks, long now) {
        long cycle = 0;
        for (JsonElement t : tracks) cycle += seconds(t) * 1000;
        long at = now % cycle;
        int i = 0;
        long start = now - at;
        while (start + seconds(tracks.get(i)) * 1000 <= now) start += seconds(tracks.get(i++)) * 1000;
        JsonArray out = new JsonArray();
        for (int n = 0; n < tracks.size(); n++) {
            JsonObject t = tracks.get(i).getAsJsonObject().deepCopy();
            long end = start + seconds(t) * 1000;
            t.remove("seconds");
            stampTimes(t, start, end);
            out.add(t);
            i = (i + tracks.size() - 1) % tracks.size();
            start -= seconds(tracks.get(i)) * 1000;
        }
        return out;
    }

    private static long seconds(JsonElement track) {
        return track.getAsJsonObject().get("seconds").getAsLong();
    }

    static void stampTimes(JsonObject item, long start, long end) {
        item.addProperty("startTimeMs", start);
        item.addProperty("endTimeMs", end);
    }

    /** Each episode airs daily from its "start" to its "end" (HH:mm, local time; an end at or before the
     *  start falls on the next day); the answer lists the week before and after today, in time order. */
    static JsonArray schedule(JsonArray daily, long now) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
        JsonArray out = new JsonArray();
        for (int d = -7; d <= 7; d++) {
            LocalDate day = today.plusDays(d);
            for (JsonElement e : daily) {
                JsonObject ep = e.getAsJsonObject().deepCopy();
                LocalTime from = LocalTime.parse(ep.remove("start").getAsString());
                LocalTime to = LocalTime.parse(ep.remove("end").getAsString());
                long start = day.atTime(from).atZone(zone).toInstant().toEpochMilli();
                long end = (to.isAfter(from) ? day : day.plusDays(1)).atTime(to).atZone(zone).toInstant().toEpochMilli();
                stampTimes(ep, start, end);
                if (end <= now) ep.addProperty("catchupUrl", DATA_BASE + "/stream/" + ep.get("seriesId").getAsString() + "-" + day + "?seconds=60");
                ep.addProperty("programmeDate", day.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.UK)));
                out.add(ep);
            }
        }
        return out;
    }

    private static JsonObject upload(HttpExchange ex, String name) throws IOException {
        Files.createDirectories(UPLOADS);
        Path file = UPLOADS.resolve(System.currentTimeMillis() + "-" + (name.isEmpty() ? "message" : name.replace('/', '_')));
        Files.copy(ex.getRequestBody(), file);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("name", file.getFileName().toString());
        return answer;
    }

    /** 16-bit mono PCM as WAV. Endless: its size left open, five seconds at once, then one a second. */
    private static void stream(HttpExchange ex, String name, String seconds) throws IOException {
        int length = seconds.isEmpty() ? -1 : Integer.parseInt(seconds);
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, length < 0 ? 0 : 44 + length * RATE * 2L);
        double hz = 220 + 55 * Math.floorMod(name.hashCode(), 8);
        ByteBuffer b = ByteBuffer.allocate(RATE * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(length < 0 ? -1 : 36 + length * RATE * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII))
                .putInt(length < 0 ? -1 : length * RATE * 2);
        OutputStream out = ex.getResponseBody();
        out.write(b.array(), 0, b.position());
        long sample = 0;
        try {
            for (int second = 0; length < 0 || second < length; second++) {
                b.clear();
                while (b.hasRemaining()) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * sample++ / RATE)));
                out.write(b.array());
                out.flush();
                if (length < 0 && second >= 5) Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // the listener went away
        }
    }

    private static void image(HttpExchange ex, String name) throws IOException {
        Path file = DATA.resolve("image").resolve(name).normalize();
        if (file.startsWith(DATA) && Files.isRegularFile(file)) {
            send(ex, 200, "image/png", Files.readAllBytes(file));
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.5f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String p : q.split("&")) {
            if (p.startsWith(key + "=")) return URLDecoder.decode(p.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        send(ex, 200, "application/json; charset=utf-8",
                new GsonBuilder().disableHtmlEscaping().create().toJson(body).replace(DATA_BASE, base).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static final class NotFound extends RuntimeException {}
}
