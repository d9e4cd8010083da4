// Stand-in for the app's content, settings and push servers (content.example,
// settings.example, push.example), reached through the JVM's proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N). HTTPS (push.example) goes through
// its tunnel on another port (-Dhttps.proxyHost, -Dhttps.proxyPort) to the same routes,
// with a certificate for push.example made by keytool at the first start; a client trusts
// it through trust(). It keeps its data in data.json beside it and in memory; changes are
// never written back. Every picture (/img/...) is the one plain placeholder.png beside it.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
    static final Path DATA = Path.of("stubs/server/contentserver/data.json");
    static final Path PICTURE = Path.of("stubs/server/contentserver/placeholder.png");

    private static KeyStore certificate;

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> devices = new HashMap<>();
    private HttpsServer tls;
    private ServerSocket tunnel;

    private ContentServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    public static ContentServer start(int port) throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(Files.readString(DATA, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(DATA + ": " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer cs = new ContentServer(http, data);
        http.createContext("/", cs::handle);
        http.start();
        cs.tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cs.tls.setHttpsConfigurator(new HttpsConfigurator(context(true)));
        cs.tls.createContext("/", cs::handle);
        cs.tls.start();
        cs.tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, http.getAddress().getAddress());
        Thread accept = new Thread(cs::accept);
        accept.setDaemon(true);
        accept.start();
        return cs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the HTTPS proxy: the tunnel that CONNECT opens to the TLS server. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** A context that trusts this server's certificate, for the client side. */
    public static SSLContext trust() throws IOException {
        return context(false);
    }

    private static synchronized SSLContext context(boolean server) throws IOException {
        try {
            if (certificate == null) {
                Path dir = Files.createTempDirectory("contentserver");
                Path store = dir.resolve("push.p12");
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "push", "-keyalg", "EC", "-dname", "CN=push.example",
                        "-ext", "SAN=dns:push.example", "-validity", "30", "-storetype", "PKCS12",
                        "-keystore", store.toString(), "-storepass", "changeit").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    ks.load(in, "changeit".toCharArray());
                }
                Files.delete(store);
                Files.delete(dir);
                certificate = ks;
            }
            SSLContext ssl = SSLContext.getInstance("TLS");
            if (server) {
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(certificate, "changeit".toCharArray());
                ssl.init(keys.getKeyManagers(), null, null);
            } else {
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(certificate);
                ssl.init(null, trust.getTrustManagers(), null);
            }
            return ssl;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void accept() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                Thread t = new Thread(() -> tunnel(client));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers a CONNECT, whatever its host, and then carries bytes both ways to the TLS server. */
    private void tunnel(Socket client) {
        try (client; Socket backend = new Socket("127.0.0.1", tls.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            int ends = 0;
            while (ends < 4) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                ends = c == '\r' || c == '\n' ? ends + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(backend.getOutputStream());
                    backend.shutdownOutput();
                } catch (IOException e) {
                    // either side closed
                }
            });
            up.setDaemon(true);
            up.start();
            backend.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("content server on 127.0.0.1:" + cs.port() + ", HTTPS proxy on 127.0.0.1:" + cs.tunnelPort());
    }

    static class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestMethod().equals("GET") && ex.getRequestURI().getPath().startsWith("/img/")) {
                send(ex, 200, "image/png", Files.readAllBytes(PICTURE));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", route(ex).toString());
        } catch (HttpError e) {
            send(ex, e.code, "text/plain; charset=utf-8", e.getMessage() + "\n");
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", "server error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");

        if (path.equals("/category.php") && get) {
            if (!q.containsKey("cat")) {
                return data.getJSONArray("categories");
            }
            return filter("posts", p -> p.optString("cat").equals(q.get("cat")));
        }
        if (path.equals("/api.php")) {
            if (get && q.containsKey("s")) {
                String term = q.get("s").toLowerCase();
                return filter("posts", p -> p.optString("name").toLowerCase().contains(term));
            }
            if (get && q.containsKey("comment")) {
                String id = findPost(q.get("post_id")).optString("post_id");
                return filter("comments", c -> c.optString("post_id").equals(id));
            }
            if (post && q.containsKey("savecomment")) {
                JSONObject body = body(ex);
                String id = findPost(body.optString("post_id")).optString("post_id");
                String text = body.optString("comment");
                if (text.isEmpty()) {
                    throw new HttpError(400, "missing comment");
                }
                String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                JSONObject c = new JSONObject().put("comment", text).put("comment_date", now)
                        .put("post_id", id).put("childs", new JSONArray());
                data.getJSONArray("comments").put(c);
                return c;
            }
            if (post && (q.containsKey("reaction") || q.containsKey("postcount"))) {
                JSONObject p = findPost(body(ex).optString("post_id"));
                String field = q.containsKey("reaction") ? "post_like" : "views";
                p.put(field, String.valueOf(number(p.optString(field)) + 1));
                return p;
            }
        }
        if (path.equals("/setting/admob/get_adsid.php") && get) {
            return data.getJSONObject("ads");
        }
        if (path.equals("/api/notification") && post) {
            JSONObject device = body(ex);
            devices.put(device.optString("uid"), device);
            String last = device.optString("last_message_id", "0");
            JSONObject out = new JSONObject().put("link", "").put("message_id", last)
                    .put("status", "none").put("type", "");
            JSONArray msgs = data.getJSONArray("messages");
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject m = msgs.getJSONObject(i);
                if (number(m.optString("message_id")) > number(out.optString("message_id"))) {
                    for (String k : new String[] {"link", "message_id", "status", "type"}) {
                        out.put(k, m.optString(k));
                    }
                }
            }
            return out;
        }
        throw new HttpError(404, "not found: " + method + " " + path);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new HttpError(400, "body is not a JSON object");
        }
    }

    private JSONObject findPost(String id) throws JSONException {
        JSONArray found = filter("posts", p -> p.optString("post_id").equals(id));
        if (found.length() == 0) {
            throw new HttpError(404, "no such post: " + id);
        }
        return found.getJSONObject(0);
    }

    private JSONArray filter(String list, Predicate<JSONObject> keep) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (keep.test(items.getJSONObject(i))) {
                out.put(items.getJSONObject(i));
            }
        }
        return out;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
