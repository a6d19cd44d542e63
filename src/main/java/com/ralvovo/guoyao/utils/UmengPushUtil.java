package com.ralvovo.guoyao.utils;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Binds the push alias of this device: the user's phone as alias, the hospital id as its type.
 */
public class UmengPushUtil {

    private final PushAgent pushAgent;

    public UmengPushUtil(Context context) {
        pushAgent = PushAgent.getInstance(context);
    }

    public void setAliasandtype(String alias, String type) {
        pushAgent.addAlias(alias, type);
    }

    public void removeAliasandtype(String alias, String type) {
        pushAgent.deleteAlias(alias, type);
    }
}
