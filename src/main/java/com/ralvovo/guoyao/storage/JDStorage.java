/*
 * One shared store: every call opens the same named SharedPreferences file through the application
 * object, so values written by one caller are seen by all. Writes use apply, which updates the
 * in-memory values at once and writes to disk in the background.
 */
package com.ralvovo.guoyao.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvovo.guoyao.MyApplication;

/**
 * Key-value store kept across starts, backed by the application's SharedPreferences.
 */
public class JDStorage {

    private static final String PREFS_NAME = "jd_storage";

    private static final JDStorage instance = new JDStorage();

    public static JDStorage getInstance() {
        return instance;
    }

    /**
     * Looked up on every call rather than kept, so MyApplication.getInstance() must already return
     * the application whenever any method here runs.
     */
    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void storeStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void storeLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void storeBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void clearAll() {
        prefs().edit().clear().apply();
    }
}
