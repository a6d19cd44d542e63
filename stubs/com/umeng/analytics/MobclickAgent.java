// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps what it is told (open pages, events,
// the signed-in profile) in memory and writes it to the log; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static final List<String> openPages = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();
    private static String profileProvider;
    private static String profileId;

    public static synchronized void onPageStart(String page) {
        openPages.add(page);
        Log.d(TAG, "page start " + page);
    }

    public static synchronized void onPageEnd(String page) {
        openPages.remove(page);
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
        Log.d(TAG, "event " + eventId);
    }

    public static void onProfileSignIn(String id) {
        onProfileSignIn(null, id);
    }

    public static synchronized void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
        Log.d(TAG, "sign in " + provider + " " + id);
    }

    public static synchronized void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
        Log.d(TAG, "sign off");
    }
}
