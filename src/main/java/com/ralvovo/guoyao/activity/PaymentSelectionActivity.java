/*
 * Lets the user pay either for an existing order or for a doctor consultation, using Alipay or
 * WeChat. Two radio buttons choose the method, and onClick keeps them mutually exclusive. For
 * Alipay, the pay button asks the server for an order string and runs the Alipay SDK on a worker
 * thread. The SDK result comes back through mHandler, which confirms the payment with the server.
 * For WeChat, the button hands off to WXPayUtils and waits for a WXPayResultEvent on the EventBus.
 * The shared fields orderBean and tradeNo decide whether a result is re-posted as a PayResultEvent
 * or handled here by moving on to the next screen.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.OrderBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnBackPressListener;
import com.ralvovo.guoyao.notification.PayResultEvent;
import com.ralvovo.guoyao.notification.WXPayResultEvent;
import com.ralvovo.guoyao.utils.AliPay.AuthResult;
import com.ralvovo.guoyao.utils.AliPay.PayResult;
import com.ralvovo.guoyao.utils.pay.PayUtils;
import com.ralvovo.guoyao.wxapi.WXPayUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Map;

public class PaymentSelectionActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_price, tv_detail, tv_sub;
    RadioButton rb_alipay, rb_weixin;
    RelativeLayout rl_alypay, rl_wechatpay;
    String payOpenId;
    String payResult;
    String prepayId;
    /**
     * Built from the user's phone each time Alipay is chosen. It is the fallback when the SDK
     * result carries no out_trade_no, and it is what onActivityResult forwards.
     */
    public String tradeNo;
    /**
     * SDK_PAY_FLAG and SDK_AUTH_FLAG select the branch in mHandler.handleMessage; alipay() sends
     * SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int CANCEL_FLAG = 3;
    private String doctorid;
    private String objectId;
    /**
     * Set only when requestOrder succeeds, that is, on the order path. While it is non-null,
     * payment results are broadcast as PayResultEvent instead of being handled by navigation here.
     */
    private OrderBean orderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_selection);
        setMyTitle("支付订单");
        // Binding must come after setContentView, because the binder looks the views up in the
        // decor view and throws on a missing id; the bound fields are used right below.
        ButterKnife.bind(this);
        // An id containing the letter E, such as "E123", is treated as an order and loaded from
        // the server. Any other id uses the doctor name and price passed in the intent.
        objectId = getIntent().getSerializableExtra("objectId").toString();
        if (objectId.contains("E")) {
            requestOrder(objectId);
        } else {
            doctorid = getIntent().getStringExtra("doctorId");
            String dname = getIntent().getStringExtra("doctorName");
            tv_detail.setText("向" + dname + "发起的离线提问");
            String doctorprice = getIntent().getStringExtra("price");
            // The price extra is shown exactly as given, without the division by 100 that
            // requestOrder applies to order prices.
            tv_price.setText(doctorprice);
        }

        rb_weixin.setOnClickListener(this);
        rb_alipay.setOnClickListener(this);
        rl_alypay.setOnClickListener(this);
        rl_wechatpay.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        showCustomView("TOPTITLE", "支付", true, false, true);
        // The title-bar back button and the system back key behave the same way: a toast, then
        // result code 33 to the caller.
        leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                ToastUtils.show(PaymentSelectionActivity.this, "咨询已保存，请在咨询记录中查看", Toast.LENGTH_LONG);
                setResult(33);
                finish();
            }
        });
        // Pairs with the unregister in onDestroy. While registered, onEventMainThread receives
        // WXPayResultEvent.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The onPageStart/onPageEnd calls in onResume and onPause bracket the time this page is
        // visible for the analytics agent.
        MobclickAgent.onPageStart("支付选择");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付选择");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        ToastUtils.show(PaymentSelectionActivity.this, "咨询已保存，请在咨询记录中查看", Toast.LENGTH_LONG);
        setResult(33);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both the rows and the radio buttons toggle the pair, so at most one method is checked;
        // with neither checked, the pay button only shows a prompt.
        switch (v.getId()) {
            case R.id.rb_alipay:
                rb_alipay.setChecked(true);
                rb_weixin.setChecked(false);
                break;
            case R.id.rb_weixin:
                rb_alipay.setChecked(false);
                rb_weixin.setChecked(true);
                break;
            case R.id.rl_alypay:
                rb_alipay.setChecked(true);
                rb_weixin.setChecked(false);
                break;
            case R.id.rl_wechatpay:
                rb_alipay.setChecked(false);
                rb_weixin.setChecked(true);
                break;
            case R.id.tv_pay_btn://立即支付
                if (rb_alipay.isChecked()) {
                    setLoadingViewState(1);
                    // A fresh trade number is made on every press. It is sent with objectId to the
                    // server and kept for matching the result later.
                    tradeNo = PayUtils.createTradeNo(application.userManager.getUserBean().getPhone());
                    JDHttpClient.getInstance().reqGetAlippCharge(this, objectId, tradeNo, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> bean) {
                            super.onRequestCallback(bean);
                            if (bean.isSuccess()) {
                                // The data is the order string passed to the SDK. alipay() returns
                                // at once, and the outcome arrives later in mHandler.
                                alipay(bean.getData());
                            } else {
                                ToastUtils.show(PaymentSelectionActivity.this, bean.getMessage());
                            }
                            // Runs whether or not the SDK was started, so the loading view is gone
                            // while the Alipay flow is on screen.
                            dismissLoadingView();
                        }
                    });
                } else if (rb_weixin.isChecked()) {// 微信支付
                    setLoadingViewState(1);
                    // The loading view stays up until a WXPayResultEvent arrives;
                    // onEventMainThread hides it only on the failure branch.
                    WXPayUtils.WeixinPay(this, application.userManager.getUserBean().getPhone(), objectId);
                } else {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        dismissLoadingView();
        // The loading view is hidden on any return. Only request code 1 with RESULT_OK is acted
        // on, reading the "pay_result" extra.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // On the order path, the result is broadcast with tradeNo in both id fields and
                // "PingPay" as the channel. Otherwise PingPayEntryActivity checks the trade with
                // the server and posts the event itself.
                if (orderBean != null) {
                    String payresult = tradeNo;
                    EventBus.getDefault().post(new PayResultEvent(payresult, "PingPay", tradeNo, result, objectId));
                } else {
                    Intent intent = new Intent(this, PingPayEntryActivity.class);
                    intent.putExtra("tradeNo", tradeNo);
                    startActivity(intent);
                }
                dismissLoadingView();
                finish();
            }
        }
    }

    /**
     * Loads the order and shows its id and price. The price is stored in hundredths, so 1250
     * displays as 12.5, and a null price displays as 0.0. On failure only the server message is
     * shown and orderBean stays null, which keeps payments on the consultation path.
     */
    public void requestOrder(final String orderId) {
        JDHttpClient.getInstance().reqOrder(this, orderId, new JDHttpResponseHandler<OrderBean>(new TypeReference<BaseBean<OrderBean>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<OrderBean> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess() && bean.getData() != null) {
                    orderBean = bean.getData();
                    tv_detail.setText("订单号" + orderBean.getOrderId());
                    String priceStr = orderBean.getOrderPrice() == null ? "0" : String.valueOf(orderBean.getOrderPrice());
                    tv_price.setText(String.valueOf(Double.valueOf(priceStr) / 100));
                    tv_sub.setText("确认支付￥" + String.valueOf(Double.valueOf(priceStr) / 100));
                } else {
                    Toast.makeText(PaymentSelectionActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(WXPayResultEvent event) {
        if (orderBean != null) {
            EventBus.getDefault().post(new PayResultEvent(event.prepayId, "WeixinPay", event.prepayId, event.paySuccess, objectId));
        } else {
            if (event.paySuccess.equals("success")) {
                showToast("支付成功,请关注咨询状态");
                // After a 3-second delay, a caller that passed requestcode "200" gets result 200.
                // For any other caller, the launching intent is reused, extras included, to open
                // ConsultListActivity.
                application.getWorkHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = getIntent();
                        String requestCode = intent.getStringExtra("requestcode");
                        if ("200".equals(requestCode)) {
                            PaymentSelectionActivity.this.setResult(200);
                            PaymentSelectionActivity.this.finish();
                        } else {
                            intent.setClass(PaymentSelectionActivity.this, ConsultListActivity.class);
                            startActivity(intent);
                            PaymentSelectionActivity.this.finish();
                        }
                    }
                }, 3000L);
            } else {
                dismissLoadingView();
                ToastUtils.show(PaymentSelectionActivity.this, "支付失败，请稍后再试");
            }
        }


    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * goes to mHandler, which runs on the main thread that created this activity, so the UI work
     * there is allowed.
     */
    public void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentSelectionActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    // 商户私钥
    public static final String RSA_PRIVATE = "";
    /**
     * Processes SDK results on the main thread. The pay branch asks the server to confirm before
     * treating a payment as done; the auth branch only shows a toast.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultJson = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // The out_trade_no in the SDK's JSON result overrides the stored tradeNo. A
                    // null result, a missing alipay_trade_app_pay_response or bad JSON leaves the
                    // stored value, because any exception is swallowed.
                    String tradeNo = PaymentSelectionActivity.this.tradeNo;
                    try {
                        JSONObject json = JSONObject.parseObject(resultJson);
                        if (json != null) {
                            JSONObject response = json.getJSONObject("alipay_trade_app_pay_response");
                            tradeNo = response.getString("out_trade_no");
                        }
                    } catch (Exception e) {

                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        JDHttpClient.getInstance().getPayResult(PaymentSelectionActivity.this, tradeNo, PayUtils.EPayType.ALYPAY, new JDHttpResponseHandler<String>
                                (new TypeReference<BaseBean<String>>() {
                                }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> bean) {
                                super.onRequestCallback(bean);
                                // A payment counts as done only when the server confirms this
                                // tradeNo; status 9000 from the SDK alone is not enough.
                                String result = bean.isSuccess() ? "success" : "fail";
                                if ("success".equals(result)) {
                                    showToast("支付成功,请关注咨询状态");
                                    // Same navigation as the WeChat path, but after 1 second:
                                    // requestcode "200" returns result 200, and any other caller
                                    // goes on to ConsultListActivity with the launching intent.
                                    application.getWorkHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = getIntent();
                                            String requestCode = intent.getStringExtra("requestcode");
                                            if ("200".equals(requestCode)) {
                                                PaymentSelectionActivity.this.setResult(200);
                                                PaymentSelectionActivity.this.finish();
                                            } else {
                                                intent.setClass(PaymentSelectionActivity.this, ConsultListActivity.class);
                                                startActivity(intent);
                                                PaymentSelectionActivity.this.finish();
                                            }
                                        }
                                    }, 1000L);
                                } else {
                                    dismissLoadingView();
                                    showToast("支付失败,请稍后再试");
                                }
                            }
                        });
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // Status 6001 is reported as a cancellation, and any other status
                            // other than 9000 as a failure.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(PaymentSelectionActivity.this, "支付取消");
                                }
                            });
                            dismissLoadingView();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(PaymentSelectionActivity.this, "支付失败");
                                }
                            });
                            dismissLoadingView();
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // The toast shows the auth code in both outcomes.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PaymentSelectionActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PaymentSelectionActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
