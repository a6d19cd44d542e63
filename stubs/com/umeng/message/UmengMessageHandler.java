// Stand-in for the Umeng push SDK's UmengMessageHandler: the app overrides what it handles; the
// push service (here a test or a run) hands each pass-through message to dealWithCustomMessage.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
