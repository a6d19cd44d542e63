/*
 * Takes WeChat's pay answer when the WeChat app opens this screen: onCreate has the WeChat SDK
 * read the opening Intent and call back onReq or onResp, then finishes straight away, so nothing
 * is shown.
 */
package com.ralvovo.guoyao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralvovo.guoyao.constants.GlobalConstants;
import com.ralvovo.guoyao.notification.WXPayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat hands its pay answers to the app here; each is posted as a WXPayResultEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof PayResp) {
            // Only ERR_OK is posted as "success". A cancel or any other code is posted as "fail".
            // Both carry the prepayId from the answer.
            EventBus.getDefault().post(new WXPayResultEvent(((PayResp) resp).prepayId, resp.errCode == BaseResp.ErrCode.ERR_OK ? "success" : "fail"));
        }
    }
}
