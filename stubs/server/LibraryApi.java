/*
 * Registers stub routes that answer from the in-memory store: popular lists with summed playlist
 * video counts, video search by text, type, author and ISBN, playlist contents, book search, paged
 * per-user history and favourites, and in-kind offer flags. Store videos are reshaped by video(),
 * which copies one thumbnail URL into every size and sets position to the video's index in the
 * given playlist. Posting history or a favourite first removes any earlier row for the same user,
 * video and media type, and the new row keeps that row's showInkind flag.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static server.Store.bool;
import static server.Store.str;

/**
 * Media library: videos (songs and read-aloud books) in playlists of channels, popular book and
 * media entries, printed books, and per parent a watch history and favourites (deletable); the
 * searches are computed from the store. Seed: seed/library.json (videos, playlists, popular, books,
 * media_history, media_favorites). The player's in-kind offers: medias/remind (library) and
 * notes/video/viewRemind / closeInKind (a note's video; notes and shares_done are the home's).
 */
public class LibraryApi {

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        r.add("GET", "medias/popular", req -> {
            String type = req.q("type", "media");
            List<JsonObject> list = st.where("popular", "type", type);
            list.sort((a, b) -> Store.num(a, "sortIndex") - Store.num(b, "sortIndex"));
            JsonArray out = new JsonArray();
            for (JsonObject p : list) {
                JsonObject o = p.deepCopy();
                o.add("playlist_ids", o.get("playlistIds").deepCopy());
                int size = 0;
                for (JsonElement id : Store.arr(p, "playlistIds")) {
                    size += Store.arr(st.byId("playlists", id.getAsString()), "videoIds").size();
                }
                o.addProperty("videoSize", size);
                out.add(o);
            }
            return out;
        });
        r.add("GET", "notes/book/video", req -> {
            String q = req.q("search", "").trim().toLowerCase(Locale.ROOT);
            String type = req.q("type", "");
            String author = req.q("ahthor", "").toLowerCase(Locale.ROOT);
            String isbn = req.q("isbn", "");
            JsonArray out = new JsonArray();
            for (JsonObject v : st.list("videos")) {
                String text = (str(v, "title") + " " + str(v, "description") + " " + str(v, "channelTitle")).toLowerCase(Locale.ROOT);
                if ((q.isEmpty() || text.contains(q)) && (type.isEmpty() || Store.arr(v, "type").toString().contains("\"" + type + "\""))
                        && (author.isEmpty() || String.valueOf(str(v, "channelTitle")).toLowerCase(Locale.ROOT).contains(author))
                        && (isbn.isEmpty() || isbn.equals(str(v, "isbn")))) {
                    out.add(video(s, v, null));
                }
            }
            return out.toString();
        });
        r.add("GET", "medias/playlist", req -> {
            JsonObject p = st.need("playlists", req.need("playlistId"));
            String channel = req.q("channelId");
            JsonArray out = new JsonArray();
            if (channel == null || channel.isEmpty() || channel.equals(str(p, "channelId"))) {
                for (JsonElement id : Store.arr(p, "videoIds")) {
                    out.add(video(s, st.byId("videos", id.getAsString()), p));
                }
            }
            return out.toString();
        });
        Router.Handler playlists = req -> {
            JsonArray out = new JsonArray();
            boolean dual = req.path.endsWith("/dual");
            for (String id : req.need("ids").split(",")) {
                JsonObject p = st.byId("playlists", id.trim());
                if (p == null) {
                    continue;
                }
                for (JsonElement vid : Store.arr(p, "videoIds")) {
                    JsonObject v = video(s, st.byId("videos", vid.getAsString()), p);
                    if (dual) {
                        v.add("relationIds", Store.arr(st.byId("videos", vid.getAsString()), "relationIds").deepCopy());
                    }
                    out.add(v);
                }
            }
            return out.toString();
        };
        r.add("GET", "medias/playlists", playlists);
        r.add("GET", "medias/playlists/dual", playlists);
        // Book search: the read-aloud videos (type Book) whose title, book authors or ISBN match, each
        // as a volume whose id is the video's id (the player plays it as a video); the printed
        // book of the same ISBN gives the authors.
        r.add("GET", "books/search", req -> {
            String q = req.need("q").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject v : st.list("videos")) {
                if (!Store.arr(v, "type").toString().contains("\"Book\"")) {
                    continue;
                }
                JsonObject book = st.filter("books", b -> String.valueOf(Store.arr(b.getAsJsonObject("volumeInfo"), "industryIdentifiers"))
                        .contains("\"" + str(v, "isbn") + "\"")).stream().findFirst().orElse(null);
                JsonObject info = book == null ? new JsonObject() : book.getAsJsonObject("volumeInfo").deepCopy();
                String text = (str(v, "title") + " " + Store.arr(info, "authors") + " " + str(v, "isbn")).toLowerCase(Locale.ROOT);
                if (!text.contains(q)) {
                    continue;
                }
                info.addProperty("title", str(v, "title"));
                info.addProperty("description", str(v, "description"));
                info.addProperty("language", str(v, "language"));
                JsonObject m = s.media(str(v, "thumbnail"));
                JsonObject links = new JsonObject();
                links.addProperty("thumbnail", m == null ? str(v, "thumbnail") : str(m, "public_url"));
                info.add("imageLinks", links);
                JsonObject o = new JsonObject();
                o.addProperty("id", str(v, "id"));
                o.addProperty("kind", "books#volume");
                o.add("volumeInfo", info);
                out.add(o);
            }
            // No match answers an empty body, as the books service does.
            return out.size() == 0 ? null : out.toString();
        });

        // ---- watch history and favourites (per parent) ----
        for (String kind : new String[]{"history", "collect"}) {
            String coll = kind.equals("history") ? "media_history" : "media_favorites";
            r.add("GET", "medias/" + kind, req -> page(s, coll, req));
            r.add("POST", "medias/" + kind, req -> {
                JsonObject v = st.need("videos", req.need("videoId"));
                String type = req.q("mediaType", "MEDIA");
                JsonObject old = st.filter(coll, h -> req.userId().equals(str(h, "createUserId")) && str(v, "id").equals(str(h, "videoId"))
                        && type.equalsIgnoreCase(str(h, "mediaType"))).stream().findFirst().orElse(null);
                if (old != null) {
                    st.remove(coll, old);
                }
                JsonObject h = new JsonObject();
                h.addProperty("videoId", str(v, "id"));
                h.addProperty("playListId", req.q("playListId", str(v, "playlistId")));
                h.addProperty("mediaType", type);
                h.addProperty("createUserId", req.userId());
                h.addProperty("createAtUtc", CheckInApi.now());
                h.addProperty("showInkind", old == null ? Store.arr(v, "systemInKind").size() > 0 : bool(old, "showInkind"));
                st.add(coll, h);
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("id", str(h, "id"));
                return o;
            });
            r.add("POST", "medias/" + kind + "/delete", req -> {
                boolean all = Boolean.parseBoolean(req.q("deleteAll", "false"));
                String type = req.q("mediaType");
                JsonArray ids = Store.arr(req.obj(), "ids");
                int n = 0;
                for (JsonObject h : st.where(coll, "createUserId", req.userId())) {
                    boolean typeOk = type == null || type.isEmpty() || type.equalsIgnoreCase(str(h, "mediaType"));
                    if (typeOk && (all || ids.toString().contains("\"" + str(h, "id") + "\""))) {
                        st.remove(coll, h);
                        n++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("success", n > 0 || all);
                o.addProperty("deleted", n);
                return o;
            });
        }
        r.add("GET", "medias/collect/status", req -> {
            String videoId = req.need("videoId");
            String type = req.q("type");
            JsonObject fav = st.filter("media_favorites", h -> req.userId().equals(str(h, "createUserId"))
                    && videoId.equals(str(h, "videoId")) && (type == null || type.isEmpty() || type.equalsIgnoreCase(str(h, "mediaType"))))
                    .stream().findFirst().orElse(null);
            JsonObject o = new JsonObject();
            o.addProperty("favorite", fav != null);
            o.addProperty("id", fav == null ? null : str(fav, "id"));
            return o;
        });
        // The in-kind offer of a watched library video: its history row says whether it still shows.
        r.add("GET", "medias/remind", req -> {
            JsonObject v = st.need("videos", req.need("videoId"));
            String type = req.q("type");
            JsonObject h = st.filter("media_history", x -> req.userId().equals(str(x, "createUserId")) && str(v, "id").equals(str(x, "videoId"))
                    && (type == null || type.isEmpty() || type.equalsIgnoreCase(str(x, "mediaType")))).stream().findFirst().orElse(null);
            JsonObject o = new JsonObject();
            o.addProperty("showInKind", h != null && bool(h, "showInkind"));
            o.add("systemInKind", Store.arr(v, "systemInKind").deepCopy());
            return o;
        });
        // A note's video was watched: the view is kept, and the note's in-kind offer is answered
        // until the parent submits or closes it (shares_done).
        r.add("GET", "notes/video/viewRemind", req -> {
            JsonObject n = st.find("notes", "id_str", req.need("noteId"));
            if (n == null) {
                throw Router.bad("note_not_found", "This note no longer exists.");
            }
            JsonObject view = new JsonObject();
            view.addProperty("noteId", str(n, "id_str"));
            view.addProperty("parentId", req.userId());
            view.addProperty("enrollmentId", req.q("enrollmentId"));
            view.addProperty("localTime", req.q("localTime"));
            st.add("video_views", view);
            String shareId = str(n, "shareId");
            boolean done = shareId == null || !st.filter("shares_done", x -> shareId.equals(str(x, "shareId"))
                    && req.userId().equals(str(x, "parentId"))).isEmpty();
            JsonObject o = new JsonObject();
            o.addProperty("showInKind", !done && bool(n, "showInKind"));
            o.addProperty("shareId", shareId);
            o.add("systemInKind", Store.arr(n, "systemInKind").deepCopy());
            return o;
        });
        r.add("GET", "notes/video/closeInKind", req -> {
            String shareId = req.need("shareId");
            if (st.find("notes", "shareId", shareId) == null) {
                throw Router.bad("share_not_found", "This video is no longer shared.");
            }
            JsonObject done = new JsonObject();
            done.addProperty("shareId", shareId);
            done.addProperty("parentId", req.userId());
            done.addProperty("closed", true);
            st.add("shares_done", done);
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            return o;
        });
        r.add("GET", "medias/inkind/notify", req -> {
            String videoId = req.need("videoId");
            String type = req.q("type");
            int n = 0;
            for (JsonObject h : st.where("media_history", "createUserId", req.userId())) {
                if (videoId.equals(str(h, "videoId")) && (type == null || type.equalsIgnoreCase(str(h, "mediaType")))) {
                    h.addProperty("showInkind", false);
                    n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", n > 0);
            return o;
        });
    }

    /** A video as the playlist, search and history parsers read it (snippet, resourceId, thumbnails, type). */
    static JsonObject video(StubServer s, JsonObject v, JsonObject playlist) {
        JsonObject thumb = new JsonObject();
        JsonObject def = new JsonObject();
        JsonObject m = s.media(str(v, "thumbnail"));
        def.addProperty("url", m == null ? str(v, "thumbnail") : str(m, "public_url"));
        def.addProperty("width", 120);
        def.addProperty("height", 90);
        thumb.add("default", def);
        thumb.add("medium", def.deepCopy());
        thumb.add("high", def.deepCopy());
        thumb.add("standard", def.deepCopy());
        JsonObject rid = new JsonObject();
        rid.addProperty("videoId", str(v, "id"));
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", str(v, "title"));
        snippet.addProperty("description", str(v, "description"));
        snippet.addProperty("publishedAt", str(v, "publishedAt"));
        snippet.addProperty("channelTitle", str(v, "channelTitle"));
        snippet.addProperty("channelId", str(v, "channelId"));
        snippet.addProperty("playlistId", playlist == null ? str(v, "playlistId") : str(playlist, "id"));
        int position = 0;
        if (playlist != null) {
            JsonArray ids = Store.arr(playlist, "videoIds");
            for (int i = 0; i < ids.size(); i++) {
                position = ids.get(i).getAsString().equals(str(v, "id")) ? i : position;
            }
        }
        snippet.addProperty("position", String.valueOf(position));
        snippet.add("resourceId", rid);
        snippet.add("thumbnails", thumb);
        JsonObject o = new JsonObject();
        o.addProperty("id", str(v, "id"));
        o.addProperty("kind", "video");
        o.addProperty("etag", str(v, "id"));
        o.addProperty("duration", str(v, "duration"));
        o.addProperty("language", str(v, "language"));
        o.addProperty("extEmbedCode", str(v, "extEmbedCode"));
        o.add("type", Store.arr(v, "type").deepCopy());
        o.addProperty("playlistId", snippet.get("playlistId").isJsonNull() ? null : snippet.get("playlistId").getAsString());
        o.addProperty("channelId", str(v, "channelId"));
        o.add("snippet", snippet);
        return o;
    }

    /** {total, videoList} of the parent's history or favourites, newest first. */
    private static JsonObject page(StubServer s, String coll, Router.Req req) {
        Store st = s.store;
        String type = req.q("type");
        int size = Integer.parseInt(req.q("pageSize", "20"));
        int num = Math.max(1, Integer.parseInt(req.q("pageNum", "1")));
        List<JsonObject> rows = new ArrayList<>(st.filter(coll, h -> req.userId().equals(str(h, "createUserId"))
                && (type == null || type.isEmpty() || type.equalsIgnoreCase(str(h, "mediaType")))));
        rows.sort((a, b) -> str(b, "createAtUtc").compareTo(str(a, "createAtUtc")));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            JsonObject h = rows.get(i);
            JsonObject v = st.byId("videos", str(h, "videoId"));
            JsonObject o = Store.pick(h, "id", "createAtUtc", "createUserId", "mediaType");
            JsonObject data = video(s, v, st.byId("playlists", str(h, "playListId")));
            JsonObject thumbs = data.getAsJsonObject("snippet").getAsJsonObject("thumbnails");
            thumbs.remove("medium");
            thumbs.remove("high");
            thumbs.remove("standard");
            thumbs.addProperty("maxres", (String) null);
            data.addProperty("playListId", str(h, "playListId"));
            data.addProperty("playListTitle", str(st.byId("playlists", str(h, "playListId")), "title"));
            data.addProperty("formId", str(v, "formId"));
            data.remove("type");
            o.add("videoData", data);
            o.addProperty("showSurvey", str(v, "formId") != null);
            o.addProperty("showInkind", bool(h, "showInkind"));
            o.addProperty("deleted", false);
            o.add("systemInKind", Store.arr(v, "systemInKind").deepCopy());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("videoList", list);
        return o;
    }
}
