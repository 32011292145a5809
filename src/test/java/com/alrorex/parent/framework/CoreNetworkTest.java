/*
 * Checks the app's request path against an HttpServer that the test runs itself on the port of the
 * configured server URL. Each request's headers are kept by path, and the volatile status and body
 * fields, set by each test before the call, decide the answer. modifyMail sends a real Repository
 * call into a Recorder whose event names the callback RxBaseObserver chose. assertSignedOut checks
 * what a 401 leaves behind: an empty account and a started sign-in screen flagged otherLogin.
 */
package com.alrorex.parent.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alrorex.parent.bean.ErrorBean;
import com.alrorex.parent.cleanservice.ModifyMailService;
import com.alrorex.parent.framework.repository.data.Repository;
import com.alrorex.parent.framework.rx.RxBaseObserver;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.support.libs.http.FilterTokenHttpResponseHandler;
import com.alrorex.parent.support.libs.http.RequestParams;
import com.alrorex.parent.support.shareprefernceshelper.SharePrefernceUtil;
import com.alrorex.parent.support.utility.PropertyUtil;
import com.alrorex.parent.support.utility.http.SyncHttpUtil;
import com.alrorex.parent.support.utility.http.UrlUtil;
import com.alrorex.parent.ui.oauth.LoginActivityLG;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network rules every screen rests on, against a small HTTP server on the configured address:
 * the headers sent, RxBaseObserver's 400 / 401 / time-out branches and the 401 of the app's text
 * handler.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreNetworkTest {
    private HttpServer server;
    /**
     * Headers per request path, where the last request to a path wins. It is a concurrent map
     * because the server's handler thread writes it while the test thread reads.
     */
    private final Map<String, Headers> requests = new ConcurrentHashMap<>();
    /**
     * status and body are volatile so that values set on the test thread are seen by the server's
     * handler thread.
     */
    private volatile int status = 200;
    private volatile String body = "{}";
    private Application app;

    /** Records which callback RxBaseObserver chose. */
    private static class Recorder<T> extends RxBaseObserver<T> {
        /**
         * event stays null when no callback ran, as on a 401.
         */
        String event;
        ErrorBean errorBean;

        @Override
        public void success(T t) {
            event = "success";
        }

        @Override
        public void error() {
            event = "error";
        }

        @Override
        public void timeOut() {
            event = "timeOut";
        }

        @Override
        public void errorMsg(ErrorBean bean) {
            event = "errorMsg";
            errorBean = bean;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The stand-in server may hold the configured port (once per JVM); this test answers there
        // itself, so that it sees the headers and chooses the status.
        StubServer.start();
        StubServer.stop();
        // The server binds to the port of the URL the app builds its requests on, so the app's
        // calls reach this handler.
        int port = URI.create(UrlUtil.getJavaLeftUrl()).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // A length of -1 tells HttpServer that no body follows; 0 would mean a chunked body.
            // This is how the empty 401 is sent.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // With this session, the header test expects "Base " plus access_token as Authorization,
        // user_id as X-UID and token as X-LG-Token.
        SharePrefernceUtil.putString("alrorex_2.5plus", "oauth_respose",
                "{\"user_id\":\"P1\",\"access_token\":\"tok1\",\"token\":\"fcm1\",\"role\":\"parent\"}");
        GlobalApplication.getInstance().reloadAccountBean();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Recorder<Object> modifyMail() {
        Recorder<Object> recorder = new Recorder<>();
        // cast lets the Recorder<Object> subscribe whatever type modifyMail emits. The tests read
        // event right after this returns, so they expect the call to finish during subscribe.
        new Repository(app).modifyMail(new ModifyMailService.RequestValues("new@mail.test"))
                .cast(Object.class).subscribe(recorder);
        return recorder;
    }

    @Test
    public void badRequestReachesErrorMsgAndTheHeadersAreSent() {
        status = 400;
        // A 400 whose body is JSON reaches errorMsg with the body parsed into an ErrorBean.
        body = "{\"error_message\":\"Email already used\",\"code\":\"email_exists\"}";
        Recorder<Object> recorder = modifyMail();

        assertEquals("errorMsg", recorder.event);
        assertEquals("Email already used", recorder.errorBean.getError_message());
        Headers headers = requests.get("/users/updateEmail");
        assertEquals("Base tok1", headers.getFirst("Authorization"));
        assertEquals("P1", headers.getFirst("X-UID"));
        assertEquals("fcm1", headers.getFirst("X-LG-Token"));
        assertEquals("Parents", headers.getFirst("X-LG-AppType"));
        assertEquals("Android", headers.getFirst("X-LG-Platform"));
        assertEquals("2", headers.getFirst("X-LG-IMVersion"));
        assertTrue(headers.getFirst("User-Agent").startsWith("Android ( phone_version:"));
    }

    @Test
    public void badRequestWhoseBodyIsNotJsonIsAnError() {
        status = 400;
        // The same 400 with a body that is not JSON goes to error instead of errorMsg.
        body = "<html>Bad gateway</html>";
        assertEquals("error", modifyMail().event);
    }

    @Test
    public void unauthorizedSignsOutToTheSignInScreen() {
        status = 401;
        body = "";
        Recorder<Object> recorder = modifyMail();

        // On a 401, no callback of the observer runs; the app signs out instead.
        assertNull(recorder.event);
        assertSignedOut();
    }

    @Test
    public void unreachableServerIsATimeOut() {
        // With the server stopped, nothing listens on the port. The failed connection is reported
        // as timeOut.
        server.stop(0);
        assertEquals("timeOut", modifyMail().event);
    }

    @Test
    public void textHandlerSignsOutOnUnauthorized() {
        status = 401;
        body = "{\"error_message\":\"token expired\"}";
        // The text handler's path, rather than the RxBaseObserver one, signs out the same way on a
        // 401.
        SyncHttpUtil.post(app, UrlUtil.getPostMediaUrl(false), new RequestParams(), new FilterTokenHttpResponseHandler());

        assertEquals("Base tok1", requests.get("/medias/upload").getFirst("Authorization"));
        assertSignedOut();
    }

    @Test
    public void urlsAreBuiltOnTheConfiguredServer() {
        assertEquals(PropertyUtil.getServerUrl(), UrlUtil.getJavaLeftUrl());
        // Invitation tokens are form-encoded: in "AB 12/3" the space becomes "+" and the slash
        // becomes "%2F", appended after "account/invitation/".
        assertEquals(UrlUtil.getJavaLeftUrl() + "account/invitation/AB+12%2F3", UrlUtil.getCheckTokenUrl("AB 12/3"));
    }

    private void assertSignedOut() {
        assertFalse(GlobalApplication.getInstance().getAccountBean().isMakeSense());
        Intent next = shadowOf(app).getNextStartedActivity();
        // The sign-in screen must be the next start of the application, and it must carry
        // otherLogin=true.
        assertEquals(LoginActivityLG.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("otherLogin", false));
    }
}
