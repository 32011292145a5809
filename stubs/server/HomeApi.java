package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.Store.bool;
import static server.Store.str;

/**
 * Home: the parent's children, each child's daily report feed (notes of every type, with the
 * events of the child's group and the progress reports folded in), likes and reads per parent,
 * translation, homework feedback replies, progress reports to sign and evaluation reports.
 * Seed: seed/home.json (notes, likes, progress_reports, evaluation_reports, glossary).
 */
public class HomeApi {

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        r.add("GET", "parents/{parentId}/children", req -> {
            if (!req.var("parentId").equalsIgnoreCase(req.userId())) {
                throw Router.bad("not_allowed", "These children belong to another account.");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : children(st, req.userId())) {
                out.add(childDetail(st, c, req.userId()));
            }
            return out;
        });
        r.add("GET", "reports/daily", req -> {
            JsonObject child = myChild(st, req, req.need("childId"));
            Map<String, List<JsonObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JsonObject n : notesOf(st, str(child, "id"))) {
                String day = str(n, "create_at").substring(0, 10);
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(n);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> d : days.entrySet()) {
                out.add(day(s, child, d.getKey(), d.getValue(), req.userId()));
            }
            return out;
        });
        // An improvement-scheme note's activities.
        r.add("GET", "notes/activity", req -> {
            JsonObject note = st.find("notes", "id_str", req.need("reportId"));
            for (JsonObject c : children(st, req.userId())) {
                if (note != null && Store.arr(note, "childIds").toString().contains("\"" + str(c, "id") + "\"")) {
                    return Store.arr(note, "activities");
                }
            }
            throw Router.bad("note_not_found", "No such report.");
        });
        r.add("GET", "notes/{noteId}", req -> {
            for (JsonObject c : children(st, req.userId())) {
                for (JsonObject n : notesOf(st, str(c, "id"))) {
                    if (req.var("noteId").equals(str(n, "id_str"))) {
                        List<JsonObject> one = new ArrayList<>();
                        one.add(n);
                        return day(s, c, str(n, "create_at").substring(0, 10), one, req.userId());
                    }
                }
            }
            throw Router.bad("note_not_found", "No such report.");
        });
        r.add("POST", "notes/like", req -> {
            String noteId = noteId(req);
            boolean like = Boolean.parseBoolean(req.q("like", req.q("liked", req.q("isLike", "true"))));
            JsonObject old = st.filter("likes", l -> noteId.equals(str(l, "noteId"))
                    && req.userId().equals(str(l, "parentId"))).stream().findFirst().orElse(null);
            if (like && old == null) {
                JsonObject l = new JsonObject();
                l.addProperty("noteId", noteId);
                l.addProperty("parentId", req.userId());
                st.add("likes", l);
            } else if (!like && old != null) {
                st.remove("likes", old);
            }
            return AccountsApi.status(true);
        });
        r.add("POST", "notes/read", req -> {
            JsonArray ids = req.obj().has("noteIds") ? req.obj().getAsJsonArray("noteIds") : new JsonArray();
            if (ids.size() == 0) {
                ids.add(noteId(req));
            }
            for (JsonElement id : ids) {
                markRead(st, id.getAsString(), req.userId(), req.q("childId"));
            }
            return AccountsApi.status(true);
        });
        Router.Handler translate = req -> {
            String lang = req.q("lang", "en");
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.arr(req.obj(), "translateMessageInfo")) {
                out.add(translate(st, str(e.getAsJsonObject(), "message"), lang));
            }
            JsonObject o = new JsonObject();
            o.addProperty("lang", lang);
            o.add("translations", out);
            return o;
        };
        r.add("POST", "Notes/translateMessage", translate);
        r.add("POST", "notes/translate", translate);

        // Reading a text aloud: the audio is a stand-in (a quiet tone as long as the words take to say).
        r.add("GET", "dll/homework/getTextToSpeech", req -> {
            JsonObject m = s.saveMedia(speech(req.need("content")), "speech-" + req.q("language", "en") + ".wav", "audio/wav", false);
            JsonObject o = AccountsApi.status(true);
            o.addProperty("url", str(m, "public_url"));
            return o;
        });

        // ---- homework feedback (replies on a HOMEWORK note) ----
        r.add("POST", "dll/homework/reply", req -> {
            String homeworkId = req.q("homeworkId", req.q("dllHomeworkId", ""));
            JsonObject note = st.find("notes", "id_str", homeworkId);
            if (note == null) {
                throw Router.bad("note_not_found", "No such homework.");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("replyId", st.newId("rp"));
            reply.addProperty("parentId", req.userId());
            Store.arr(note, "replyModels").add(reply);
            return editReply(s, req, reply);
        });
        r.add("POST", "dll/homework/editReply", req -> editReply(s, req, reply(st, req.need("replyId"), req.userId())));
        r.add("GET", "dll/homework/deleteReply", req -> deleteReply(st, req));
        r.add("GET", "dll/book/deleteReply", req -> deleteReply(st, req));

        // ---- progress reports ----
        r.add("GET", "reports/reportPopup", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : children(st, req.userId())) {
                for (JsonObject p : st.where("progress_reports", "childId", str(c, "id"))) {
                    if (!signedBy(p, req.userId())) {
                        list.add(progressItem(s, p, c, req.userId()));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("show", list.size() > 0);
            o.addProperty("content", list.size() == 0 ? "" : list.size() + " progress report(s) wait for your signature.");
            o.add("reportList", list);
            return o;
        });
        r.add("POST", "reports/listParentProgressReport", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : Store.arr(req.obj(), "childIds")) {
                JsonObject c = myChild(st, req, id.getAsString());
                for (JsonObject p : st.where("progress_reports", "childId", str(c, "id"))) {
                    list.add(progressItem(s, p, c, req.userId()));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("show", list.size() > 0);
            o.addProperty("content", "");
            o.add("reportList", list);
            return o;
        });
        r.add("POST", "reports/submitParentReportSign", req -> {
            JsonObject p = st.find("progress_reports", "planId", req.need("planId"));
            if (p == null) {
                throw Router.bad("report_not_found", "No such progress report.");
            }
            myChild(st, req, str(p, "childId"));
            if (s.media(req.need("signId")) == null) {
                throw Router.bad("signature_not_found", "The signature was not uploaded.");
            }
            if (signedBy(p, req.userId())) {
                throw Router.bad("report_already_signed", "You have already signed this report.");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("parentId", req.userId());
            sign.addProperty("signId", req.q("signId"));
            sign.addProperty("signedAt", CheckInApi.now());
            Store.arr(p, "signs").add(sign);
            return AccountsApi.status(true);
        });
        r.open("GET", "reports/view/{planId}", req -> {
            JsonObject p = st.find("progress_reports", "planId", req.var("planId"));
            if (p == null) {
                throw new Router.ApiError(404, "report_not_found", "No such report");
            }
            JsonObject c = st.byId("children", str(p, "childId"));
            return page("<h1>" + str(p, "periodAlias") + "</h1><p>" + str(c, "display_name")
                    + "</p><p>" + str(p, "summary") + "</p><p>Signatures: " + Store.arr(p, "signs").size() + "</p>");
        });

        // ---- evaluation ("appraisal") reports ----
        r.add("GET", "reports/child/report/record", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : st.where("evaluation_reports", "childId", myChild(st, req, req.need("childId")).get("id").getAsString())) {
                out.add(Store.pick(e, "childId", "alias", "reportName", "reportId"));
            }
            return out;
        });
        r.add("GET", "reports/child/report/html", req -> {
            String childId = str(myChild(st, req, req.need("childId")), "id");
            JsonObject e = st.filter("evaluation_reports", x -> childId.equals(str(x, "childId"))
                    && req.need("alias").equals(str(x, "alias"))).stream().findFirst().orElse(null);
            if (e == null) {
                throw Router.bad("report_not_found", "No such report.");
            }
            JsonObject o = Store.pick(e, "reportId", "reportName", "alias", "html");
            o.addProperty("url", s.base + "/reports/evaluation/" + str(e, "reportId"));
            return o;
        });
        r.open("GET", "reports/evaluation/{reportId}", req -> {
            JsonObject e = st.find("evaluation_reports", "reportId", req.var("reportId"));
            if (e == null) {
                throw new Router.ApiError(404, "report_not_found", "No such report");
            }
            return page(str(e, "html"));
        });
    }

    // ---- shared with the other areas ----

    /** An HTML page with the given body, as the app's web views show it. */
    static Router.Raw page(String body) {
        return new Router.Raw(("<html><body>" + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8),
                "text/html;charset=utf-8");
    }

    /** The children the parent is a guardian of (as stored). */
    static List<JsonObject> children(Store st, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.where("guardians", "parentId", parentId)) {
            JsonObject c = st.byId("children", str(g, "childId"));
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** One of the signed-in parent's children, else 400. */
    static JsonObject myChild(Store st, Router.Req req, String childId) {
        for (JsonObject c : children(st, req.userId())) {
            if (str(c, "id").equalsIgnoreCase(childId)) {
                return c;
            }
        }
        throw Router.bad("child_not_found", "This child is not linked to your account.");
    }

    static String relationship(Store st, String parentId, String childId) {
        JsonObject g = st.filter("guardians", x -> parentId.equals(str(x, "parentId")) && childId.equals(str(x, "childId")))
                .stream().findFirst().orElse(null);
        return str(g, "relationship");
    }

    /** ChildDetailBean's JSON. */
    static JsonObject childDetail(Store st, JsonObject c, String parentId) {
        JsonObject o = Store.pick(c, "id", "avatar_url", "display_name", "private_photo", "showSleepAndEating", "birthday", "gender");
        JsonObject group = st.byId("groups", str(c, "groupId"));
        JsonObject center = st.byId("centers", str(c, "centerId"));
        o.add("center", Store.pick(center, "id", "name"));
        o.add("group", Store.pick(group, "id", "name", "icon_url"));
        o.addProperty("comm_open", bool(group, "comm_open"));
        o.addProperty("status", 1);
        o.addProperty("relationship", relationship(st, parentId, str(c, "id")));
        o.addProperty("isNotify", st.filter("events", e -> str(c, "groupId").equals(str(e, "groupId"))
                && !isRead(st, str(e, "id"), parentId)).size() > 0);
        o.addProperty("isInKindRedPoint", !st.filter("inkind_reports", x -> str(c, "id").equals(str(x, "childId"))
                && "IGNORE".equals(str(x, "status")) && !bool(x, "revised")).isEmpty());
        return o;
    }

    static boolean isRead(Store st, String noteId, String parentId) {
        return !st.filter("reads", x -> noteId.equals(str(x, "noteId")) && parentId.equals(str(x, "parentId"))).isEmpty();
    }

    static void markRead(Store st, String noteId, String parentId, String childId) {
        if (!isRead(st, noteId, parentId)) {
            JsonObject read = new JsonObject();
            read.addProperty("noteId", noteId);
            read.addProperty("parentId", parentId);
            read.addProperty("childId", childId);
            st.add("reads", read);
        }
    }

    /** A stored text's translation: the glossary entry for the language, else the text marked with it. */
    static String translate(Store st, String text, String lang) {
        if (text == null) {
            return "";
        }
        String l = lang.split("[-_]")[0].toLowerCase();
        for (JsonObject g : st.list("glossary")) {
            if (l.equals(str(g, "lang")) && text.trim().equalsIgnoreCase(str(g, "text"))) {
                return str(g, "translation");
            }
        }
        return "[" + l + "] " + text;
    }

    /** The child's notes: stored notes, then the group's events and the progress reports as notes. */
    private static List<JsonObject> notesOf(Store st, String childId) {
        JsonObject child = st.byId("children", childId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : st.list("notes")) {
            if (Store.arr(n, "childIds").toString().contains("\"" + childId + "\"")) {
                out.add(n);
            }
        }
        for (JsonObject e : st.where("events", "groupId", str(child, "groupId"))) {
            JsonObject n = new JsonObject();
            n.addProperty("id_str", str(e, "id"));
            n.addProperty("type", "EVENT");
            n.addProperty("title", str(e, "name"));
            n.addProperty("payload", str(e, "payload"));
            n.addProperty("location", str(e, "location"));
            n.addProperty("from_date", str(e, "fromAtLocal"));
            n.addProperty("to_date", str(e, "toAtLocal"));
            n.addProperty("create_at", str(e, "createAt"));
            n.addProperty("statue", str(e, "statue"));
            n.addProperty("eventId", str(e, "id"));
            out.add(n);
        }
        for (JsonObject p : st.where("progress_reports", "childId", childId)) {
            JsonObject n = new JsonObject();
            n.addProperty("id_str", str(p, "planId"));
            n.addProperty("type", "REPORT");
            n.addProperty("title", str(p, "periodAlias"));
            n.addProperty("payload", str(p, "summary"));
            n.addProperty("create_at", str(p, "createTime"));
            n.addProperty("planId", str(p, "planId"));
            n.addProperty("snapshotId", str(p, "snapshotId"));
            n.addProperty("reportId", str(p, "planId"));
            out.add(n);
        }
        out.sort((a, b) -> str(b, "create_at").compareTo(str(a, "create_at")));
        return out;
    }

    /** ReportDayBean's JSON: {report, notes} with the per-parent fields filled in. */
    private static JsonObject day(StubServer s, JsonObject child, String date, List<JsonObject> notes, String parentId) {
        Store st = s.store;
        JsonObject report = new JsonObject();
        report.addProperty("name", str(child, "display_name"));
        report.addProperty("currentStatus", CheckInApi.currentStatus(st, str(child, "id")));
        report.addProperty("notes_count", notes.size());
        report.addProperty("create_at", date);
        JsonArray list = new JsonArray();
        for (JsonObject n : notes) {
            JsonObject o = n.deepCopy();
            o.remove("childIds");
            String id = str(n, "id_str");
            o.add("media", mediaList(s, Store.arr(n, "media"), false));
            o.add("annexMedias", mediaList(s, Store.arr(n, "annexMedias"), true));
            o.addProperty("liked", !st.filter("likes", l -> id.equals(str(l, "noteId")) && parentId.equals(str(l, "parentId"))).isEmpty());
            o.addProperty("read", isRead(st, id, parentId));
            if ("REPORT".equals(str(n, "type"))) {
                o.addProperty("sign", signedBy(st.find("progress_reports", "planId", id), parentId));
                o.addProperty("openUrl", s.base + "/reports/view/" + id);
            }
            if (str(n, "shareId") != null && !st.filter("shares_done", x -> str(n, "shareId").equals(str(x, "shareId"))
                    && parentId.equals(str(x, "parentId"))).isEmpty()) {
                o.addProperty("showInKind", false);
            }
            if ("EVENT".equals(str(n, "type"))) {
                // The parent's RSVP; an event the parent comes to goes in the phone calendar (isVote).
                JsonObject rsvp = st.filter("event_responses", x -> id.equals(str(x, "eventId"))
                        && parentId.equals(str(x, "parentId"))).stream().findFirst().orElse(null);
                o.addProperty("voteValue", str(rsvp, "vote"));
                o.addProperty("isVote", "Yes".equals(str(rsvp, "vote")));
            }
            if ("SURVEY".equals(str(n, "type"))) {
                // The web view that opens the survey sends no token: its link names the note and parent.
                o.addProperty("openUrl", str(n, "openUrl") + "?noteId=" + id + "&parentId=" + parentId);
                o.addProperty("submittedForm", !st.filter("form_answers", f -> id.equals(str(f, "noteId"))
                        && parentId.equals(str(f, "parentId"))).isEmpty());
            }
            JsonArray replies = new JsonArray();
            for (JsonElement e : Store.arr(n, "replyModels")) {
                JsonObject rp = e.getAsJsonObject().deepCopy();
                rp.addProperty("canEdit", parentId.equals(str(rp, "parentId")));
                replies.add(rp);
            }
            o.add("replyModels", replies);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("report", report);
        d.add("notes", list);
        return d;
    }

    /** Media ids (or inline objects) as NotePicBean / NoteAnnexBean JSON. */
    static JsonArray mediaList(StubServer s, JsonArray ids, boolean annex) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject m = e.isJsonObject() ? e.getAsJsonObject() : s.media(e.getAsString());
            if (m == null) {
                continue;
            }
            JsonObject o = Store.pick(m, "id", "public_url", "snapshot_url", "width", "height", "createAtUtc", "fileName", "size");
            if (annex) {
                String name = str(m, "fileName") == null ? "" : str(m, "fileName");
                o.addProperty("fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "file");
                o.addProperty("annexType", str(m, "annexType"));
            } else {
                o.addProperty("type", str(m, "type"));
            }
            out.add(o);
        }
        return out;
    }

    /** An 8 kHz 8-bit mono WAV of a soft tone, a quarter second per word. */
    static byte[] speech(String text) {
        int n = 2000 * Math.max(1, text.trim().split("\\s+").length);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 20 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
        }
        return b.array();
    }

    static boolean signedBy(JsonObject report, String parentId) {
        return report != null && Store.arr(report, "signs").toString().contains("\"parentId\":\"" + parentId + "\"");
    }

    private static JsonObject progressItem(StubServer s, JsonObject p, JsonObject c, String parentId) {
        JsonObject o = Store.pick(p, "childId", "periodAlias", "snapshotId", "createTime", "planId");
        o.addProperty("childName", str(c, "display_name"));
        o.addProperty("avatarUrl", str(c, "avatar_url"));
        o.addProperty("signed", signedBy(p, parentId));
        o.addProperty("openUrl", s.base + "/reports/view/" + str(p, "planId"));
        return o;
    }

    private static String noteId(Router.Req req) {
        String id = req.q("noteId", req.q("id"));
        if (id == null) {
            throw Router.bad("param_required", "noteId is required");
        }
        return id;
    }

    private static JsonObject reply(Store st, String replyId, String parentId) {
        for (JsonObject n : st.list("notes")) {
            for (JsonElement e : Store.arr(n, "replyModels")) {
                if (replyId.equals(str(e.getAsJsonObject(), "replyId"))) {
                    if (!parentId.equals(str(e.getAsJsonObject(), "parentId"))) {
                        throw Router.bad("not_allowed", "Only your own feedback can be changed.");
                    }
                    return e.getAsJsonObject();
                }
            }
        }
        throw Router.bad("reply_not_found", "No such feedback.");
    }

    private static Object editReply(StubServer s, Router.Req req, JsonObject reply) {
        JsonObject acc = req.user;
        reply.addProperty("name", str(acc, "display_name"));
        reply.addProperty("avatarUrl", str(acc, "avatar_url"));
        reply.addProperty("createTime", CheckInApi.now());
        reply.addProperty("content", req.q("content", ""));
        String childId = req.q("childId");
        reply.addProperty("relationship", childId == null ? null : relationship(s.store, req.userId(), childId));
        JsonArray media = new JsonArray();
        for (JsonElement e : Store.arr(req.obj(), "mediaIds")) {
            JsonObject m = s.media(e.getAsString());
            if (m != null) {
                JsonObject rm = new JsonObject();
                rm.addProperty("mediaId", str(m, "id"));
                rm.addProperty("mediaUrl", str(m, "public_url"));
                rm.addProperty("fileType", str(m, "type") == null ? "image" : str(m, "type"));
                rm.addProperty("fileName", str(m, "fileName"));
                rm.addProperty("screenshotUrl", str(m, "snapshot_url"));
                media.add(rm);
            }
        }
        reply.add("replyMediaModels", media);
        return AccountsApi.status(true);
    }

    private static Object deleteReply(Store st, Router.Req req) {
        JsonObject reply = reply(st, req.need("replyId"), req.userId());
        for (JsonObject n : st.list("notes")) {
            Store.arr(n, "replyModels").remove(reply);
        }
        return AccountsApi.status(true);
    }
}
