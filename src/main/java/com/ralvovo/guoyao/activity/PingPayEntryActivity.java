/*
 * Confirms a PingPay trade with the server as soon as the screen opens, then closes the screen
 * when the answer arrives. The server's verdict becomes "success" or "fail". Together with the
 * order id taken from the response data, it is posted as a PayResultEvent before finish.
 */
package com.ralvovo.guoyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.notification.PayResultEvent;
import com.ralvovo.guoyao.utils.pay.PayUtils;

import de.greenrobot.event.EventBus;

public class PingPayEntryActivity extends Activity {
    TextView tvResult;
    TextView tvHint;
    ImageView ivPayResult;
    Button btnPayFinish;

    String tradeNo;
    String objectId;
    String payResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        tradeNo = intent.getStringExtra("tradeNo");
        // PaymentSelectionActivity passes only "tradeNo", so this may be null; the response data
        // overwrites it in either case.
        objectId = intent.getStringExtra("orderId");
        payResult = "";
        //去应用服务器，查询本次交易的结果
        JDHttpClient.getInstance().getPayResult(this, tradeNo, PayUtils.EPayType.PINGPP, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                payResult = bean.isSuccess() ? "success" : "fail";
                objectId = bean.getData();
                EventBus.getDefault().post(new PayResultEvent(tradeNo, "PingPay", tradeNo, payResult, objectId));
                finish();
            }
        });
    }

    /**
     * Connected to the finish button by the view binding.
     */
    void finishOnClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
