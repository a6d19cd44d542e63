/*
 * Invisible relay activity: onCreate passes the launching intent to the WeChat SDK with this
 * object as handler, then finishes at once. Only sign-in responses are acted on. Failures show a
 * toast, and success sends the code to the app's server through JDHttpClient.reqWechatToken. The
 * callback parses the returned JSON data and then either shows an error or calls
 * LoginActivity.oauthLogin with the access token and openid.
 */
package com.ralvovo.guoyao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.constants.GlobalConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answers to the app here. A sign-in answer's code is traded with WeChat's OAuth
 * service for the openid and access token, and the server sign-in then runs as for QQ.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, GlobalConstants.WECHAT_APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        // Cancellation gets its own message; every other error code gets the generic failure
        // toast.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消" : "微信授权失败");
            return;
        }
        JDHttpClient.getInstance().reqWechatToken(this, ((SendAuth.Resp) resp).code, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                // A failed server response leaves o null, so the server's message is shown
                // instead.
                JSONObject o = bean.isSuccess() ? JSONObject.parseObject(bean.getData()) : null;
                // A body without openid is treated as an error answer, and its errmsg field is
                // shown.
                if (o == null || o.getString("openid") == null) {
                    ToastUtils.show(WXEntryActivity.this, o == null ? bean.getMessage() : o.getString("errmsg"));
                } else {
                    LoginActivity.oauthLogin(WXEntryActivity.this, o.getString("access_token"), o.getString("openid"));
                }
            }
        });
    }
}
