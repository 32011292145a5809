package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static server.Store.bool;
import static server.Store.str;

/**
 * In-kind: activity types with their descriptions, domains and sources (some allow a custom
 * description), reports per child with status PENDING / APPROVED / IGNORE, revisions of rejected
 * reports, a carried-over (transfer) record, assignments and the weekly goal; stats are computed
 * from the stored reports. Seed: seed/inkind.json (school_years, inkind_types, inkind_reports,
 * inkind_transfers, inkind_signatures, assignments, inkind_settings).
 */
public class InKindApi {

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        r.add("GET", "inkinds/getChildren", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                JsonObject enr = enrollment(st, str(c, "id"));
                JsonObject year = st.byId("school_years", str(enr, "schoolYearId"));
                JsonObject center = st.byId("centers", str(c, "centerId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "display_name"));
                o.addProperty("avatar", str(c, "avatar_url"));
                o.addProperty("schoolYearId", str(year, "id"));
                o.addProperty("startDate", str(year, "startDate"));
                o.addProperty("centerId", str(center, "id"));
                o.addProperty("centerName", str(center, "name"));
                o.addProperty("schoolName", str(center, "name"));
                o.addProperty("groupId", str(c, "groupId"));
                o.addProperty("groupName", str(st.byId("groups", str(c, "groupId")), "name"));
                o.addProperty("hasRevises", !revises(st, str(c, "id")).isEmpty());
                o.addProperty("select", false);
                o.addProperty("historyRedPoint", false);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("children", list);
            return o;
        });
        r.add("GET", "inkinds/getStats", req -> {
            JsonObject c = kid(st, req, req.need("enrollmentId"));
            String from = req.q("from");
            String to = req.q("to");
            String month = month(req.q("date", CheckInApi.today()));
            List<JsonObject> reports = st.filter("inkind_reports", x -> str(c, "id").equals(str(x, "childId"))
                    && (from != null && to != null ? str(x, "activityDate").compareTo(from) >= 0 && str(x, "activityDate").compareTo(to) <= 0
                    : str(x, "activityDate").startsWith(month)));
            double value = 0;
            int minutes = 0;
            int miles = 0;
            int count = 0;
            for (JsonObject x : reports) {
                if ("IGNORE".equals(str(x, "approveStatus"))) {
                    continue;
                }
                count++;
                value += reportValue(x);
                if (isMileage(x)) {
                    miles += (int) Double.parseDouble(str(x, "activityValue"));
                } else {
                    minutes += (int) Double.parseDouble(str(x, "activityValue"));
                }
            }
            JsonObject enr = enrollment(st, str(c, "id"));
            JsonObject year = st.byId("school_years", str(enr, "schoolYearId"));
            JsonObject o = new JsonObject();
            o.addProperty("totalValue", Math.round(value * 100) / 100.0);
            o.addProperty("totalMinutes", minutes);
            o.addProperty("totalMileage", miles);
            o.addProperty("totleActivity", totalTemplates(st, str(c, "id")));
            o.addProperty("totalActivities", count);
            o.addProperty("totalHistory", reports.size());
            o.addProperty("totalRevise", revises(st, str(c, "id")).size());
            o.addProperty("finishAssignment", finishedTemplates(st, str(c, "id")));
            o.addProperty("showValue", bool(settings(st, c), "showValue"));
            o.addProperty("schoolYearId", str(year, "id"));
            o.addProperty("schoolYearValue", str(year, "name"));
            return o;
        });
        r.add("GET", "inkinds/getActivities", req -> {
            JsonObject c = kid(st, req, req.need("enrollmentId"));
            JsonArray types = new JsonArray();
            for (JsonObject t : st.where("inkind_types", "centerId", str(c, "centerId"))) {
                JsonObject o = t.deepCopy();
                o.remove("centerId");
                types.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("activityTypes", types);
            return o;
        });
        r.add("GET", "inkinds/childGroup", req -> {
            JsonArray groups = new JsonArray();
            for (JsonObject t : st.list("inkind_types")) {
                String groupId = str(t, "activityGroupId");
                if (groups.toString().contains("\"" + groupId + "\"")) {
                    continue;
                }
                JsonArray kids = new JsonArray();
                for (JsonObject c : HomeApi.children(st, req.userId())) {
                    if (str(c, "centerId").equals(str(t, "centerId"))) {
                        JsonObject k = new JsonObject();
                        k.addProperty("id", str(c, "id"));
                        k.addProperty("name", str(c, "display_name"));
                        k.addProperty("avatar", str(c, "avatar_url"));
                        k.addProperty("select", false);
                        kids.add(k);
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("activityGroupId", groupId);
                g.add("childList", kids);
                groups.add(g);
            }
            JsonObject o = new JsonObject();
            o.add("activityChildren", groups);
            JsonArray out = new JsonArray();
            out.add(o);
            return out;
        });
        r.add("GET", "inkinds/signature", req -> {
            JsonObject sig = st.find("inkind_signatures", "parentId", req.userId());
            JsonObject o = new JsonObject();
            o.addProperty("rememberSignature", bool(sig, "remember"));
            o.addProperty("signatureId", bool(sig, "remember") ? str(sig, "signatureId") : null);
            JsonObject m = s.media(str(sig, "signatureId"));
            o.addProperty("signatureUrl", bool(sig, "remember") ? str(m, "public_url") : null);
            return o;
        });
        r.add("POST", "inkinds/submitReports", req -> {
            JsonObject body = req.obj();
            String signature = signature(s, req);
            JsonArray ids = Store.arr(body, "enrollmentIds");
            if (ids.size() == 0 && str(body, "enrollmentId") != null) {
                ids.add(str(body, "enrollmentId"));
            }
            JsonArray reports = Store.arr(body, "reports");
            if (reports.size() == 0 && body.has("report") && body.get("report").isJsonObject()) {
                reports.add(body.get("report"));
            }
            if (ids.size() == 0 || reports.size() == 0) {
                throw Router.bad("inkind_empty", "Choose a child and an activity.");
            }
            List<JsonObject> kids = new ArrayList<>();
            for (JsonElement id : ids) {
                kids.add(kid(st, req, id.getAsString()));
            }
            for (JsonElement e : reports) {
                check(st, e.getAsJsonObject(), kids);
            }
            List<JsonObject> added = new ArrayList<>();
            for (JsonObject c : kids) {
                for (JsonElement e : reports) {
                    JsonObject x = newReport(st, e.getAsJsonObject(), c, req.userId(), signature);
                    x.addProperty("shareId", str(body, "shareId"));
                    added.add(x);
                }
            }
            String shareId = str(body, "shareId");
            if (shareId != null && !shareId.isEmpty()) {
                JsonObject done = new JsonObject();
                done.addProperty("shareId", shareId);
                done.addProperty("parentId", req.userId());
                st.add("shares_done", done);
            }
            return success(s, kids, added);
        });
        r.add("GET", "inkinds/getRevises", req -> {
            JsonObject c = kid(st, req, req.need("enrollmentId"));
            JsonArray list = new JsonArray();
            for (JsonObject x : revises(st, str(c, "id"))) {
                list.add(reportBean(st, x, false));
            }
            JsonObject o = new JsonObject();
            o.add("reports", list);
            return o;
        });
        r.add("GET", "inkinds/getHistory", req -> {
            JsonObject c = kid(st, req, req.need("enrollmentId"));
            String month = month(req.q("date", CheckInApi.today()));
            JsonArray list = new JsonArray();
            for (JsonObject x : st.where("inkind_reports", "childId", str(c, "id"))) {
                if (str(x, "activityDate").startsWith(month)) {
                    list.add(reportBean(st, x, true));
                }
            }
            JsonObject o = new JsonObject();
            o.add("reports", list);
            return o;
        });
        r.add("POST", "inkinds/updateRevise", req -> {
            JsonObject body = req.obj();
            String signature = signature(s, req);
            JsonObject in = body.has("report") && body.get("report").isJsonObject() ? body.getAsJsonObject("report")
                    : Store.arr(body, "reports").size() > 0 ? Store.arr(body, "reports").get(0).getAsJsonObject() : null;
            if (in == null) {
                throw Router.bad("inkind_empty", "No report was sent.");
            }
            JsonObject x = st.need("inkind_reports", str(in, "id"));
            JsonObject c = kid(st, req, str(x, "childId"));
            if (!"IGNORE".equals(str(x, "approveStatus"))) {
                throw Router.bad("inkind_not_rejected", "Only a rejected report can be revised.");
            }
            List<JsonObject> kids = new ArrayList<>();
            kids.add(c);
            check(st, in, kids);
            copyFields(in, x);
            x.addProperty("approveStatus", "PENDING");
            x.addProperty("revised", true);
            x.addProperty("parentSignatureId", signature);
            x.addProperty("updateAtUtc", CheckInApi.now());
            List<JsonObject> added = new ArrayList<>();
            added.add(x);
            return success(s, kids, added);
        });
        r.add("GET", "inkinds/activityAssignmentStatusOfParents", req -> {
            JsonObject c = kid(st, req, req.need("childId"));
            String start = req.q("startDate", "0000");
            String end = req.q("endDate", "9999");
            JsonArray list = new JsonArray();
            int total = 0;
            int finished = 0;
            for (JsonObject a : st.where("assignments", "groupId", str(c, "groupId"))) {
                if (str(a, "endAssignmentTime").compareTo(start) < 0 || str(a, "creatAssignmentTime").compareTo(end) > 0) {
                    continue;
                }
                JsonObject o = a.deepCopy();
                o.remove("groupId");
                int done = 0;
                for (JsonElement e : Store.arr(o, "template")) {
                    JsonObject t = e.getAsJsonObject();
                    boolean fin = templateDone(st, str(c, "id"), a, t);
                    t.addProperty("finish", fin);
                    t.addProperty("isCompleted", fin);
                    done += fin ? 1 : 0;
                }
                int n = Store.arr(o, "template").size();
                total += n;
                finished += done;
                o.addProperty("percent", n == 0 ? 0f : 100f * done / n);
                String today = CheckInApi.today();
                o.addProperty("now", str(a, "creatAssignmentTime").compareTo(today) <= 0 && str(a, "endAssignmentTime").compareTo(today) >= 0);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalActivity", total);
            o.addProperty("finishAssignment", finished);
            o.add("assignment", list);
            return o;
        });

        // ---- older screens (items per centre, monthly list, rejected list, POST inkinds) ----
        r.add("GET", "inkinds/centers/{centerId}/items", req -> {
            JsonArray types = new JsonArray();
            String minDate = null;
            for (JsonObject t : st.where("inkind_types", "centerId", req.var("centerId"))) {
                JsonArray items = new JsonArray();
                for (JsonElement e : Store.arr(t, "activities")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject it = new JsonObject();
                    it.addProperty("id", str(a, "activityId"));
                    it.addProperty("name", str(a, "description"));
                    it.addProperty("unit", str(a, "unit"));
                    it.addProperty("unitAbbr", str(a, "submitUnit"));
                    it.addProperty("select", false);
                    items.add(it);
                }
                JsonObject o = new JsonObject();
                o.addProperty("name", str(t, "name"));
                o.add("items", items);
                types.add(o);
            }
            for (JsonObject y : st.list("school_years")) {
                minDate = str(y, "startDate");
            }
            JsonObject o = new JsonObject();
            o.addProperty("minDate", minDate);
            o.add("types", types);
            return o;
        });
        r.add("GET", "inkinds/enrollments/{enrollmentId}/inkindsWithStats", req -> monthList(st, req, false));
        r.add("GET", "inkinds/enrollments/{enrollmentId}/rejected/inkinds", req -> monthList(st, req, true));
        r.add("POST", "inkinds", req -> {
            JsonObject body = req.obj();
            JsonObject c = kid(st, req, req.need("enrollmentId"));
            if (s.media(str(body, "parentSignatureId")) == null) {
                throw Router.bad("signature_required", "Please sign first.");
            }
            List<JsonObject> kids = new ArrayList<>();
            kids.add(c);
            for (JsonElement e : Store.arr(body, "inkinds")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject rep = new JsonObject();
                rep.addProperty("id", str(in, "id"));
                rep.addProperty("activityNumber", str(in, "itemId"));
                rep.addProperty("activityTypeId", str(in, "typeId"));
                rep.addProperty("activityTypeName", str(in, "typeId"));
                rep.addProperty("activityDescription", str(in, "description"));
                rep.addProperty("activityValue", Store.num(in, "qty"));
                rep.addProperty("activityDate", str(in, "date"));
                rep.addProperty("unit", str(in, "unit"));
                check(st, rep, kids);
                JsonObject old = str(in, "id") == null ? null : st.byId("inkind_reports", str(in, "id"));
                if (old != null && str(c, "id").equals(str(old, "childId"))) {
                    copyFields(rep, old);
                    old.addProperty("approveStatus", "PENDING");
                } else {
                    rep.remove("id");
                    newReport(st, rep, c, req.userId(), str(body, "parentSignatureId"));
                }
            }
            return new JsonObject();
        });

        // ---- carried-over record ----
        r.add("GET", "inkinds/showTransfer", req -> {
            JsonObject o = AccountsApi.status(true);
            o.addProperty("haveTransfer", !openTransfers(st, req.userId()).isEmpty());
            return o;
        });
        r.add("GET", "inkinds/getTransferDate", req -> {
            JsonArray list = new JsonArray();
            String startDate = null;
            String endDate = null;
            for (JsonObject t : openTransfers(st, req.userId())) {
                JsonObject c = st.byId("children", str(t, "childId"));
                JsonObject o = Store.pick(t, "entries", "time", "value");
                o.addProperty("enrollmentId", str(c, "id"));
                o.addProperty("childAvatar", str(c, "avatar_url"));
                o.addProperty("childName", str(c, "display_name"));
                o.addProperty("centerName", str(st.byId("centers", str(c, "centerId")), "name"));
                o.addProperty("groupName", str(st.byId("groups", str(c, "groupId")), "name"));
                list.add(o);
                startDate = str(t, "startDate");
                endDate = str(t, "endDate");
            }
            JsonObject o = new JsonObject();
            o.addProperty("startDate", startDate);
            o.addProperty("endDate", endDate);
            o.addProperty("needSignature", true);
            o.add("childInkindTransferDates", list);
            return o;
        });
        r.add("POST", "inkinds/confirmTransfer", req -> {
            if (s.media(req.q("parentSignatureId")) == null) {
                throw Router.bad("signature_required", "Please sign first.");
            }
            return closeTransfers(st, req, "CONFIRMED");
        });
        r.add("POST", "inkinds/ignoreTransfer", req -> closeTransfers(st, req, "IGNORED"));

        // ---- red points ----
        r.add("GET", "inkinds/redPoint", req -> {
            JsonArray list = new JsonArray();
            boolean any = false;
            String centerId = null;
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                boolean rejected = !revises(st, str(c, "id")).isEmpty();
                any |= rejected;
                centerId = str(c, "centerId");
                JsonObject o = new JsonObject();
                o.addProperty("avatarUrl", str(c, "avatar_url"));
                o.addProperty("enrollmentId", str(c, "id"));
                o.addProperty("enrollmentName", str(c, "display_name"));
                o.addProperty("hasInkindRejected", rejected);
                o.addProperty("settingStatus", true);
                list.add(o);
            }
            JsonObject status = new JsonObject();
            boolean signed = st.find("inkind_signatures", "parentId", req.userId()) != null;
            status.addProperty("newStatus", st.where("inkind_reports", "parentId", req.userId()).isEmpty());
            status.addProperty("fristSetting", false);
            status.addProperty("fristWelcome", false);
            status.addProperty("fristSignature", !signed);
            status.addProperty("fristCenterSync", false);
            JsonObject o = new JsonObject();
            o.addProperty("inkindOpenStatus", centerId != null);
            o.addProperty("inkindDisplayStatus", centerId != null);
            o.add("inkindUserStatus", status);
            o.addProperty("centerId", centerId);
            o.addProperty("hasPoint", any);
            o.add("enrollments", list);
            return o;
        });
    }

    // ---- helpers ----

    /** InKindReportBean's JSON: the child's reports of a month (or rejected ones), 20 a page. */
    private static JsonObject monthList(Store st, Router.Req req, boolean rejected) {
        JsonObject c = kid(st, req, req.var("enrollmentId"));
        String from = req.q("fromDate", req.q("date", "0000"));
        String to = req.q("toDate", "9999");
        String status = req.q("approveStatus");
        int page = Math.max(1, Integer.parseInt(req.q("pageNumber", "1")));
        List<JsonObject> rows = st.filter("inkind_reports", x -> str(c, "id").equals(str(x, "childId"))
                && (rejected ? "IGNORE".equals(str(x, "approveStatus"))
                : (status == null || status.isEmpty() || status.equalsIgnoreCase(str(x, "approveStatus")))
                && str(x, "activityDate").compareTo(from.length() > 10 ? from.substring(0, 10) : from) >= 0
                && str(x, "activityDate").compareTo(to.length() > 10 ? to.substring(0, 10) : to) <= 0));
        JsonArray list = new JsonArray();
        double total = 0;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject x = rows.get(i);
            total += "IGNORE".equals(str(x, "approveStatus")) ? 0 : reportValue(x);
            if (i < (page - 1) * 20 || i >= page * 20) {
                continue;
            }
            JsonObject acc = st.byId("accounts", str(x, "parentId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(x, "id"));
            o.addProperty("itemId", str(x, "activityNumber"));
            o.addProperty("typeId", str(x, "activityTypeId"));
            o.addProperty("description", str(x, "activityDescription"));
            o.addProperty("date", str(x, "activityDate"));
            o.addProperty("qty", (int) Double.parseDouble(str(x, "activityValue")));
            o.addProperty("unit", str(x, "unit"));
            o.addProperty("unitAbbr", str(x, "unit"));
            o.addProperty("abbreviation", str(x, "domainAbbreviation"));
            o.addProperty("approveStatus", str(x, "approveStatus"));
            o.addProperty("approveDescription", str(x, "approveComment"));
            o.addProperty("approveUserId", str(x, "approveUserId"));
            o.addProperty("enrollmentId", str(c, "id"));
            o.addProperty("enrollmentName", str(c, "display_name"));
            o.addProperty("centerId", str(c, "centerId"));
            o.addProperty("groupId", str(c, "groupId"));
            o.addProperty("money", reportValue(x));
            o.addProperty("displayMoney", String.format(Locale.US, "$%.2f", reportValue(x)));
            o.addProperty("parentName", str(acc, "display_name"));
            o.addProperty("userId", str(x, "parentId"));
            o.addProperty("userRelationship", HomeApi.relationship(st, str(x, "parentId"), str(c, "id")));
            o.addProperty("parentSignatureId", str(x, "parentSignatureId"));
            o.addProperty("createAtUtc", str(x, "createAtUtc"));
            o.addProperty("draft", false);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("activityCount", rows.size());
        o.addProperty("enrollmentAvatarUrl", str(c, "avatar_url"));
        o.addProperty("enrollmentId", str(c, "id"));
        o.addProperty("enrollmentName", str(c, "display_name"));
        o.addProperty("hasReview", !revises(st, str(c, "id")).isEmpty());
        o.addProperty("pageNumber", page);
        o.addProperty("totalCount", rows.size());
        o.addProperty("unresovledCount", revises(st, str(c, "id")).size());
        o.addProperty("value", String.format(Locale.US, "%.2f", total));
        o.add("enrollments", new JsonArray());
        o.add("inkinds", list);
        return o;
    }

    /** A child of the parent, by child id or enrollment id. */
    static JsonObject kid(Store st, Router.Req req, String id) {
        JsonObject enr = st.byId("enrollments", id);
        return HomeApi.myChild(st, req, enr == null ? id : str(enr, "childId"));
    }

    static JsonObject enrollment(Store st, String childId) {
        return st.find("enrollments", "childId", childId);
    }

    private static JsonObject settings(Store st, JsonObject child) {
        JsonObject set = st.find("inkind_settings", "centerId", str(child, "centerId"));
        return set == null ? new JsonObject() : set;
    }

    private static String month(String date) {
        return date.length() >= 7 ? date.substring(0, 7) : date;
    }

    static boolean isMileage(JsonObject x) {
        String t = String.valueOf(str(x, "activityTypeName")) + String.valueOf(str(x, "type")) + String.valueOf(str(x, "rateUnit"));
        return t.toUpperCase().contains("MILE");
    }

    /** Dollars: minutes at the hourly rate, or miles at the mile rate. */
    static double reportValue(JsonObject x) {
        double qty = Double.parseDouble(str(x, "activityValue"));
        double rate = x.has("rateValue") ? x.get("rateValue").getAsDouble() : 0;
        return isMileage(x) ? qty * rate : qty / 60.0 * rate;
    }

    private static List<JsonObject> revises(Store st, String childId) {
        return st.filter("inkind_reports", x -> childId.equals(str(x, "childId")) && "IGNORE".equals(str(x, "approveStatus")));
    }

    private static String signature(StubServer s, Router.Req req) {
        String id = req.q("parentSignatureId");
        if (id == null || s.media(id) == null) {
            throw Router.bad("signature_required", "Please sign first.");
        }
        JsonObject sig = s.store.find("inkind_signatures", "parentId", req.userId());
        if (sig == null) {
            sig = s.store.add("inkind_signatures", new JsonObject());
            sig.addProperty("parentId", req.userId());
        }
        if (Boolean.parseBoolean(req.q("remember", "false")) || !bool(sig, "remember")) {
            sig.addProperty("signatureId", id);
        }
        sig.addProperty("remember", Boolean.parseBoolean(req.q("remember", "false")));
        return id;
    }

    /** yyyy-MM-dd from "yyyy-M-d..." (time part dropped), or null. */
    static String day(String date) {
        if (date == null) {
            return null;
        }
        String[] p = date.trim().split("[ T]")[0].split("-");
        if (p.length != 3 || !date.matches("^\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            return null;
        }
        return String.format(Locale.US, "%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** The quantity, date and type rules of a report. */
    private static void check(Store st, JsonObject in, List<JsonObject> kids) {
        double qty = in.has("activityValue") && !in.get("activityValue").isJsonNull() && in.get("activityValue").getAsDouble() > 0
                ? in.get("activityValue").getAsDouble() : in.has("value") && !in.get("value").isJsonNull() ? in.get("value").getAsDouble() : 0;
        if (qty <= 0) {
            throw Router.bad("inkind_quantity_required", "Enter a quantity.");
        }
        String type = String.valueOf(str(in, "activityTypeName")).toLowerCase(Locale.ROOT);
        double max = isMileage(in) ? 1000 : type.contains("volunteer") ? 480 : type.contains("home") ? 120 : 1000;
        if (qty > max) {
            throw Router.bad("inkind_quantity_too_large", "The quantity is more than " + (int) max + ".");
        }
        String date = day(str(in, "activityDate"));
        if (date == null) {
            throw Router.bad("inkind_date_required", "Choose a date.");
        }
        if (date.substring(0, 10).compareTo(CheckInApi.today()) > 0) {
            throw Router.bad("inkind_date_in_future", "The date cannot be in the future.");
        }
        for (JsonObject c : kids) {
            JsonObject year = st.byId("school_years", str(enrollment(st, str(c, "id")), "schoolYearId"));
            if (year != null && date.substring(0, 10).compareTo(str(year, "startDate")) < 0) {
                throw Router.bad("inkind_date_before_school_year", "The date is before the school year.");
            }
        }
        if (str(in, "activityDescription") == null || str(in, "activityDescription").trim().isEmpty()) {
            throw Router.bad("inkind_description_required", "Choose a description.");
        }
    }

    private static void copyFields(JsonObject in, JsonObject x) {
        for (String f : new String[]{"activityTypeId", "activityTypeName", "activityNumber", "activityDescription", "domainName",
                "domainAbbreviation", "sourceName", "unit", "parentComment", "sourceId", "domainId", "activityGroupId", "themeName",
                "rateValue", "rateUnit", "domains", "showDomain", "showSource", "custom"}) {
            if (in.has(f) && !in.get(f).isJsonNull()) {
                x.add(f, in.get(f).deepCopy());
            }
        }
        double qty = in.has("activityValue") && !in.get("activityValue").isJsonNull() && in.get("activityValue").getAsDouble() > 0
                ? in.get("activityValue").getAsDouble() : in.get("value").getAsDouble();
        x.addProperty("activityValue", qty);
        x.addProperty("activityDate", day(str(in, "activityDate")));
    }

    private static JsonObject newReport(Store st, JsonObject in, JsonObject c, String parentId, String signature) {
        JsonObject x = new JsonObject();
        copyFields(in, x);
        JsonObject enr = enrollment(st, str(c, "id"));
        x.addProperty("childId", str(c, "id"));
        x.addProperty("enrollmentId", str(enr, "id"));
        x.addProperty("schoolYearId", str(enr, "schoolYearId"));
        x.addProperty("parentId", parentId);
        x.addProperty("parentSignatureId", signature);
        x.addProperty("approveStatus", "PENDING");
        x.addProperty("createAtUtc", CheckInApi.now());
        return st.add("inkind_reports", x);
    }

    /** InKindsRevisesBean.ReportsBean's JSON. */
    private static JsonObject reportBean(Store st, JsonObject x, boolean history) {
        JsonObject o = Store.pick(x, "id", "activityNumber", "activityDescription", "activityValue", "activityDate", "domainAbbreviation",
                "domainName", "parentComment", "approveUserId", "approveUserName", "approveStatus", "approveComment", "activityTypeId",
                "unit", "sourceName", "showDomain", "showSource", "schoolYearId", "themeName", "activityGroupId", "createAtUtc",
                "rateValue", "rateUnit", "domains", "activityTypeName");
        o.addProperty("activityValue", (int) Double.parseDouble(str(x, "activityValue")));
        o.addProperty("customized", bool(x, "custom"));
        o.addProperty("type", str(x, "activityTypeName"));
        o.addProperty("selectChildId", str(x, "childId"));
        o.addProperty("minDate", str(st.byId("school_years", str(x, "schoolYearId")), "startDate"));
        o.addProperty("isHistory", history);
        return o;
    }

    /** The week (Monday to Sunday) around today. */
    private static String[] week() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String from = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 6);
        return new String[]{from, f.format(c.getTime())};
    }

    /** AddInKindSuccessBean's JSON: what was sent, and the week's progress toward the goal. */
    private static JsonObject success(StubServer s, List<JsonObject> kids, List<JsonObject> added) {
        Store st = s.store;
        String[] week = week();
        double goal = settings(st, kids.get(0)).has("weeklyGoalMinutes") ? settings(st, kids.get(0)).get("weeklyGoalMinutes").getAsDouble() : 120;
        JsonArray complete = new JsonArray();
        for (JsonObject c : kids) {
            int minutes = 0;
            for (JsonObject x : st.where("inkind_reports", "childId", str(c, "id"))) {
                if (!"IGNORE".equals(str(x, "approveStatus")) && !isMileage(x) && str(x, "activityDate").compareTo(week[0]) >= 0
                        && str(x, "activityDate").compareTo(week[1]) <= 0) {
                    minutes += (int) Double.parseDouble(str(x, "activityValue"));
                }
            }
            if (minutes >= goal) {
                complete.add(str(c, "id"));
            }
        }
        double value = 0;
        int minutes = 0;
        int miles = 0;
        for (JsonObject x : added) {
            value += reportValue(x);
            if (isMileage(x)) {
                miles += (int) Double.parseDouble(str(x, "activityValue"));
            } else {
                minutes += (int) Double.parseDouble(str(x, "activityValue"));
            }
        }
        JsonObject first = kids.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("weekGoalComplete", complete.size() == kids.size());
        o.add("completeChildIds", complete);
        o.addProperty("goalValue", goal / 60.0);
        o.addProperty("number", String.valueOf(added.size()));
        o.addProperty("avatar", str(first, "avatar_url"));
        o.addProperty("name", str(first, "display_name"));
        o.addProperty("msg", complete.size() > 0 ? "The weekly goal is reached." : "Keep going to reach the weekly goal.");
        o.addProperty("remind", added.size() + " activity report(s) were sent for approval.");
        JsonArray data = new JsonArray();
        data.add(pair("Reach " + new DecimalFormat("0.#").format(goal / 60.0) + " hours this week", String.valueOf((int) goal)));
        data.add(pair("Total value", String.format(Locale.US, "$%.2f", value)));
        data.add(pair("Total time", minutes + " min"));
        data.add(pair("Total mileage", miles + " mi"));
        o.add("data", data);
        return o;
    }

    private static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static boolean templateDone(Store st, String childId, JsonObject assignment, JsonObject t) {
        return !st.filter("inkind_reports", x -> childId.equals(str(x, "childId")) && !"IGNORE".equals(str(x, "approveStatus"))
                && String.valueOf(str(t, "activityNumber")).equals(str(x, "activityNumber"))
                && str(x, "activityDate").compareTo(str(assignment, "creatAssignmentTime").substring(0, 10)) >= 0
                && str(x, "activityDate").compareTo(str(assignment, "endAssignmentTime").substring(0, 10)) <= 0).isEmpty();
    }

    /** The assignment activities (templates) given to the child's group. */
    private static int totalTemplates(Store st, String childId) {
        int n = 0;
        for (JsonObject a : st.where("assignments", "groupId", str(st.byId("children", childId), "groupId"))) {
            n += Store.arr(a, "template").size();
        }
        return n;
    }

    private static int finishedTemplates(Store st, String childId) {
        JsonObject c = st.byId("children", childId);
        int n = 0;
        for (JsonObject a : st.where("assignments", "groupId", str(c, "groupId"))) {
            for (JsonElement e : Store.arr(a, "template")) {
                n += templateDone(st, childId, a, e.getAsJsonObject()) ? 1 : 0;
            }
        }
        return n;
    }

    private static List<JsonObject> openTransfers(Store st, String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : HomeApi.children(st, parentId)) {
            for (JsonObject t : st.where("inkind_transfers", "childId", str(c, "id"))) {
                if ("OPEN".equals(str(t, "status"))) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private static Object closeTransfers(Store st, Router.Req req, String status) {
        JsonArray ids = AccountsApi.childIds(req);
        int closed = 0;
        for (JsonObject t : openTransfers(st, req.userId())) {
            if (ids.size() == 0 || ids.toString().contains("\"" + str(t, "childId") + "\"")) {
                t.addProperty("status", status);
                t.addProperty("closedBy", req.userId());
                closed++;
            }
        }
        if (closed == 0) {
            throw Router.bad("transfer_not_found", "There is nothing to carry over.");
        }
        return AccountsApi.status(true);
    }
}
