// Stand-in for the QQ open SDK's UserInfo: the QQ profile API bound to a session. The app only
// constructs it; no profile is fetched.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }
}
