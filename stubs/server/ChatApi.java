package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Store.bool;
import static server.Store.str;

/**
 * Chat: one chat group per child (members: its teacher and the child's parents), the group's
 * message history, quiet hours per class, quick replies per parent, user profiles, notification
 * message types and their messages. Seed: seed/chat.json (staff, chat_groups, chat_messages,
 * quiet_hours, quiet_schedules, custom_texts, message_types, notifications).
 */
public class ChatApi {

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        r.add("GET", "comm/parents/{parentId}/children", req -> {
            if (!req.var("parentId").equalsIgnoreCase(req.userId())) {
                throw Router.bad("not_allowed", "These children belong to another account.");
            }
            JsonArray has = new JsonArray();
            JsonArray none = new JsonArray();
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                JsonObject g = st.find("chat_groups", "childId", str(c, "id"));
                if (g == null || !bool(st.byId("groups", str(c, "groupId")), "comm_open")) {
                    continue;
                }
                JsonObject o = AccountsApi.contactChild(st, c);
                o.addProperty("chatGroupId", str(g, "id"));
                (st.where("guardians", "childId", str(c, "id")).size() > 0 ? has : none).add(o);
            }
            JsonObject o = new JsonObject();
            o.add("childHasParents", has);
            o.add("childNoParents", none);
            o.addProperty("notInChatGroup", has.size() == 0);
            return o;
        });
        r.add("POST", "comm/child/{childId}/group", req -> {
            JsonObject c = HomeApi.myChild(st, req, req.var("childId"));
            JsonObject g = st.find("chat_groups", "childId", str(c, "id"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("id", "cg_" + str(c, "id"));
                g.addProperty("childId", str(c, "id"));
                g.addProperty("groupId", str(c, "groupId"));
                g.addProperty("name", str(c, "display_name"));
                JsonObject teacher = st.find("staff", "groupId", str(c, "groupId"));
                g.addProperty("owner", str(teacher, "id"));
                st.add("chat_groups", g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("chatGroupId", str(g, "id"));
            o.addProperty("childId", str(c, "id"));
            return o;
        });
        r.add("GET", "comm/chatGroup/users", req -> {
            JsonObject g = myGroup(st, req, req.need("chatGroupId"));
            JsonArray users = new JsonArray();
            for (JsonObject u : members(st, g)) {
                users.add(userInfo(st, u));
            }
            JsonObject o = new JsonObject();
            o.addProperty("chatGroupId", str(g, "id"));
            o.add("users", users);
            return o;
        });
        r.add("POST", "users/{userId}/info", req -> {
            JsonObject u = person(st, req.var("userId"));
            if (u == null) {
                throw Router.bad("user_not_found", "No such user.");
            }
            return userInfo(st, u);
        });

        // ---- history ----
        r.add("GET", "comm/records", req -> {
            JsonObject g = myGroup(st, req, req.need("to"));
            int size = Integer.parseInt(req.q("count", "20"));
            String before = req.q("timestamp", "");
            List<JsonObject> rows = new ArrayList<>(st.filter("chat_messages", m -> str(g, "id").equals(str(m, "to"))
                    && (before.isEmpty() || m.get("timestamp").getAsLong() < Long.parseLong(before))));
            rows.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject m : rows.subList(0, Math.min(size, rows.size()))) {
                out.add(m);
            }
            return out.toString();
        });
        // A message sent in a group (the chat SDK stand-in keeps the group's history here).
        r.add("POST", "comm/records", req -> {
            JsonObject body = req.obj();
            JsonObject g = myGroup(st, req, str(body, "to"));
            JsonArray bodies = Store.arr(body.has("payload") ? body.getAsJsonObject("payload") : new JsonObject(), "bodies");
            if (bodies.size() == 0) {
                throw Router.bad("message_empty", "The message is empty.");
            }
            for (JsonElement b : bodies) {
                if ("txt".equals(str(b.getAsJsonObject(), "type")) && String.valueOf(str(b.getAsJsonObject(), "msg")).trim().isEmpty()) {
                    throw Router.bad("message_empty", "The message is empty.");
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("msg_id", str(body, "msg_id") == null ? st.newId("m") : str(body, "msg_id"));
            m.addProperty("from", str(req.user, "id").toUpperCase() + "LG");
            m.addProperty("to", str(g, "id"));
            m.addProperty("timestamp", Store.now());
            m.add("payload", body.get("payload").deepCopy());
            st.add("chat_messages", m);
            return m;
        });
        r.add("POST", "comm/pushMessage", req -> {
            JsonObject g = myGroup(st, req, req.need("chatGroupId"));
            JsonObject p = req.obj().deepCopy();
            p.addProperty("chatGroupId", str(g, "id"));
            p.addProperty("sentBy", req.userId());
            p.addProperty("time", CheckInApi.now());
            st.add("push_messages", p);
            return AccountsApi.status(true);
        });

        // ---- quiet hours ----
        r.add("GET", "comm/quietHours", req -> {
            String groupId = req.need("groupId");
            JsonObject chat = st.byId("chat_groups", groupId);
            String classId = chat == null ? groupId : str(chat, "groupId");
            JsonArray list = new JsonArray();
            for (JsonObject q : st.where("quiet_hours", "groupId", classId)) {
                list.add(Store.pick(q, "id", "fromTime", "toTime", "userId", "groupId"));
            }
            JsonObject week = st.find("quiet_schedules", "groupId", classId);
            JsonObject o = new JsonObject();
            o.add("quietTimeEntities", list);
            o.add("weekSchedule", week == null ? new JsonObject() : Store.pick(week, "workdayQuiet", "weekendQuiet", "groupId"));
            return o.toString();
        });

        // ---- quick replies ----
        r.add("GET", "comm/customText", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.where("custom_texts", "parentId", req.userId())) {
                out.add(Store.pick(t, "id", "content", "type"));
            }
            return out.toString();
        });
        r.add("POST", "comm/customText", req -> {
            String content = req.need("content").trim();
            JsonObject t = new JsonObject();
            t.addProperty("parentId", req.userId());
            t.addProperty("content", content);
            t.addProperty("type", req.q("type", "TEXT"));
            st.add("custom_texts", t);
            return Store.pick(t, "id", "content", "type").toString();
        });
        r.add("PUT", "comm/customText", req -> {
            JsonObject t = ownText(st, req);
            t.addProperty("content", req.need("content").trim());
            return Store.pick(t, "id", "content", "type").toString();
        });
        r.add("DELETE", "comm/customText", req -> {
            st.remove("custom_texts", ownText(st, req));
            return AccountsApi.status(true).toString();
        });

        // ---- notification messages ----
        r.add("GET", "messages/types", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : st.list("message_types")) {
                JsonObject o = Store.pick(t, "type", "name");
                o.addProperty("unreadCount", st.filter("notifications", n -> req.userId().equals(str(n, "parentId"))
                        && str(t, "type").equals(str(n, "type")) && !bool(n, "read")).size());
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("messageTypes", list);
            return o.toString();
        });
        r.add("GET", "messages/list", req -> {
            String type = req.q("type");
            JsonArray out = new JsonArray();
            for (JsonObject n : st.where("notifications", "parentId", req.userId())) {
                if (type == null || type.equals(str(n, "type"))) {
                    out.add(n);
                }
            }
            return out.toString();
        });
        r.add("GET", "messages/{id}", req -> {
            JsonObject n = st.need("notifications", req.var("id"));
            if (!req.userId().equals(str(n, "parentId"))) {
                throw Router.bad("notifications_not_found", "No such message.");
            }
            return n.toString();
        });
        // A home observation written by the parent (HomeObservationActivity): text and uploaded media.
        r.add("POST", "notes", req -> {
            JsonObject body = req.obj();
            JsonObject c = HomeApi.myChild(st, req, str(body, "childId"));
            if (String.valueOf(str(body, "content")).trim().isEmpty() && Store.arr(body, "medias").size() == 0) {
                throw Router.bad("observation_empty", "The observation is empty.");
            }
            JsonObject o = body.deepCopy();
            o.addProperty("childId", str(c, "id"));
            o.addProperty("parentId", req.userId());
            o.addProperty("createAtUtc", CheckInApi.now());
            st.add("home_observations", o);
            return AccountsApi.status(true);
        });
        r.add("PUT", "messages/{id}/read", req -> {
            JsonObject n = st.need("notifications", req.var("id"));
            if (!req.userId().equals(str(n, "parentId"))) {
                throw Router.bad("notifications_not_found", "No such message.");
            }
            n.addProperty("read", true);
            return AccountsApi.status(true).toString();
        });
        r.add("PUT", "messages/user/messages/status", req -> {
            for (JsonObject n : st.where("notifications", "parentId", req.userId())) {
                n.addProperty("read", true);
            }
            return AccountsApi.status(true);
        });
    }

    // ---- helpers ----

    /** A chat group of one of the parent's children, else 400. */
    static JsonObject myGroup(Store st, Router.Req req, String chatGroupId) {
        JsonObject g = chatGroupId == null ? null : st.filter("chat_groups", x -> chatGroupId.equalsIgnoreCase(str(x, "id")))
                .stream().findFirst().orElse(null);
        if (g == null || HomeApi.relationship(st, req.userId(), str(g, "childId")) == null) {
            throw Router.bad("chat_group_not_found", "No such chat group.");
        }
        return g;
    }

    /** The group's teacher and the child's parents. */
    static List<JsonObject> members(Store st, JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject owner = st.byId("staff", str(g, "owner"));
        if (owner != null) {
            out.add(owner);
        }
        for (JsonObject gu : st.where("guardians", "childId", str(g, "childId"))) {
            JsonObject acc = st.byId("accounts", str(gu, "parentId"));
            if (acc != null) {
                out.add(acc);
            }
        }
        return out;
    }

    /** A teacher or an account by id, or by chat user name (id upper-cased plus "LG"). */
    static JsonObject person(Store st, String id) {
        String key = id.toUpperCase().endsWith("LG") ? id.substring(0, id.length() - 2) : id;
        for (String coll : new String[]{"staff", "accounts"}) {
            for (JsonObject o : st.list(coll)) {
                if (key.equalsIgnoreCase(str(o, "id")) || id.equalsIgnoreCase(str(o, "id"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** SimpleUserInfo's JSON. */
    static JsonObject userInfo(Store st, JsonObject u) {
        boolean teacher = "teacher".equals(str(u, "role"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("displayName", str(u, "display_name"));
        o.addProperty("firstName", str(u, "firstName"));
        o.addProperty("lastName", str(u, "lastName"));
        o.addProperty("role", str(u, "role"));
        o.addProperty("update_time", CheckInApi.now());
        o.addProperty("avatarMediaUrl", str(u, "avatar_url"));
        o.addProperty("agencyOwner", false);
        o.addProperty("siteAdmin", false);
        o.addProperty("agencyAdmin", false);
        o.addProperty("teacher", teacher);
        o.addProperty("parent", !teacher);
        return o;
    }

    private static JsonObject ownText(Store st, Router.Req req) {
        JsonObject t = st.need("custom_texts", req.need("id"));
        if (!req.userId().equals(str(t, "parentId"))) {
            throw Router.bad("custom_texts_not_found", "No such quick reply.");
        }
        return t;
    }
}
