/*
 * Calls StubServer over real HTTP with HttpURLConnection to test its token rule on
 * parents/u1001/children. A wrong token and the text "null" both get 401, a sign-in returns
 * access_token and user_id, and that token opens only the children of the user id sent alongside
 * it. setUp takes the base URL from StubServer.start() and then calls reset before each test.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in server refuses a request without the right token and accepts the token a sign-in
 * gave, through plain HTTP.
 */
public class StubServerTest {

    /**
     * Server root with a trailing slash, so paths are appended without a leading slash of their
     * own.
     */
    private String base;

    @Before
    public void setUp() {
        base = StubServer.start().base + "/";
        StubServer.reset();
    }

    @Test
    public void refusesWrongTokenAndAcceptsTheSignedInOne() throws Exception {
        assertEquals(401, call("GET", "parents/u1001/children", null, "Base wrong", "u1001").status);
        assertEquals(401, call("GET", "parents/u1001/children", null, "Base null", "null").status);

        Answer signIn = call("POST", "account/signin", "{\"email\":\"parent@example.com\",\"password\":\"Parent1234\"}", null, null);
        assertEquals(200, signIn.status);
        JsonObject account = JsonParser.parseString(signIn.body).getAsJsonObject();
        String token = account.get("access_token").getAsString();
        String userId = account.get("user_id").getAsString();

        // A valid token sent with X-UID u1002 for u1001's path is refused, so the token is checked
        // against the user id it came with, not on its own.
        assertEquals(401, call("GET", "parents/u1001/children", null, "Base " + token, "u1002").status);
        Answer children = call("GET", "parents/" + userId + "/children", null, "Base " + token, userId);
        assertEquals(200, children.status);
        assertTrue(children.body.contains("\"display_name\":\"Lily Clark\""));
    }

    private static class Answer {
        int status;
        String body;
    }

    /**
     * Authorization and X-UID are set only together, so no request carries a uid without a token.
     * Statuses of 400 or more are read from the error stream, which may be null, and then the body
     * is empty.
     */
    private Answer call(String method, String path, String json, String auth, String uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
            c.setRequestProperty("X-UID", uid);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        Answer a = new Answer();
        a.status = c.getResponseCode();
        try (InputStream in = a.status < 400 ? c.getInputStream() : c.getErrorStream()) {
            a.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return a;
    }
}
