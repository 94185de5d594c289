/*
 * Stand-in for the music server the app posts to, which can't be had here. It serves the made-up
 * catalogue in stubs/musicserver/catalogue.tsv on 127.0.0.1 only, as an HTTP proxy for the hosts
 * music-download.example and api.example: POST /3d/musics/lists (categoryid, type, skip, limit),
 * POST /3d/public/search (keyword), GET /thumbs/<id>.png|gif (made on request) and
 * GET /tracks/<id>.wav (a tone as long as the catalogue says). All threads are daemons and it
 * stops by itself after LIFETIME_MS.
 */
package musicserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class MusicServer {
    static final String CATALOGUE = "stubs/musicserver/catalogue.tsv";
    static final String FILES_BASE = "http://music-download.example";
    static final long LIFETIME_MS = 10 * 60 * 1000;
    static final int SAMPLE_RATE = 8000;

    static class Song {
        String id, categoryid, type, name, thumb;
        int seconds;
    }

    private final List<Song> songs = new ArrayList<>();
    private final CountDownLatch stopped = new CountDownLatch(1);
    private HttpServer server;

    /** Starts on a free loopback port and points the JVM's HTTP proxy settings at it. */
    public static MusicServer start() throws IOException {
        final MusicServer s = new MusicServer();
        for (String line : Files.readAllLines(Paths.get(CATALOGUE), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            Song song = new Song();
            song.id = f[0];
            song.categoryid = f[1];
            song.type = f[2];
            song.name = f[3];
            song.seconds = Integer.parseInt(f[4]);
            song.thumb = f[5];
            s.songs.add(song);
        }
        ThreadFactory daemons = r -> {
            Thread t = new Thread(r, "musicserver");
            t.setDaemon(true);
            return t;
        };
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(Executors.newCachedThreadPool(daemons));
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = daemons.newThread(s.server::start);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        daemons.newThread(() -> {
            try {
                if (!s.stopped.await(LIFETIME_MS, TimeUnit.MILLISECONDS)) s.stop();
            } catch (InterruptedException ignored) {
            }
        }).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        // Unset, the JVM's default keeps only loopback off the proxy, so the .example hosts go through it.
        System.clearProperty("http.nonProxyHosts");
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (stopped.getCount() == 0) return;
        stopped.countDown();
        server.stop(0);
    }

    public List<String> trackUrls() {
        List<String> urls = new ArrayList<>();
        for (Song song : songs) urls.add(FILES_BASE + "/tracks/" + song.id + ".wav");
        return urls;
    }

    /** Each track URL with its length in ms, read from the header of the file this server serves. */
    public Map<String, Integer> trackDurationsMs() throws IOException {
        Map<String, Integer> durations = new LinkedHashMap<>();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port()));
        for (String url : trackUrls()) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
            try (InputStream in = c.getInputStream()) {
                durations.put(url, wavDurationMs(in.readAllBytes()));
            }
        }
        return durations;
    }

    /** Length of a PCM WAV in ms: the data chunk's size over the byte rate in the fmt chunk. */
    public static int wavDurationMs(byte[] wav) {
        long byteRate = 0;
        int at = 12;
        while (at + 8 <= wav.length) {
            String id = new String(wav, at, 4, StandardCharsets.US_ASCII);
            long size = le(wav, at + 4, 4);
            if (id.equals("fmt ")) byteRate = le(wav, at + 16, 4);
            if (id.equals("data")) return (int) (size * 1000 / byteRate);
            at += 8 + size + (size & 1);
        }
        throw new IllegalArgumentException("no data chunk");
    }

    private static long le(byte[] b, int at, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--) v = (v << 8) | (b[at + i] & 0xff);
        return v;
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = uri.getPath();
        String method = ex.getRequestMethod();
        if (!host.equals("music-download.example") && !host.equals("api.example")) {
            reply(ex, 404, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/3d/musics/lists") || path.equals("/3d/public/search")) {
            if (!method.equals("POST")) {
                reply(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (uri.getRawQuery() != null) form.putAll(form(uri.getRawQuery()));
            List<Song> found = path.endsWith("lists") ? list(form) : search(form.get("keyword"));
            List<Map<String, String>> data = new ArrayList<>();
            for (Song song : found) data.add(item(song));
            Map<String, Object> body = new HashMap<>();
            body.put("data", data);
            reply(ex, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && path.matches("/(thumbs/\\w+\\.(png|gif)|tracks/\\w+\\.wav)")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            String id = name.substring(0, name.indexOf('.'));
            String ext = name.substring(name.indexOf('.') + 1);
            Song song = byId(id);
            if (song == null || (path.startsWith("/thumbs/") && !ext.equals(song.thumb))) {
                reply(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else if (ext.equals("wav")) {
                reply(ex, 200, "audio/wav", wav(song));
            } else {
                reply(ex, 200, "image/" + ext, ext.equals("gif") ? gif(song) : png(song));
            }
        } else {
            reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private List<Song> list(Map<String, String> form) {
        int skip = number(form.get("skip"), 0);
        int limit = number(form.get("limit"), 20);
        List<Song> out = new ArrayList<>();
        for (Song song : songs) {
            if (form.containsKey("categoryid") && !song.categoryid.equals(form.get("categoryid").trim())) continue;
            if (form.containsKey("type") && !song.type.equals(form.get("type").trim())) continue;
            out.add(song);
        }
        return out.subList(Math.min(skip, out.size()), (int) Math.min((long) skip + limit, out.size()));
    }

    private List<Song> search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Song> out = new ArrayList<>();
        for (Song song : songs) {
            if (song.name.toLowerCase(Locale.ROOT).contains(k)) out.add(song);
        }
        return out;
    }

    /** A count from the form: missing or not a number gives the default, and it is kept within 0..MAX_VALUE. */
    private static int number(String s, int dflt) {
        try {
            return (int) Math.max(0, Math.min(Integer.MAX_VALUE, Long.parseLong(s.trim())));
        } catch (RuntimeException e) {
            return s != null && s.trim().matches("\\d+") ? Integer.MAX_VALUE : dflt;
        }
    }

    private Map<String, String> item(Song song) {
        Map<String, String> m = new LinkedHashMap<>();
        String thumb = FILES_BASE + "/thumbs/" + song.id + "." + song.thumb;
        m.put("musicid", song.id);
        m.put("musicName", song.name);
        m.put("musicUrl", FILES_BASE + "/tracks/" + song.id + ".wav");
        m.put("musicTime", song.seconds / 60 + ":" + String.format(Locale.ROOT, "%02d", song.seconds % 60));
        m.put("musicImgUrl", thumb);
        m.put("musicThumbUrl", thumb);
        return m;
    }

    private Song byId(String id) {
        for (Song song : songs) if (song.id.equals(id)) return song;
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Color colour(Song song, int shift) {
        return Color.getHSBColor(((song.id.hashCode() * 37 + shift * 97) % 360) / 360f, 0.6f, 0.85f);
    }

    /** A square of the colour with a white square in its middle, so a blur of it shows. */
    private static BufferedImage square(Color c) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean middle = x >= 20 && x < 44 && y >= 20 && y < 44;
                img.setRGB(x, y, middle ? 0xFFFFFF : c.getRGB());
            }
        }
        return img;
    }

    private static byte[] png(Song song) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(square(colour(song, 0)), "png", out);
        return out.toByteArray();
    }

    /** Three frames of different colours, 300 ms each. */
    private static byte[] gif(Song song) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(ios);
            writer.prepareWriteSequence(null);
            for (int i = 0; i < 3; i++) {
                BufferedImage frame = square(colour(song, i));
                IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(frame), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode gce = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                gce.setAttribute("delayTime", "30");
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(frame, null, meta), null);
            }
            writer.endWriteSequence();
        }
        writer.dispose();
        return out.toByteArray();
    }

    /** 8 kHz, 8-bit, mono PCM: a soft tone, its pitch from the id, exactly song.seconds long. */
    private static byte[] wav(Song song) {
        int n = SAMPLE_RATE * song.seconds;
        byte[] b = new byte[44 + n];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int i = 0; i < 4; i++) System.arraycopy(tags[i].getBytes(StandardCharsets.US_ASCII), 0, b, at[i], 4);
        putLe(b, 4, 36 + n);
        putLe(b, 16, 16);          // fmt chunk size
        b[20] = 1;                 // PCM
        b[22] = 1;                 // mono
        putLe(b, 24, SAMPLE_RATE); // sample rate
        putLe(b, 28, SAMPLE_RATE); // byte rate
        b[32] = 1;                 // block align
        b[34] = 8;                 // bits per sample
        putLe(b, 40, n);
        double hz = 220 + Math.floorMod(song.id.hashCode(), 12) * 30;
        for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE));
        return b;
    }

    private static void putLe(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >>> (8 * i));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** For trying by hand: curl -x http://127.0.0.1:PORT http://music-download.example/... */
    public static void main(String[] args) throws Exception {
        MusicServer s = start();
        System.out.println(s.port());
        s.stopped.await();
    }
}
