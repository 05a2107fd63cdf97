package com.norsaren.apple.bloodline;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Base of the app's tests: starts the server stand-in in-process on a free port, points the app
 * at it with the bloodline.server setting, and lets a test wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
        System.setProperty("bloodline.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("bloodline.server");
    }

    /**
     * Runs what the test's last clicks posted: ButterKnife's click debouncer re-enables clicks
     * from a posted runnable, and its flag is static, so it must run before the next test.
     */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, as the app's handlers answer on it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Sends a request to the server stand-in, as a second device would. */
    protected static String call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("api-token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Signs a phone number up on the server with its captcha and returns the login answer. */
    protected static String login(String phone) throws Exception {
        call("GET", "/captcha/send?phone=" + phone + "&verify=false", null, null);
        return call("POST", "/login/captcha", "phone=" + phone + "&captcha=" + ApiServer.captcha(phone), null);
    }
}
