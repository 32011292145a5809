package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's router: routes are a method plus a path pattern relative to serverUrl
 * ("events/{eventId}"), each with a handler that gets a {@link Req} and returns the answer
 * (a JsonElement, a String, a {@link Router.Raw} or null for an empty 200).
 */
public class Router {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An error answer: HTTP status with {"error_message", "message", "code"}. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }

    /** Bytes with a content type (media files). */
    public static class Raw {
        public final byte[] bytes;
        public final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** One part of a multipart body. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segs.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) {
                    vars.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
                } else if (!segs[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs the signed-in user's token. */
    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** A route open without a token (sign-in, sign-up, code checks, reset, update, languages). */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** Finds the route; a path that exists under another method only is still "not found". */
    Route find(Req req) {
        String[] path = req.path.split("/");
        for (Route r : routes) {
            Map<String, String> vars = r.match(req.method, path);
            if (vars != null) {
                req.vars = vars;
                return r;
            }
        }
        return null;
    }

    /** A request as the handlers see it. */
    public static class Req {
        public String method;
        /** The path relative to serverUrl, without a leading "/". */
        public String path;
        public Map<String, String> vars = new LinkedHashMap<>();
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public List<Part> parts = new ArrayList<>();
        public byte[] body = new byte[0];
        public String contentType = "";
        /** The signed-in account (from the token), null on open routes without a token. */
        public JsonObject user;
        private JsonElement json;

        public String var(String name) {
            return vars.get(name);
        }

        /** A query parameter, else a form field, else a top-level field of a JSON body. */
        public String q(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            JsonElement j = json();
            if (j.isJsonObject() && j.getAsJsonObject().has(name)) {
                JsonElement e = j.getAsJsonObject().get(name);
                return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            for (Part p : parts) {
                if (p.name.equals(name) && p.filename == null) {
                    return p.text();
                }
            }
            return null;
        }

        public String q(String name, String def) {
            String v = q(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** The body as JSON (JsonNull when empty or not JSON). */
        public JsonElement json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s);
                } catch (Exception e) {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        public JsonObject obj() {
            JsonElement j = json();
            return j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }

        public JsonArray arr() {
            JsonElement j = json();
            return j.isJsonArray() ? j.getAsJsonArray() : new JsonArray();
        }

        /** The first part with this name that carries a file. */
        public Part file(String name) {
            for (Part p : parts) {
                if (p.name.equals(name) && p.filename != null) {
                    return p;
                }
            }
            return null;
        }

        public String userId() {
            return user == null ? null : Store.str(user, "id");
        }

        /** A required value: missing or empty answers 400. */
        public String need(String name) {
            String v = q(name);
            if (v == null || v.trim().isEmpty()) {
                throw bad("param_required", name + " is required");
            }
            return v;
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart/form-data body into parts. */
    static List<Part> parseMultipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Part p = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(h, "name");
                    p.filename = attr(h, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = h.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the next boundary
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(body, headerEnd + 4, Math.max(0, dataEnd - headerEnd - 4));
            p.data = out.toByteArray();
            if (p.name != null) {
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
