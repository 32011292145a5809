package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static server.Store.bool;
import static server.Store.str;

/**
 * Check-in and events: centre check-in codes that expire, attendance records per child (the
 * records calendar reads them back), today's health forms, quick-note templates per parent, the
 * parent's attendance avatar, and events of a group with RSVP, sign-in and signatures.
 * Seed: seed/checkin.json (checkin_codes, attendances, health_forms, templates, events).
 * "event_notices" ({eventId, parentId}) are the events a parent is still to be told about (a new
 * invitation, a change, a cancellation); seeing the event or answering the notice clears them.
 */
public class CheckInApi {

    /** The survey form the path names, else 404. */
    private static JsonObject form(Store st, Router.Req req) {
        JsonObject form = st.byId("forms", req.var("formId"));
        if (form == null) {
            throw new Router.ApiError(404, "form_not_found", "No such form");
        }
        return form;
    }

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        // ---- centre check-in ----
        r.add("GET", "attendances/getParentAttendanceInfo", req -> {
            JsonObject code = st.find("checkin_codes", "code", req.need("qrCode"));
            if (code == null) {
                throw Router.bad("parent_scan_wrong_qr_code", "This is not a check-in code.");
            }
            if (Long.parseLong(str(code, "expires")) < Store.now()) {
                throw Router.bad("parent_scan_code_expire", "This check-in code has expired.");
            }
            JsonObject center = st.need("centers", str(code, "centerId"));
            JsonArray kids = new JsonArray();
            JsonArray forms = new JsonArray();
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                if (!str(center, "id").equals(str(c, "centerId"))) {
                    continue;
                }
                String type = currentType(st, str(c, "id"));
                JsonObject k = new JsonObject();
                k.addProperty("id", str(c, "id"));
                k.addProperty("name", str(c, "display_name"));
                k.addProperty("avatar", str(c, "avatar_url"));
                k.addProperty("className", str(st.byId("groups", str(c, "groupId")), "name"));
                k.addProperty("schoolName", str(center, "name"));
                k.addProperty("agencyOpenHealthCheck", bool(center, "openHealthCheck"));
                k.addProperty("agencyOpenCheck", bool(center, "openCheck"));
                k.addProperty("isSelect", false);
                k.addProperty("childQuarantineStatus", bool(c, "quarantined"));
                k.addProperty("showSleepAndEating", bool(c, "showSleepAndEating"));
                k.addProperty("currentType", type);
                kids.add(k);
                if (bool(center, "openHealthCheck")) {
                    JsonObject form = todayForm(st, str(c, "id"));
                    JsonObject f = new JsonObject();
                    f.addProperty("childId", str(c, "id"));
                    f.addProperty("childName", str(c, "display_name"));
                    f.addProperty("formsResponseRecordId", form == null ? "" : str(form, "id"));
                    JsonObject by = form == null ? null : st.byId("accounts", str(form, "parentId"));
                    f.addProperty("submitParent", str(by, "display_name"));
                    f.addProperty("relation", form == null ? null : HomeApi.relationship(st, str(form, "parentId"), str(c, "id")));
                    f.addProperty("submitTime", str(form, "time"));
                    f.addProperty("currentType", type);
                    f.addProperty("agencyOpenHealthCheck", true);
                    f.addProperty("agencyOpenCheck", bool(center, "openCheck"));
                    forms.add(f);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("centerName", str(center, "name"));
            o.addProperty("currentUserName", str(req.user, "display_name"));
            o.addProperty("currentTime", now());
            o.add("childList", kids);
            o.add("formsRecord", forms);
            return o;
        });
        r.add("POST", "attendances/submitAttendance", req -> {
            JsonArray list = Store.arr(req.obj(), "requestList");
            if (list.size() == 0) {
                throw Router.bad("child_required", "Choose at least one child.");
            }
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                JsonObject c = HomeApi.myChild(st, req, str(item, "childId"));
                JsonObject center = st.byId("centers", str(c, "centerId"));
                if (!bool(center, "openCheck")) {
                    throw Router.bad("check_not_open", "Check-in is not open at this centre.");
                }
                if (s.media(str(item, "signUrl")) == null) {
                    throw Router.bad("signature_required", "The signature was not uploaded.");
                }
                String type = "CHECK_IN".equals(currentType(st, str(c, "id"))) ? "CHECK_OUT" : "CHECK_IN";
                JsonObject form = todayForm(st, str(c, "id"));
                if (bool(center, "openHealthCheck") && "CHECK_IN".equals(type)
                        && (form == null || !str(form, "id").equals(str(item, "responseRecordId")))) {
                    throw Router.bad("forms_not_exists", "Fill in today's health form first.");
                }
            }
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                JsonObject a = new JsonObject();
                a.addProperty("childId", str(item, "childId"));
                a.addProperty("parentId", req.userId());
                a.addProperty("type", "CHECK_IN".equals(currentType(st, str(item, "childId"))) ? "CHECK_OUT" : "CHECK_IN");
                a.addProperty("date", today());
                a.addProperty("time", now());
                a.addProperty("signUrl", str(item, "signUrl"));
                a.addProperty("responseRecordId", str(item, "responseRecordId"));
                a.addProperty("attendanceMethod", str(item, "attendanceMethod"));
                st.add("attendances", a);
            }
            return AccountsApi.status(true);
        });
        r.add("GET", "attendances/pickUpQrCode", req -> {
            JsonObject c = HomeApi.myChild(st, req, req.need("childId"));
            JsonObject o = new JsonObject();
            o.addProperty("qrCode", "pickup:" + req.userId() + ":" + str(c, "id") + ":" + today());
            o.addProperty("schoolName", str(st.byId("centers", str(c, "centerId")), "name"));
            o.addProperty("childName", str(c, "display_name"));
            o.addProperty("avatar", str(req.user, "avatar_url"));
            return o;
        });
        r.add("POST", "attendances/notifyTeacherArrival", req -> {
            JsonObject n = req.obj().deepCopy();
            n.addProperty("parentId", req.userId());
            n.addProperty("time", now());
            st.add("arrival_notes", n);
            return AccountsApi.status(true);
        });
        r.add("GET", "events/notify", req -> {
            JsonObject center = null;
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                center = st.byId("centers", str(c, "centerId"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("agencyOpenCheck", bool(center, "openCheck"));
            o.addProperty("agencyOpenHealthCheck", bool(center, "openHealthCheck"));
            o.addProperty("observation", bool(center, "observation"));
            o.addProperty("healthCheckFormExpire", false);
            o.addProperty("formExpireTime", today() + " 23:59:59");
            return o;
        });

        // ---- health forms ----
        r.add("POST", "forms/submitCommonForm", req -> {
            JsonObject c = HomeApi.myChild(st, req, req.need("childId"));
            // A record of an earlier day (opened from the records calendar) is filled in again.
            String recordId = req.q("responseRecordId");
            JsonObject form = recordId == null ? todayForm(st, str(c, "id")) : st.need("health_forms", recordId);
            if (form != null && !str(c, "id").equals(str(form, "childId"))) {
                throw Router.bad("forms_not_exists", "This record is not of this child.");
            }
            if (form == null) {
                form = st.add("health_forms", new JsonObject());
                form.addProperty("childId", str(c, "id"));
                form.addProperty("formId", "hf1");
                form.addProperty("date", today());
            }
            form.addProperty("parentId", req.userId());
            form.addProperty("time", now());
            form.add("answers", Store.arr(req.obj(), "answers").deepCopy());
            form.addProperty("health", Store.arr(req.obj(), "answers").size() == 0);
            return AccountsApi.status(true);
        });
        r.add("GET", "attendances/childrenFormsFillInfo", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                JsonObject center = st.byId("centers", str(c, "centerId"));
                JsonObject form = todayForm(st, str(c, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "display_name"));
                o.addProperty("avatar", str(c, "avatar_url"));
                o.addProperty("className", str(st.byId("groups", str(c, "groupId")), "name"));
                o.addProperty("schoolName", str(center, "name"));
                o.addProperty("agencyOpenHealthCheck", bool(center, "openHealthCheck"));
                o.addProperty("agencyOpenCheck", bool(center, "openCheck"));
                o.addProperty("formsFillStatus", form != null);
                o.addProperty("formsResponseRecordId", form == null ? "" : str(form, "id"));
                o.addProperty("formId", form == null ? "hf1" : str(form, "formId"));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("childrenFillInfoList", list);
            return o;
        });
        r.add("GET", "attendances/childHealth", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                JsonObject form = todayForm(st, str(c, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("childName", str(c, "display_name"));
                o.addProperty("avatarUrl", str(c, "avatar_url"));
                o.addProperty("schoolName", str(st.byId("centers", str(c, "centerId")), "name"));
                o.addProperty("className", str(st.byId("groups", str(c, "groupId")), "name"));
                o.addProperty("health", form == null || bool(form, "health"));
                list.add(o);
            }
            return list;
        });
        r.add("GET", "forms/getChildFormCalendar", req -> {
            String childId = str(HomeApi.myChild(st, req, req.need("childId")), "id");
            String month = req.need("dateStr").substring(0, 7);
            java.util.Map<String, JsonObject> days = new java.util.TreeMap<>();
            for (JsonObject a : st.where("attendances", "childId", childId)) {
                if (str(a, "date").startsWith(month)) {
                    days.put(str(a, "date"), a);
                }
            }
            JsonArray cal = new JsonArray();
            for (JsonObject a : days.values()) {
                JsonObject form = st.filter("health_forms", f -> childId.equals(str(f, "childId"))
                        && str(a, "date").equals(str(f, "date"))).stream().findFirst().orElse(null);
                JsonObject o = new JsonObject();
                o.addProperty("id", form == null ? str(a, "id") : str(form, "id"));
                o.addProperty("formId", form == null ? null : str(form, "formId"));
                o.addProperty("createDateStr", str(a, "date"));
                o.addProperty("status", str(a, "type"));
                cal.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("calendar", cal);
            return o;
        });

        // ---- quick-note templates ----
        r.add("GET", "template/list", req -> {
            String type = req.q("type", "HEALTH_CHECK");
            JsonArray list = new JsonArray();
            for (JsonObject t : st.where("templates", "tempType", type)) {
                String owner = str(t, "parentId");
                if (owner == null || owner.equals(req.userId())) {
                    JsonObject o = Store.pick(t, "id", "contentType", "tempContent", "placeholder");
                    o.addProperty("canDelete", owner != null);
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("templateList", list);
            return o;
        });
        r.add("POST", "template/create", req -> {
            String text = req.need("tempContent").trim();
            JsonObject t = new JsonObject();
            t.addProperty("tempType", req.q("tempType", "HEALTH_CHECK"));
            t.addProperty("contentType", "TEXT");
            t.addProperty("tempContent", text);
            t.addProperty("parentId", req.userId());
            st.add("templates", t);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            return o;
        });
        r.add("DELETE", "template/delete", req -> {
            JsonObject t = st.need("templates", req.need("id"));
            if (!req.userId().equals(str(t, "parentId"))) {
                throw Router.bad("template_not_deletable", "This template cannot be deleted.");
            }
            st.remove("templates", t);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            return o;
        });

        // ---- attendance avatar (the photo teachers see at check-in) ----
        r.add("GET", "attendances/attendanceAvatar", req -> {
            JsonObject acc = st.byId("accounts", req.q("parentId", req.userId()));
            JsonObject o = new JsonObject();
            o.addProperty("attendanceAvatar", str(acc, "attendanceAvatar"));
            return o;
        });
        r.add("POST", "attendances/setAttendanceAvatar", req -> {
            JsonObject m = s.media(req.need("avatarMediaId"));
            if (m == null) {
                throw Router.bad("media_not_found", "The picture was not uploaded.");
            }
            req.user.addProperty("attendanceAvatar", str(m, "public_url"));
            return AccountsApi.status(true);
        });

        // ---- events ----
        // Before events/{eventId}: the router takes the first route that matches.
        r.add("GET", "events/remind", req -> {
            JsonObject c = HomeApi.myChild(st, req, req.need("childId"));
            JsonArray list = new JsonArray();
            JsonArray invitations = new JsonArray();
            for (JsonObject e : st.where("events", "groupId", str(c, "groupId"))) {
                if (st.filter("event_notices", n -> str(e, "id").equals(str(n, "eventId"))
                        && req.userId().equals(str(n, "parentId"))).isEmpty()) {
                    continue;
                }
                JsonObject o = Store.pick(e, "id", "coverUrl", "name", "link", "collectSignatures");
                o.addProperty("teacherName", str(e, "teacherName"));
                o.addProperty("state", str(e, "statue"));
                o.addProperty("text", str(e, "payload"));
                o.addProperty("iosText", "Invitation from " + str(e, "teacherName") + "\n" + str(e, "name"));
                (str(e, "statue") == null || "Invites".equals(str(e, "statue")) ? invitations : list).add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.add("invitations", invitations);
            o.addProperty("attendanceType", currentType(st, str(c, "id")));
            o.addProperty("parentAttendanceAvatar", str(req.user, "attendanceAvatar"));
            return o;
        });
        r.add("GET", "events/{eventId}", req -> {
            JsonObject e = myEvent(st, req, req.var("eventId"));
            JsonObject resp = response(st, e, req.userId());
            JsonObject o = Store.pick(e, "id", "name", "location", "payload", "link", "statue", "updateTime",
                    "fromAtLocal", "toAtLocal", "fromAtCheck", "collectSignatures", "pushQRCode", "poll");
            o.addProperty("feedBack", str(resp, "feedBack"));
            JsonArray vote = new JsonArray();
            for (String v : new String[]{"Yes", "No"}) {
                JsonObject vo = new JsonObject();
                vo.addProperty("name", v);
                vo.addProperty("value", v.equals(str(resp, "vote")) ? 1 : 0);
                vote.add(vo);
            }
            o.add("vote", vote);
            boolean unseen = resp != null && str(resp, "seenUpdateTime") != null
                    && !str(resp, "seenUpdateTime").equals(str(e, "updateTime"));
            JsonObject changed = new JsonObject();
            for (String f : new String[]{"name", "from", "to", "location", "payload"}) {
                changed.addProperty(f, unseen && Store.arr(e, "updatedFields").toString().contains("\"" + f + "\""));
            }
            o.add("updateParameter", changed);
            JsonArray medias = new JsonArray();
            for (JsonElement id : Store.arr(e, "medias")) {
                JsonObject m = s.media(id.getAsString());
                if (m != null) {
                    JsonObject mo = Store.pick(m, "id", "public_url");
                    String name = str(m, "fileName");
                    mo.addProperty("fileType", name.substring(name.lastIndexOf('.') + 1));
                    medias.add(mo);
                }
            }
            o.add("medias", medias);
            JsonArray annex = HomeApi.mediaList(s, Store.arr(e, "annexMedias"), true);
            for (JsonElement a : annex) {
                a.getAsJsonObject().addProperty("size", str(a.getAsJsonObject(), "size"));
            }
            o.add("annexMedias", annex);
            if (Boolean.parseBoolean(req.q("read", "false"))) {
                seen(st, e, req.userId());
            }
            return o;
        });
        r.add("PUT", "events/{eventId}/read", req -> {
            JsonObject e = myEvent(st, req, req.var("eventId"));
            seen(st, e, req.userId());
            JsonObject o = AccountsApi.status(true);
            o.addProperty("eventId", str(e, "id"));
            o.addProperty("state", req.q("status", str(e, "statue")));
            return o;
        });
        r.add("POST", "events/statistics", req -> {
            String eventId = req.q("eventId", "");
            JsonObject e = st.byId("events", eventId);
            boolean mine = e != null && HomeApi.children(st, req.userId()).stream()
                    .anyMatch(c -> str(c, "groupId").equals(str(e, "groupId")));
            JsonObject o = new JsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("eventId", eventId);
            o.add("eventUserEntity", user);
            o.addProperty("haveSignatures", false);
            if (!mine) {
                return result(s, o, false, "Not found", "This code is not an event of your child's class.");
            }
            JsonObject resp = response(st, e, req.userId());
            if ("Vote".equalsIgnoreCase(req.q("type"))) {
                String seenTime = req.q("updateTime");
                if (seenTime != null && !seenTime.equals(str(e, "updateTime"))) {
                    JsonObject remind = new JsonObject();
                    remind.addProperty("index", 1);
                    remind.addProperty("state", str(e, "statue"));
                    remind.addProperty("title", str(e, "name"));
                    remind.addProperty("click", "View event");
                    remind.addProperty("text", "This event was changed. Please check it again.");
                    remind.addProperty("coverUrl", str(e, "coverUrl"));
                    o.add("remind", remind);
                    o.addProperty("success", false);
                    return o;
                }
                if (!bool(e, "poll") || "Canceled".equalsIgnoreCase(str(e, "statue"))) {
                    return result(s, o, false, "Closed", "This event takes no replies.");
                }
                String vote = req.need("vote");
                if (!vote.equalsIgnoreCase("Yes") && !vote.equalsIgnoreCase("No")) {
                    throw Router.bad("vote_invalid", "Answer Yes or No.");
                }
                String feedBack = req.q("feedBack", "");
                if (feedBack.length() > 1000) {
                    throw Router.bad("feedback_too_long", "The feedback is too long.");
                }
                resp.addProperty("vote", vote.equalsIgnoreCase("Yes") ? "Yes" : "No");
                resp.addProperty("feedBack", feedBack);
                resp.addProperty("votedAt", now());
                seen(st, e, req.userId());
                return result(s, o, true, "Thank you", "Your reply was sent.");
            }
            if ("Ended".equalsIgnoreCase(str(e, "statue")) || "Canceled".equalsIgnoreCase(str(e, "statue"))) {
                return result(s, o, false, "Ended", "This event is over.");
            }
            resp.addProperty("signedIn", true);
            resp.addProperty("signedInAt", now());
            if (bool(e, "collectSignatures") && str(resp, "signatureMediaId") == null) {
                o.addProperty("haveSignatures", true);
                o.addProperty("success", true);
                return o;
            }
            return result(s, o, true, "Checked in", "You are checked in to " + str(e, "name") + ".");
        });
        r.add("POST", "events/statistics/sign", req -> {
            JsonObject e = myEvent(st, req, req.need("eventId"));
            JsonObject resp = response(st, e, req.userId());
            String mediaId = req.q("mediaId");
            if (mediaId != null) {
                if (s.media(mediaId) == null) {
                    throw Router.bad("signature_not_found", "The signature was not uploaded.");
                }
                resp.addProperty("signatureMediaId", mediaId);
                resp.addProperty("signedIn", true);
                resp.addProperty("signedInAt", now());
            } else {
                resp.addProperty("signatureDeclined", true);
            }
            seen(st, e, req.userId());
            return AccountsApi.status(true);
        });

        // ---- survey pages: a feed survey's web view opens forms/{formId}?noteId=&parentId= (it
        // sends no token); the answer is kept in "form_answers", which marks the note answered.
        // Registered after the forms/ routes above, which these patterns would otherwise take.
        r.open("GET", "forms/{formId}", req -> {
            JsonObject form = form(st, req);
            JsonArray questions = Store.arr(form, "questions");
            StringBuilder b = new StringBuilder("<h1>" + str(form, "title") + "</h1><form method=\"post\">");
            for (int i = 0; i < questions.size(); i++) {
                b.append("<p><label>").append(questions.get(i).getAsString()).append("<br><input name=\"q").append(i).append("\"></label></p>");
            }
            return HomeApi.page(b.append("<button type=\"submit\">Submit</button></form>").toString());
        });
        r.open("POST", "forms/{formId}", req -> {
            JsonObject form = form(st, req);
            JsonObject answer = new JsonObject();
            answer.addProperty("formId", str(form, "id"));
            answer.addProperty("noteId", req.need("noteId"));
            answer.addProperty("parentId", req.need("parentId"));
            JsonArray answers = new JsonArray();
            for (int i = 0; i < Store.arr(form, "questions").size(); i++) {
                answers.add(req.q("q" + i, ""));
            }
            answer.add("answers", answers);
            st.add("form_answers", answer);
            return HomeApi.page("<p>Thank you, your answers were sent.</p>");
        });
    }

    // ---- helpers ----

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** UNCHECKED_IN, CHECK_IN or CHECK_OUT: the child's last record of today. */
    static String currentType(Store st, String childId) {
        List<JsonObject> today = st.filter("attendances", a -> childId.equals(str(a, "childId")) && today().equals(str(a, "date")));
        return today.isEmpty() ? "UNCHECKED_IN" : str(today.get(today.size() - 1), "type");
    }

    /** 0 not checked in today, 1 checked in, 2 checked out. */
    static int currentStatus(Store st, String childId) {
        String t = currentType(st, childId);
        return "CHECK_IN".equals(t) ? 1 : "CHECK_OUT".equals(t) ? 2 : 0;
    }

    static JsonObject todayForm(Store st, String childId) {
        return st.filter("health_forms", f -> childId.equals(str(f, "childId")) && today().equals(str(f, "date")))
                .stream().findFirst().orElse(null);
    }

    private static JsonObject myEvent(Store st, Router.Req req, String eventId) {
        JsonObject e = st.byId("events", eventId);
        if (e == null || HomeApi.children(st, req.userId()).stream().noneMatch(c -> str(c, "groupId").equals(str(e, "groupId")))) {
            throw Router.bad("event_not_found", "No such event.");
        }
        return e;
    }

    /** The parent's reply record for the event (made on first use). */
    private static JsonObject response(Store st, JsonObject e, String parentId) {
        JsonObject r = st.filter("event_responses", x -> str(e, "id").equals(str(x, "eventId"))
                && parentId.equals(str(x, "parentId"))).stream().findFirst().orElse(null);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("eventId", str(e, "id"));
            r.addProperty("parentId", parentId);
            st.add("event_responses", r);
        }
        return r;
    }

    private static void seen(Store st, JsonObject e, String parentId) {
        response(st, e, parentId).addProperty("seenUpdateTime", str(e, "updateTime"));
        HomeApi.markRead(st, str(e, "id"), parentId, null);
        for (JsonObject n : st.filter("event_notices", x -> str(e, "id").equals(str(x, "eventId")) && parentId.equals(str(x, "parentId")))) {
            st.remove("event_notices", n);
        }
    }

    private static JsonObject result(StubServer s, JsonObject o, boolean ok, String check, String message) {
        o.addProperty("success", ok);
        o.addProperty("check", check);
        o.addProperty("message", message);
        o.addProperty("imgUrl", s.base + "/files/" + (ok ? "med_ok/ok.png" : "med_fail/fail.png"));
        return o;
    }
}
