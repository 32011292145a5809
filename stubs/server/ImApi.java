package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static server.Store.bool;
import static server.Store.str;

/**
 * The chat service behind the chat SDK stand-in (stubs/com/hyphenate): a parent signs in with the
 * chat user name and password of the sign-in's commInfo (user id upper-cased + "LG", imPassword)
 * and gets a session; the groups are the chat groups (chat_groups) of the parent's children whose
 * class has chat open, each described by the child's id. Sent messages go to POST comm/records.
 */
public class ImApi {

    static void register(StubServer s) {
        Store st = s.store;
        s.router.open("POST", "im/login", req -> {
            String username = req.need("username");
            JsonObject acc = null;
            for (JsonObject a : st.list("accounts")) {
                if (username.equalsIgnoreCase(str(a, "id") + "LG")) {
                    acc = a;
                }
            }
            String password = acc == null || str(acc, "imPassword") == null ? "YOUR_IM_PASSWORD" : str(acc, "imPassword");
            if (acc == null || !password.equals(req.q("password", ""))) {
                throw Router.bad("im_auth_failed", "Wrong chat user name or password.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("access_token", s.newSession(acc));
            o.addProperty("user_id", str(acc, "id"));
            return o;
        });
        s.router.add("GET", "im/users/{username}/groups", req -> {
            if (!req.var("username").equalsIgnoreCase(req.userId() + "LG")) {
                throw Router.bad("not_allowed", "These groups belong to another user.");
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : HomeApi.children(st, req.userId())) {
                JsonObject g = st.find("chat_groups", "childId", str(c, "id"));
                if (g == null || !bool(st.byId("groups", str(c, "groupId")), "comm_open")) {
                    continue;
                }
                JsonArray members = new JsonArray();
                for (JsonObject m : ChatApi.members(st, g)) {
                    members.add(str(m, "id").toUpperCase() + "LG");
                }
                JsonObject o = new JsonObject();
                o.addProperty("groupId", str(g, "id"));
                o.addProperty("groupName", str(g, "name"));
                o.addProperty("owner", str(g, "owner") == null ? null : str(g, "owner").toUpperCase() + "LG");
                o.addProperty("description", str(c, "id"));
                o.add("members", members);
                out.add(o);
            }
            return out;
        });
    }
}
