/*
 * Registers stub routes for profile data. Push switches are kept per parent in push_settings, and
 * a row with everything on is created the first time one is read. Relationship updates are checked
 * against the stored relationships lists and then written through AccountsApi.guardian. Co-parents
 * are listed and removed by way of guardian rows, phones are bound after a code check, and pending
 * child_changes rows are confirmed for the chosen children.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static server.Store.bool;
import static server.Store.str;

/**
 * Profile and settings: push switches per parent, the parent's relationship to each child, the
 * other parents of the same children (co-parents), binding a phone, and children bound to or
 * unbound from the account by the centre. Seed: seed/profile.json (push_types, push_settings,
 * child_changes).
 */
public class ProfileApi {

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        // ---- push switches ----
        r.add("GET", "pushNotify/pushSwitch/parent", req -> push(st, req.userId()));
        r.add("PUT", "pushNotify/pushSwitch/parent", req -> {
            JsonObject p = pushSettings(st, req.userId());
            p.addProperty("all", Boolean.parseBoolean(req.q("all", "true")));
            JsonArray on = Store.arr(req.obj(), "itemValues");
            JsonArray off = new JsonArray();
            for (JsonObject t : st.list("push_types")) {
                if (!on.toString().contains("\"" + str(t, "type") + "\"")) {
                    off.add(str(t, "type"));
                }
            }
            p.add("off", off);
            return new JsonObject();
        });

        // ---- relationships ----
        r.add("PUT", "users/update/relation", req -> {
            String parentId = req.q("parentId", req.userId());
            if (!parentId.equals(req.userId())) {
                throw Router.bad("not_allowed", "You can only set your own relationship.");
            }
            String rel = relationship(st, req.q("relationship"));
            String childId = req.q("childId");
            JsonArray out = new JsonArray();
            for (JsonObject c : HomeApi.children(st, parentId)) {
                if (childId == null || childId.equalsIgnoreCase(str(c, "id"))) {
                    AccountsApi.guardian(st, parentId, str(c, "id"), rel);
                }
                JsonObject o = new JsonObject();
                o.addProperty("childId", str(c, "id"));
                o.addProperty("id", str(c, "id"));
                o.addProperty("relationship", HomeApi.relationship(st, parentId, str(c, "id")));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("relationships", out);
            return o;
        });
        r.add("POST", "enrollments/updateRelationShip", req -> {
            if (!req.q("userId", req.userId()).equals(req.userId())) {
                throw Router.bad("not_allowed", "You can only set your own relationship.");
            }
            JsonArray items = req.arr();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                String id = str(item, "enrollmentId");
                JsonObject enr = st.byId("enrollments", id);
                JsonObject child = HomeApi.myChild(st, req, enr == null ? id : str(enr, "childId"));
                AccountsApi.guardian(st, req.userId(), str(child, "id"), relationship(st, str(item, "relationship")));
            }
            return AccountsApi.status(true);
        });
        r.add("GET", "users/updateRelationship", req -> {
            String parentId = req.need("parentId");
            String rel = relationship(st, req.q("relationship"));
            boolean shared = false;
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                if (HomeApi.relationship(st, parentId, str(c, "id")) != null) {
                    AccountsApi.guardian(st, parentId, str(c, "id"), rel);
                    shared = true;
                }
            }
            // Confirming one's own relationship also links the children that name one's phone and
            // that one has still to confirm (students/getChangeChildren's contactChildren).
            for (JsonObject c : st.list("children")) {
                if (parentId.equals(req.userId()) && AccountsApi.contact(c, str(req.user, "phoneNumber"))
                        && HomeApi.relationship(st, parentId, str(c, "id")) == null) {
                    AccountsApi.guardian(st, parentId, str(c, "id"), rel);
                    shared = true;
                }
            }
            if (!shared) {
                throw Router.bad("parent_not_found", "This parent is not linked to your children.");
            }
            return AccountsApi.status(true);
        });

        // ---- co-parents ----
        r.add("GET", "account/getAccountParentsInfo", req -> {
            JsonObject me = parentInfo(s, req.user, req.userId());
            me.addProperty("phoneNumber", str(req.user, "phoneNumber"));
            me.addProperty("isPrimary", bool(req.user, "isPrimary"));
            JsonArray others = new JsonArray();
            for (JsonObject other : coParents(st, req.userId())) {
                others.add(parentInfo(s, other, str(other, "id")));
            }
            me.add("otherParent", others);
            return me;
        });
        r.add("GET", "account/removeOtherParent", req -> {
            if (!bool(req.user, "isPrimary")) {
                throw Router.bad("not_primary", "Only the primary parent can remove another parent.");
            }
            String parentId = req.need("parentId");
            if (parentId.equals(req.userId())) {
                throw Router.bad("not_allowed", "You cannot remove yourself.");
            }
            boolean removed = false;
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                for (JsonObject g : st.where("guardians", "childId", str(c, "id"))) {
                    if (parentId.equals(str(g, "parentId"))) {
                        st.remove("guardians", g);
                        removed = true;
                    }
                }
            }
            if (!removed) {
                throw Router.bad("parent_not_found", "This parent is not linked to your children.");
            }
            return AccountsApi.status(true);
        });

        // ---- phone binding and centre changes (cn) ----
        r.add("POST", "account/bindParentPhoneNum", req -> {
            String phone = req.need("phoneNumber");
            JsonObject other = st.find("accounts", "phoneNumber", phone);
            if (other != null && !other.equals(req.user)) {
                throw Router.bad("phone_already_used", "This phone number already has an account.");
            }
            AccountsApi.useCode(st, phone, req.q("captcha", ""));
            req.user.addProperty("phoneNumber", phone);
            for (JsonElement id : AccountsApi.childIds(req)) {
                JsonObject c = st.need("children", id.getAsString());
                if (!AccountsApi.contact(c, phone)) {
                    throw Router.bad("child_not_found", "This child is not registered with this phone number.");
                }
                AccountsApi.guardian(st, req.userId(), str(c, "id"), req.q("relationship", "Other"));
            }
            return AccountsApi.status(true);
        });
        r.add("GET", "students/getChangeChildren", req -> {
            JsonArray bind = new JsonArray();
            JsonArray unbind = new JsonArray();
            for (JsonObject ch : pending(st, req.userId())) {
                JsonObject c = st.byId("children", str(ch, "childId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "display_name"));
                o.addProperty("childAvatarUrl", str(c, "avatar_url"));
                ("unbind".equals(str(ch, "kind")) ? unbind : bind).add(o);
            }
            JsonArray contact = new JsonArray();
            String phone = str(req.user, "phoneNumber");
            for (JsonObject c : st.list("children")) {
                if (AccountsApi.contact(c, phone)
                        && HomeApi.relationship(st, req.userId(), str(c, "id")) == null
                        && pending(st, req.userId()).stream().noneMatch(p -> str(c, "id").equals(str(p, "childId")))) {
                    contact.add(AccountsApi.contactChild(st, c));
                }
            }
            JsonObject o = new JsonObject();
            o.add("bindChildren", bind);
            o.add("unBindChildren", unbind);
            o.add("contactChildren", contact);
            return o;
        });
        r.add("POST", "students/confirmChangeChildren", req -> {
            JsonArray ids = AccountsApi.childIds(req);
            for (JsonObject ch : pending(st, req.userId())) {
                if (!ids.toString().contains("\"" + str(ch, "childId") + "\"")) {
                    continue;
                }
                ch.addProperty("confirmed", true);
                if ("unbind".equals(str(ch, "kind"))) {
                    for (JsonObject g : st.where("guardians", "childId", str(ch, "childId"))) {
                        if (req.userId().equals(str(g, "parentId"))) {
                            st.remove("guardians", g);
                        }
                    }
                } else {
                    AccountsApi.guardian(st, req.userId(), str(ch, "childId"), str(ch, "relationship"));
                }
            }
            return AccountsApi.status(true);
        });
    }

    /** The relationship, which must be one of the listed ones (any language). */
    static String relationship(Store st, String rel) {
        if (rel == null || rel.trim().isEmpty()) {
            throw Router.bad("relationship_required", "Choose a relationship.");
        }
        for (JsonObject l : st.list("relationships")) {
            if (Store.arr(l, "relationships").toString().contains("\"" + rel.trim() + "\"")) {
                return rel.trim();
            }
        }
        throw Router.bad("relationship_invalid", "Unknown relationship: " + rel);
    }

    private static JsonObject pushSettings(Store st, String parentId) {
        JsonObject p = st.find("push_settings", "parentId", parentId);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("parentId", parentId);
            p.addProperty("all", true);
            p.add("off", new JsonArray());
            st.add("push_settings", p);
        }
        return p;
    }

    private static JsonObject push(Store st, String parentId) {
        JsonObject p = pushSettings(st, parentId);
        JsonObject all = new JsonObject();
        all.addProperty("type", "ALL");
        all.addProperty("name", "All notifications");
        all.addProperty("status", bool(p, "all"));
        JsonArray items = new JsonArray();
        for (JsonObject t : st.list("push_types")) {
            JsonObject o = Store.pick(t, "type", "name", "description");
            o.addProperty("title", str(t, "name"));
            o.addProperty("status", !Store.arr(p, "off").toString().contains("\"" + str(t, "type") + "\""));
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("all", all);
        o.add("itemSettings", items);
        return o;
    }

    /** Other accounts linked to any of this parent's children. */
    private static List<JsonObject> coParents(Store st, String parentId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject c : HomeApi.children(st, parentId)) {
            for (JsonObject g : st.where("guardians", "childId", str(c, "id"))) {
                JsonObject acc = st.byId("accounts", str(g, "parentId"));
                if (acc != null && !parentId.equals(str(acc, "id")) && !out.contains(acc)) {
                    out.add(acc);
                }
            }
        }
        return out;
    }

    private static JsonObject parentInfo(StubServer s, JsonObject acc, String parentId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", parentId);
        o.addProperty("displayName", str(acc, "display_name"));
        o.addProperty("avatarMediaUrl", str(acc, "avatar_url"));
        List<JsonObject> kids = HomeApi.children(s.store, parentId);
        o.addProperty("relationship", kids.isEmpty() ? null : HomeApi.relationship(s.store, parentId, str(kids.get(0), "id")));
        return o;
    }

    private static List<JsonObject> pending(Store st, String parentId) {
        return st.filter("child_changes", c -> parentId.equals(str(c, "parentId")) && !bool(c, "confirmed"));
    }
}
