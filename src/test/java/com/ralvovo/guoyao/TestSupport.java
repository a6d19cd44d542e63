package com.ralvovo.guoyao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import server.PatientServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the patient-server stand-in, waiting for answers, signing in. */
public final class TestSupport {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private static PatientServer server;

    private TestSupport() {
    }

    /** The stand-in at the address of the guoyao.host setting (a free local port when unset), from its seed. */
    public static synchronized PatientServer server() {
        // ButterKnife drops every bound click until the looper runs once after one; a test that
        // ended right after a click would otherwise leave the next tests' clicks dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (server == null) {
            if (System.getProperty("guoyao.host") == null) {
                try (ServerSocket s = new ServerSocket(0)) {
                    System.setProperty("guoyao.host", "http://127.0.0.1:" + s.getLocalPort());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            server = PatientServer.start(URI.create(System.getProperty("guoyao.host")).getPort());
        } else {
            server.reset();
        }
        return server;
    }

    /** The stand-in's data as it stands: a test changes there what no call of the app changes. */
    public static JSONObject data() {
        return ReflectionHelpers.getField(server, "db");
    }

    /** Stops the stand-in; the next server() starts it again on the same port. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from the client's worker thread). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the answers still on their way arrive within this test: one left behind would reach the
     * next test's main looper before its application exists. The client asks one request at a time.
     */
    public static void settle() {
        ExecutorService client = ReflectionHelpers.getField(JDHttpClient.getInstance(), "executor");
        for (int i = 0; i < 3; i++) {
            try {
                client.submit(() -> { }).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the next screen the activity starts and returns its Intent. */
    public static Intent next(Activity a) {
        Intent[] i = new Intent[1];
        waitFor("a screen", () -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /** The text of the view with this id under root (a TextView or a PreferenceRightDetailView row). */
    public static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof PreferenceRightDetailView ? ((PreferenceRightDetailView) v).getContent() : ((TextView) v).getText().toString();
    }

    /** Posts a form to the stand-in and returns its answer. */
    public static JSONObject post(String path, String... keyValues) {
        return postTo(HttpConstants.HTTP_HOST_URL_APP + path, keyValues);
    }

    /** Posts a form to the given address and returns the JSON answer. */
    public static JSONObject postTo(String url, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            return JSON.parseObject(body.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Intent with which the WeChat app hands an answer to one of the app's wxapi entry screens. */
    public static Intent weChatAnswer(Class<?> entry, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://answer", from = "com.tencent.mm";
        int version = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", version).putExtra("_mmessage_appPackage", from)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, from));
    }

    /** Signs the seeded patient in on the stand-in and stores the user as the app does after a login. */
    public static UserBean signIn() {
        server();
        JSONObject answer = post(HttpConstants.REQEST_AILEYUN_LOGIN, "phone", PHONE, "password", PASSWORD);
        UserBean user = answer.getObject("data", UserBean.class);
        MyApplication.getInstance().userManager.resetUser(user);
        return user;
    }
}
