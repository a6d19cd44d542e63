/*
 * Starts a WeChat Pay. WeixinPay builds a trade number from the phone and asks JDHttpClient for a
 * prepay order for objectId. In that request's callback it turns the returned JSON into a PayReq
 * and hands it to the WeChat SDK. The outcome of a handed-over payment comes back through
 * WXPayEntryActivity. Failures before the hand-off are posted here as WXPayResultEvent on the
 * default EventBus.
 */
package com.ralvovo.guoyao.wxapi;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.constants.GlobalConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.notification.WXPayResultEvent;
import com.ralvovo.guoyao.utils.pay.PayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * WeChat Pay: asks the server for a prepay order, then hands the pay request to the WeChat app.
 * When that cannot happen (server refusal, no WeChat app) a failed WXPayResultEvent is posted.
 */
public final class WXPayUtils {

    private WXPayUtils() {
    }

    public static void WeixinPay(final Context context, String phone, String objectId) {
        String tradeNo = PayUtils.createTradeNo(phone);
        JDHttpClient.getInstance().reqPrepayId(context, objectId, tradeNo, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                // A refused request or a null data field ends the payment here. No order exists
                // yet, so the "fail" event carries a null prepayId.
                if (!bean.isSuccess() || bean.getData() == null) {
                    EventBus.getDefault().post(new WXPayResultEvent(null, "fail"));
                    return;
                }
                // data is a JSON string. Each PayReq field is read from the key of the same name,
                // and a missing key leaves that field null.
                JSONObject data = JSON.parseObject(bean.getData());
                PayReq req = new PayReq();
                req.appId = data.getString("appId");
                req.partnerId = data.getString("partnerId");
                req.prepayId = data.getString("prepayId");
                req.packageValue = data.getString("packageValue");
                req.nonceStr = data.getString("nonceStr");
                req.timeStamp = data.getString("timeStamp");
                req.sign = data.getString("sign");
                // Falls back to the app's own WeChat id when the answer carries no appId. That
                // same id is used to register and to send.
                String appId = req.appId == null ? GlobalConstants.WECHAT_APP_ID : req.appId;
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
                api.registerApp(appId);
                // If the SDK does not send the request, WXPayEntryActivity gets no answer for it,
                // so the failure is posted here with the order's prepayId.
                if (!api.sendReq(req)) {
                    EventBus.getDefault().post(new WXPayResultEvent(req.prepayId, "fail"));
                }
            }
        });
    }
}
