/*
 * Starts WeChat sign-in from one shared instance: each call builds an API object for the app id,
 * registers the app and sends an auth request for the user-info scope. The method returns nothing;
 * the answer does not come back through this class.
 */
package com.ralvovo.guoyao.utils;

import android.widget.Toast;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.constants.GlobalConstants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in with WeChat: sends the auth request to the WeChat app; nothing happens without it.
 */
public class WechatLogin {

    private static final WechatLogin instance = new WechatLogin();

    public static WechatLogin getInstance() {
        return instance;
    }

    public void wx_Login() {
        MyApplication app = MyApplication.getInstance();
        IWXAPI api = WXAPIFactory.createWXAPI(app, GlobalConstants.WECHAT_APP_ID, true);
        api.registerApp(GlobalConstants.WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(app, "您还未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Under OAuth the state string is returned unchanged with the response, so the receiver
        // can match it to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }
}
