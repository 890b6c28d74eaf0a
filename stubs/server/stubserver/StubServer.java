// Stand-in for the app's backend (every host in stubs/hosts): an in-memory server on the JDK's
// com.sun.net.httpserver, HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answering in the app's
// envelope {"code":1,"msg":"...","data":...}. The endpoints are in Api; reference data in data.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final Map<String, List<JSONObject>> TABLES = new HashMap<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final Map<String, Integer> IDS = new HashMap<>();
    static JSONObject DATA;
    private static boolean started;

    /** Starts the server once per JVM: loads data.json, makes the TLS key if missing, binds :80 and :443. */
    public static synchronized void start() {
        if (started) return;
        try {
            DATA = JSON.parseObject(new String(readAll(StubServer.class.getResourceAsStream("/stubserver/data.json")), StandardCharsets.UTF_8));
            JSONObject ph = DATA.getJSONObject("placeholders");
            for (String path : ph.keySet()) FILES.put(path, png(ph.getString(path)));
            String ks = System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.jks");
            String pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
            if (!new File(ks).exists()) makeKey(ks, pw);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(ks, pw)));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
                s.start();
            }
            started = true;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start (ports 80/443 taken or no permission?)", e);
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** For the start command: starts the server and blocks. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** The live rows of an in-memory table (account, sms, upload, course, hosting, activity, image, video, vclass, circle, comment, zan, report, visitor, order, ...). */
    public static synchronized List<JSONObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** For tests: a new account as register makes it, with the review passed. */
    public static synchronized JSONObject account(String phone, String password) {
        JSONObject a = Api.newAccount(phone, password, "1");
        a.put("status", "2");
        return a;
    }

    /** The last SMS code sent to phone, or null. */
    public static synchronized String lastCode(String phone) {
        String code = null;
        for (JSONObject r : table("sms")) if (phone.equals(r.getString("phone"))) code = r.getString("code");
        return code;
    }

    static synchronized String nextId(String table) {
        int id = IDS.getOrDefault(table, 0) + 1;
        IDS.put(table, id);
        return String.valueOf(id);
    }

    // ---- HTTP ----

    /** One parsed request: params from the query, a form or a multipart body; files from multipart parts. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String[]> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }

    /** An answer other than success: code 0 (no data) or -1 (error, msg toasted by the app). */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] file;
            synchronized (StubServer.class) { file = FILES.get(path); }
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            if (path.endsWith(".html")) {
                send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Api.H h = Api.ROUTES.get(path);
            if (h != null && !(ex instanceof HttpsExchange)) table("plain").add(new JSONObject().fluentPut("path", path)); // for tests: API calls in clear text
            JSONObject out = new JSONObject(true);
            if (h == null) {
                out.put("code", -1);
                out.put("msg", "接口不存在: " + path);
                send(ex, 404, "application/json;charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = parse(ex);
            try {
                Object data;
                synchronized (StubServer.class) { data = h.run(r); }
                out.put("code", 1);
                out.put("msg", "成功");
                out.put("data", data == null ? "" : data);
            } catch (Fail f) {
                out.put("code", f.code);
                out.put("msg", f.getMessage());
                out.put("data", "");
            } catch (RuntimeException e) {
                e.printStackTrace();
                out.put("code", -1);
                out.put("msg", "服务器错误");
                out.put("data", "");
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
                int cut = part.indexOf("\r\n\r\n");
                if (cut < 0) continue;
                String head = part.substring(0, cut);
                String content = part.substring(cut + 4, Math.max(cut + 4, part.length() - 2)); // drop trailing CRLF
                Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!n.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fn.find()) {
                    r.files.put(n.group(1), bytes);
                    r.fileNames.put(n.group(1), new String[]{fn.group(1)});
                } else {
                    r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    static void form(Req r, String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            else if (!kv.isEmpty()) r.p.put(URLDecoder.decode(kv, "UTF-8"), "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- TLS ----

    static SSLContext sslContext(String ks, String pw) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(ks)) { store.load(in, pw.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pw.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Makes a self-signed key with a SAN naming every host of the hosts file (jdk.net.hosts.file, else stubs/hosts). */
    static void makeKey(String ks, String pw) throws Exception {
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        if (!hosts.exists()) hosts = new File("stubs/hosts");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : new String(readAll(new FileInputStream(hosts)), StandardCharsets.UTF_8).split("\n")) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < w.length; i++) san.append(",dns:").append(w[i]);
        }
        File f = new File(ks).getAbsoluteFile();
        f.getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-storetype", "JKS", "-dname", "CN=stub-server", "-ext", san.toString(), "-keystore", f.getPath(),
                "-storepass", pw, "-keypass", pw).redirectErrorStream(true).start();
        String log = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + log);
    }

    /** A small solid PNG for the reference data's image paths. */
    static byte[] png(String color) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
