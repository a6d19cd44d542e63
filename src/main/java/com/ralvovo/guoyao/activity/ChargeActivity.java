/*
 * Lets the signed-in patient top up their visit card online. The card number is taken from the
 * current user, and tapping submit creates a recharge order for the entered amount. When the order
 * id comes back, a second request fetches the payment page address stored under the PAYMENT_H5_URL
 * key. WebViewActivity then opens that address with the order id, app name and package appended as
 * query parameters. A balance query also runs in onCreate and hides the balance text on success.
 * Back, from the toolbar arrow or the system key, simply finishes the activity.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.WPatientBalanceBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnBackPressListener;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.cardNo)
    TextView cardNo;
    @BindView(R.id.path_rd_1)
    RadioButton pathRd1;
    @BindView(R.id.path_rd_2)
    RadioButton pathRd2;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    /**
     * 充值类型
     */
    private Integer preType;
    /**
     * Holds the amount text from the last submit and starts as "0".
     */
    private String price = "0";
    private boolean patientflag = false;
    public String patientType;

    public Long payOrderId;
    public String tradeNo;
    public String merOrderId;

    String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        setMyTitle("支付订单");
        ButterKnife.bind(this);

        // A null or empty visit card is shown as a blank label.
        cardNo.setText(TextUtils.isEmpty(application.userManager.getUserBean().getVisitCard()) ? "" : application.userManager.getUserBean().getVisitCard());
        getBalance();
        // The submit view is wired to this activity's onClick by hand, not through a click
        // annotation.
        tv_sub.setOnClickListener(this);
        showCustomView("TOPTITLE", "在线充值", true, false, true);
        leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                finish();
            }
        });
        JDHttpClient.getInstance().reqBalanceQuery(this, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> response) {
                if (response.isSuccess()) {
                    WPatientBalanceBean wPatientBalanceBean = JSONObject.parseObject(response.getData(), WPatientBalanceBean.class);
                    tv_balance.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sub) {
            // Rejects an empty field and the exact text "0"; other spellings such as "00" or "0.0"
            // pass the check and are sent as typed.
            if (TextUtils.isEmpty(et_price.getText().toString()) || !TextUtils.isEmpty(et_price.getText().toString()) && et_price.getText().toString().equals("0")) {
                ToastUtils.showShort("请输入充值金额");
                return;
            }
            price = et_price.getText().toString();
            // The amount is sent as the raw field text, and the card number comes from the current
            // user.
            JDHttpClient.getInstance().createRechargeOrder(this, application.userManager.getUserBean().getVisitCard(), et_price.getText().toString(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    if (response.isSuccess()) {
                        JSONObject object = JSONObject.parseObject(response.getData());
                        // Kept in a field so that the nested URL callback can read it when it
                        // builds the payment address.
                        orderId = object.getString("orderId");
                        JDHttpClient.getInstance().requestBBSURL(ChargeActivity.this, "PAYMENT_H5_URL", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> response) {
                                super.onRequestCallback(response);
                                if (response.isSuccess()) {
                                    JSONObject jsonObject = JSONObject.parseObject(response.getData());

                                    String payURL = jsonObject.getString("value");
                                    Intent intent = new Intent(ChargeActivity.this, WebViewActivity.class);
                                    // For a fetched value P and an orderId of 42, the extra
                                    // becomes
                                    // P?orderSn=42&appType=android&appName=…&appPackageName=…, so
                                    // this assumes P carries no query of its own.
                                    intent.putExtra("urlstr", payURL + "?orderSn=" + orderId + "&appType=android&appName=" + AppUtils.getAppName() + "&appPackageName=" +  AppUtils.getAppPackageName());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                    // This runs when the order request returns, before the nested URL request
                    // finishes.
                    dismissLoadingView();
                }
            });
        }
    }



    /**
     * Maps a trade-state code to a Chinese label by substring match, testing the codes in the
     * listed order. A null input gives the unknown-error label, and an unmatched string is
     * returned unchanged; for example, "TRADE_SUCCESS" becomes 付款成功.
     */
    private String transLang(String dataStr) {
        if (dataStr != null) {
            if (dataStr.contains("NEW_ORDER")) {
                dataStr = "新订单";
            } else if (dataStr.contains("UNKNOWN")) {
                dataStr = "不明确的交易状态";
            } else if (dataStr.contains("TRADE_CLOSED")) {
                dataStr = "关闭的交易";
            } else if (dataStr.contains("WAIT_BUYER_PAY")) {
                dataStr = "等待买家付款";
            } else if (dataStr.contains("TRADE_REFUND")) {
                dataStr = "订单转入退货流程";
            } else if (dataStr.contains("TRADE_SUCCESS")) {
                dataStr = "付款成功";
            }
        } else {
            dataStr = "未知错误";
        }
        return dataStr;
    }

    public void getBalance() {
    }


    /**
     * Returns true only for one or more ASCII digits with nothing else: "12" gives true, while
     * "1.5", "-3" and "" give false.
     */
    public boolean isPureDigital(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }


}
