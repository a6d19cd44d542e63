// Stand-in for the QQ open SDK's Tencent entry point, for machines with no QQ app: sign-in
// completes at once (on the main looper) with a JSON object holding the openid of this device's
// QQ user (made up once per app id and process), a fresh access token and expires_in; a share
// reports success; the session the app sets is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Tencent {

    private static final long EXPIRES_IN_SECONDS = 7776000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Tencent> INSTANCES = new HashMap<>();
    private static final Map<String, String> OPEN_IDS = new HashMap<>();

    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        signIn(listener);
        return 0;
    }

    public int reAuth(Activity activity, String scope, IUiListener listener) {
        signIn(listener);
        return 0;
    }

    private void signIn(final IUiListener listener) {
        String openId;
        synchronized (Tencent.class) {
            openId = OPEN_IDS.get(appId);
            if (openId == null) {
                openId = randomHex(16);
                OPEN_IDS.put(appId, openId);
            }
        }
        String accessToken = randomHex(16);
        token.setOpenId(openId);
        token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN_SECONDS));
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format(Locale.US, "%02X", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /** Outcomes are already delivered through the listener; nothing arrives here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Outcomes are already delivered through the listener; nothing arrives here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
