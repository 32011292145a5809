package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's data: named collections of JSON objects, filled from the seed files
 * (stubs/server/seed/*.json, each {"collection": [objects...]}; a collection named in several files
 * gets all their objects). Uploaded media bytes are kept beside them.
 * Seed text may hold ${server} (serverUrl without the last "/"), ${date:N} (yyyy-MM-dd, N days from
 * today), ${time:N} (yyyy-MM-dd HH:mm:ss at 09:30, N days from today) and ${millis:N} (epoch ms, N
 * days from now).
 */
public class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    final Map<String, StubServer.Media> files = new HashMap<>();
    private long nextId = 1000;

    public synchronized List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The objects of a collection whose field equals the value (compared as strings). */
    public List<JsonObject> where(String name, String field, String value) {
        return filter(name, o -> value != null && value.equals(str(o, field)));
    }

    public List<JsonObject> filter(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first object whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        List<JsonObject> l = where(name, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    /** Like byId, but an unknown id answers 400 with code "<name>_not_found". */
    public JsonObject need(String name, String id) {
        JsonObject o = byId(name, id);
        if (o == null) {
            throw Router.bad(name + "_not_found", "No such " + name + ": " + id);
        }
        return o;
    }

    /** Adds the object, giving it an id when it has none; returns it. */
    public synchronized JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", newId(name));
        }
        list(name).add(o);
        return o;
    }

    public synchronized boolean remove(String name, JsonObject o) {
        return list(name).remove(o);
    }

    /**
     * A new id: the prefix (a collection name gives its first three letters) and a number, never
     * one that an object or file in the store already has.
     */
    public synchronized String newId(String prefix) {
        String id;
        do {
            id = prefix.substring(0, Math.min(3, prefix.length())) + (nextId++);
        } while (taken(id));
        return id;
    }

    private boolean taken(String id) {
        if (files.containsKey(id)) {
            return true;
        }
        for (List<JsonObject> l : collections.values()) {
            for (JsonObject o : l) {
                if (id.equals(str(o, "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Now in epoch ms, read through Date: under Robolectric a System.currentTimeMillis() call in
     * instrumented code answers the test's fake clock, not the time of day.
     */
    public static long now() {
        return new java.util.Date().getTime();
    }

    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) {
            return null;
        }
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    public static int num(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? 0 : o.get(field).getAsInt();
    }

    public static JsonArray arr(JsonObject o, String field) {
        if (o == null || !o.has(field) || !o.get(field).isJsonArray()) {
            JsonArray a = new JsonArray();
            if (o != null) {
                o.add(field, a);
            }
            return a;
        }
        return o.getAsJsonArray(field);
    }

    /** Copies the named fields (those present) of from into a new object. */
    public static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    /** Fills the store from every *.json in the seed folder. */
    synchronized void load(File seedDir, String server) throws Exception {
        collections.clear();
        files.clear();
        File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) {
            throw new IllegalStateException("No seed folder at " + seedDir.getAbsolutePath());
        }
        Arrays.sort(seeds);
        for (File f : seeds) {
            String text = expand(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), server);
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        list(e.getKey()).add(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    private static final Pattern VAR = Pattern.compile("\\$\\{(server|date|time|millis)(?::([-+]?\\d+))?}");

    static String expand(String text, String server) {
        Matcher m = VAR.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int days = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            String v;
            switch (m.group(1)) {
                case "server":
                    v = server;
                    break;
                case "date":
                    v = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                    break;
                case "time":
                    c.set(Calendar.HOUR_OF_DAY, 9);
                    c.set(Calendar.MINUTE, 30);
                    c.set(Calendar.SECOND, 0);
                    v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
                    break;
                default:
                    v = String.valueOf(c.getTimeInMillis());
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
