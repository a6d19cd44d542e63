// Stand-in for the Umeng push SDK's PushAgent, for machines with no push service: registering
// gives a made-up device token (on the main looper); aliases and notification settings are only
// logged. Nothing is sent anywhere, and no message arrives by itself: a test or run hands one to
// getMessageHandler().
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

/**
 * Imitates the push agent with no service behind it. Every register call returns the same random
 * 44-character token for the process, posted to the main looper. Notification settings and aliases
 * are only written to the log, while the real SDK applies or uploads them.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private String registrationId;
    private UmengMessageHandler messageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token;
        synchronized (this) {
            if (registrationId == null) {
                registrationId = randomToken();
            }
            token = registrationId;
        }
        Log.d(TAG, "registered " + token);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token);
                }
            });
        }
    }

    private static String randomToken() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(44);
        for (int i = 0; i < 44; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setPushCheck(boolean pushCheck) {
        Log.d(TAG, "push check " + pushCheck);
    }

    public void setDisplayNotificationNumber(int number) {
        Log.d(TAG, "display notification number " + number);
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        Log.d(TAG, "no disturb " + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
    }

    public void addAlias(String alias, String aliasType) {
        Log.d(TAG, "add alias " + aliasType + "=" + alias);
    }

    public void deleteAlias(String alias, String aliasType) {
        Log.d(TAG, "delete alias " + aliasType + "=" + alias);
    }
}
