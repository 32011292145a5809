package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small stand-in for the app's backend, on this machine: JDK HttpServer on the host and port of
 * "serverUrl" in src/main/assets/alrorex.properties, data in memory from stubs/server/seed/*.json.
 * <p>
 * Start: {@code StubServer.start()} (idempotent, returns the running server); {@code StubServer.reset()}
 * puts the seed back; {@code main} starts it from a command line. Paths are read relative to the
 * project root (the working directory), or to the system property {@code stub.root}.
 * <p>
 * Each area registers its endpoints in its own class (AccountsApi, HomeApi, ...), listed in
 * {@link #register}; its seed is seed/&lt;area&gt;.json. Every route needs "Authorization: Base
 * &lt;access_token&gt;" and "X-UID: &lt;user_id&gt;" from a sign-in unless it is added with
 * {@link Router#open}; a wrong or missing token answers 401. Errors answer 400 with
 * {"error_message", "message", "code"}.
 */
public class StubServer {

    /** Holds the stop action of the server running in this JVM, whatever class loader started it. */
    private static final String RUNNING_KEY = "stub.server.stop";

    private static StubServer instance;

    public final Store store = new Store();
    public final Router router = new Router();
    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** serverUrl without its last "/", e.g. http://127.0.0.1:18089 */
    public final String base;
    private final String basePath;
    private final File root;
    private HttpServer http;

    /** An uploaded or seeded file. */
    public static class Media {
        public final byte[] bytes;
        public final String contentType;

        public Media(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private StubServer(File root, String serverUrl) {
        this.root = root;
        String url = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        this.base = url;
        String p = URI.create(url + "/").getPath();
        this.basePath = p.startsWith("/") ? p.substring(1) : p;
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof Runnable) {
            // Started by another class loader (a plain test, then a Robolectric sandbox): take over.
            ((Runnable) other).run();
        }
        try {
            File root = projectRoot();
            Properties props = new Properties();
            try (InputStream in = new FileInputStream(new File(root, "src/main/assets/alrorex.properties"))) {
                props.load(in);
            }
            StubServer s = new StubServer(root, props.getProperty("serverUrl", "http://127.0.0.1:18089/"));
            s.register();
            s.store.load(s.seedDir(), s.base);
            URI uri = URI.create(s.base);
            s.http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            s.http.createContext("/", s::exchange);
            s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.http.start();
            instance = s;
            System.getProperties().put(RUNNING_KEY, (Runnable) StubServer::stop);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in server did not start: " + e, e);
        }
    }

    /** Puts the store back to the seed (starting the server when it is not running). */
    public static synchronized void reset() {
        StubServer s = start();
        try {
            s.store.load(s.seedDir(), s.base);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            System.getProperties().remove(RUNNING_KEY);
            instance = null;
        }
    }

    public static void main(String[] args) {
        StubServer s = start();
        System.out.println("Stand-in server on " + s.base + "/ (seed " + s.seedDir() + ")");
    }

    static File projectRoot() {
        String r = System.getProperty("stub.root");
        File cwd = new File(System.getProperty("user.dir"));
        if (new File(cwd, "stubs/server/seed").isDirectory() || r == null) {
            return cwd;
        }
        return new File(r);
    }

    File seedDir() {
        return new File(root, "stubs/server/seed");
    }

    /** The areas' endpoints, in order. An area adds its class here. */
    private void register() {
        router.open("GET", "files/{id}/{name}", this::serveFile);
        router.add("POST", "medias/upload", this::upload);
        router.add("POST", "medias/fileUpload", this::upload);
        AccountsApi.register(this);
        HomeApi.register(this);
        ProfileApi.register(this);
        CheckInApi.register(this);
        InKindApi.register(this);
        LibraryApi.register(this);
        ChatApi.register(this);
        ImApi.register(this);
    }

    // ---- media ----

    /** Keeps uploaded bytes and returns the media record {id, public_url, ...} stored in "medias". */
    public JsonObject saveMedia(byte[] bytes, String fileName, String contentType, boolean privateFile) {
        JsonObject m = new JsonObject();
        String id = store.newId("media");
        String name = fileName == null || fileName.isEmpty() ? id : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        m.addProperty("id", id);
        m.addProperty("fileName", name);
        m.addProperty("public_url", base + "/files/" + id + "/" + name);
        m.addProperty("private", privateFile);
        m.addProperty("size", bytes.length);
        m.addProperty("createAtUtc", CheckInApi.now());
        store.files.put(id, new Media(bytes, contentType == null ? guessType(name) : contentType));
        store.add("medias", m);
        return m;
    }

    /** The media record whose id or public_url is given, or null. */
    public JsonObject media(String idOrUrl) {
        if (idOrUrl == null) {
            return null;
        }
        JsonObject m = store.byId("medias", idOrUrl);
        return m != null ? m : store.find("medias", "public_url", idOrUrl);
    }

    /**
     * Multipart upload (Retrofit: "file" as a file part, "transcode", "videoSnapshot", "dynamicData";
     * async-http: "file" and "type"). Answers {id, public_url, snapshot_url, width, height, type, ...}.
     */
    private Object upload(Router.Req req) throws Exception {
        Router.Part file = req.file("file");
        if (file == null || file.data.length == 0) {
            throw Router.bad("file_required", "No file was sent.");
        }
        JsonObject m = saveMedia(file.data, file.filename, file.contentType, "true".equals(req.q("private")));
        String name = file.filename.toLowerCase();
        String kind = name.endsWith(".mp4") || name.endsWith(".3gp") || "mp4".equals(req.q("transcode")) ? "video"
                : name.endsWith(".amr") || name.endsWith(".mp3") || name.endsWith(".aac") ? "audio" : null;
        m.addProperty("type", kind);
        m.addProperty("fileType", kind == null ? "image" : kind);
        m.addProperty("fileKey", Store.str(m, "id"));
        m.addProperty("annexType", req.q("annexType"));
        if (kind == null) {
            try {
                BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(file.data));
                if (img != null) {
                    m.addProperty("width", img.getWidth());
                    m.addProperty("height", img.getHeight());
                }
            } catch (Exception ignored) {
                // not a picture the JDK reads: no size
            }
        }
        Router.Part snap = req.file("videoSnapshot");
        if (snap != null) {
            JsonObject sm = saveMedia(snap.data, snap.filename, snap.contentType, false);
            m.addProperty("snapshot_url", Store.str(sm, "public_url"));
        }
        String strokes = req.q("dynamicData");
        if (strokes != null) {
            m.addProperty("dynamicData", strokes);
        }
        return m;
    }

    private Object serveFile(Router.Req req) throws Exception {
        String id = req.var("id");
        Media f = store.files.get(id);
        if (f == null) {
            JsonObject m = store.byId("medias", id);
            if (m == null) {
                throw new Router.ApiError(404, "file_not_found", "No such file");
            }
            f = seededFile(m);
        }
        return new Router.Raw(f.bytes, f.contentType);
    }

    /** Seeded media carry no bytes: a picture is drawn in its "color", a document is a small PDF. */
    private Media seededFile(JsonObject m) throws Exception {
        String name = Store.str(m, "fileName");
        String type = guessType(name == null ? "" : name);
        byte[] bytes;
        if (type.startsWith("image/")) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.decode(Store.str(m, "color") == null ? "#7FB3D5" : Store.str(m, "color")));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        } else if (type.equals("application/pdf")) {
            String text = Store.str(m, "text") == null ? name : Store.str(m, "text");
            bytes = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 100]/Contents 4 0 R>>endobj\n"
                    + "4 0 obj<</Length " + (text.length() + 30) + ">>stream\nBT /F1 12 Tf 10 50 Td (" + text + ") Tj ET\nendstream endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
        } else {
            bytes = ("stand-in " + name).getBytes(StandardCharsets.UTF_8);
        }
        Media f = new Media(bytes, type);
        store.files.put(Store.str(m, "id"), f);
        return f;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) {
        try {
            Router.Req req = new Router.Req();
            req.method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            path = Router.decode(path.startsWith("/") ? path.substring(1) : path);
            if (!basePath.isEmpty() && path.startsWith(basePath)) {
                path = path.substring(basePath.length());
            }
            req.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            req.query = Router.parseQuery(ex.getRequestURI().getRawQuery());
            req.body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            req.contentType = ct == null ? "" : ct;
            if (req.contentType.startsWith("multipart/")) {
                req.parts = Router.parseMultipart(req.body, req.contentType);
            } else if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
                req.form = Router.parseQuery(new String(req.body, StandardCharsets.UTF_8));
            }
            Object answer;
            int status = 200;
            synchronized (store) {
                try {
                    Router.Route route = router.find(req);
                    if (route == null) {
                        throw new Router.ApiError(404, "not_found", "No endpoint " + req.method + " " + req.path);
                    }
                    req.user = signedIn(ex);
                    if (route.auth && req.user == null) {
                        throw new Router.ApiError(401, "unauthorized", "Invalid or missing token");
                    }
                    answer = route.handler.handle(req);
                } catch (Router.ApiError e) {
                    status = e.status;
                    JsonObject err = new JsonObject();
                    err.addProperty("error_message", e.getMessage());
                    err.addProperty("message", e.getMessage());
                    err.addProperty("code", e.code);
                    answer = err;
                }
            }
            if (Boolean.getBoolean("stub.log")) {
                System.err.println("[stub] " + req.method + " " + req.path + " -> " + status);
            }
            byte[] out;
            String type;
            if (answer instanceof Router.Raw) {
                out = ((Router.Raw) answer).bytes;
                type = ((Router.Raw) answer).contentType;
            } else if (answer instanceof JsonElement) {
                out = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            } else {
                out = (answer == null ? "" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                type = "text/plain;charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(req.method);
            ex.sendResponseHeaders(status, head || out.length == 0 ? -1 : out.length);
            if (!head && out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] msg = ("{\"error_message\":\"server error\",\"code\":\"server_error\"}").getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, msg.length);
                ex.getResponseBody().write(msg);
            } catch (Exception ignored) {
                // the answer was already started
            }
        } finally {
            ex.close();
        }
    }

    /** The account whose session token and user id the request carries, or null. */
    private JsonObject signedIn(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String uid = ex.getRequestHeaders().getFirst("X-UID");
        if (auth == null || !auth.startsWith("Base ") || uid == null) {
            return null;
        }
        JsonObject session = store.find("sessions", "access_token", auth.substring(5).trim());
        if (session == null || !uid.equals(Store.str(session, "user_id"))) {
            return null;
        }
        return store.byId("accounts", uid);
    }

    /** Opens a session for the account and returns its access token. */
    public String newSession(JsonObject account) {
        JsonObject s = new JsonObject();
        s.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        s.addProperty("user_id", Store.str(account, "id"));
        store.add("sessions", s);
        return Store.str(s, "access_token");
    }
}
