/*
 * Links a phone number to a third-party sign-in. The access token and openid arrive as intent
 * extras. The user requests an SMS verification code, then submits the phone number and the code
 * to bind. Requesting a code disables the code button until the server answers. On success, a
 * two-minute DelaySender countdown relabels the button every second and re-enables it when it
 * ends; on failure, the button is re-enabled only for the first two failures. A successful bind
 * parses the returned user, stores it in the user manager and opens MainActivity, while page
 * analytics are reported from onResume and onPause.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.utils.JDUtils;
import com.umeng.analytics.MobclickAgent;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_bind_btn)
    TextView bindPhoneBtn;
    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.tv_request_code)
    TextView tvCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    /**
     * Set true after a verification code is sent and false after a failed code request.
     */
    private boolean isSendVarifySuccess = false;
    /*** 计时器 */
    private DelaySender mDelaySender;
    /*** 失败次数 */
    private int failCount = 0;

    /*** 上次发送验证码的电话号码 */
    private String phone = "";

    /**
     * Third-party credentials read once in onCreate from the intent extras and passed unchanged to
     * the bind request; either is null if its extra was not supplied.
     */
    private String accesstoken;
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        accesstoken = getIntent().getStringExtra("accesstoken");
        openid = getIntent().getStringExtra("openid");
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        showCustomView("TOPTITLE" , "绑定手机" , true , false ,true);
    }

        @OnClick(R.id.tv_bind_btn)
        public void clickRegister() {
            // Only emptiness is checked here; the phone number and code are sent exactly as typed,
            // with no format check.
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.show(this, "请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                ToastUtils.show(this, "请输入验证码");
                return;
            }
            showLoadingView();
            // LoginActivity.loginType is read as a static field at call time; the same value is
            // used as the analytics provider name on success.
            JDHttpClient.getInstance().requestOauthBind(this, accesstoken,openid, etVerifyCode.getText().toString(), etPhone.getText().toString(), LoginActivity.loginType, "YOUR_APP_ID", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    if (response.isSuccess()) {
                        // The analytics call is wrapped so that any exception from it cannot stop
                        // the user from being stored and MainActivity from opening.
                        try {
                            MobclickAgent.onProfileSignIn(LoginActivity.loginType, etPhone.getText().toString().trim());
                        }catch (Exception ex){}

                        // The response data is a JSON string that is parsed into a UserBean, and
                        // resetUser replaces the current user before MainActivity starts.
                        UserBean userBean = JSONObject.parseObject(response.getData(), UserBean.class);
                        application.userManager.resetUser(userBean);
                        Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // A failed bind re-enables the code button so that the user can request
                        // another code.
                        tvCode.setEnabled(true);
                        ToastUtils.show(BindPhoneActivity.this, response.getMessage());
                    }
                    // The loading view is dismissed on both the success and the failure branch.
                    dismissLoadingView();
                }
            });
        }

        @OnClick(R.id.tv_request_code)
        public void clickVerifyCode() {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.show(this, "请输入手机号");
                return;
            }
            // If the number has changed since the last request, the old countdown is cancelled so
            // that it stops relabelling the button for the previous number.
            if (!phone.equals(etPhone.getText().toString())) {
                if (mDelaySender != null) {
                    mDelaySender.cancel();
                    mDelaySender = null;
                }
            }
            phone = etPhone.getText().toString();
            showLoadingView();
            // Disabled before the request so that repeated taps cannot send more requests while
            // one is in flight.
            tvCode.setEnabled(false);
            JDHttpClient.getInstance().requestVerifyCode(this, etPhone.getText().toString(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    if (response.isSuccess()) {
                        JDUtils.hideIME(BindPhoneActivity.this);
                        tvCode.setText(R.string.waiting_for_send_varify);
                        isSendVarifySuccess = true;
                        showToast(getString(R.string.get_valify_code_success));
                        startCountTime();
                    } else {
                        // failCount only grows in the shown code, so from the third failure on the
                        // button stays disabled: a count of 2 becomes 3, and 3 < 3 is false.
                        failCount += 1;
                        if (failCount < 3) {
                            tvCode.setEnabled(true);
                        }
                        isSendVarifySuccess = false;
                        ToastUtils.show(BindPhoneActivity.this, response.getMessage());
                    }
                    dismissLoadingView();
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops onTick and onFinish from writing to tvCode after the
        // activity is destroyed.
        stopCountTime();
    }

    /**
     * 开启倒计时
     */
    private void startCountTime() {
        //先取消已存在的
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        // The countdown runs for 2 * 60 * 1000 = 120000 ms and ticks every 1000 ms, which gives
        // about 120 label updates.
        mDelaySender = new DelaySender(2 * 60 * 1000, 1 * 1000);
        mDelaySender.start();
    }

    /**
     * 取消倒计时
     */
    private void stopCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    /**
     * Drives the resend label on tvCode; only one instance is kept in mDelaySender, and each start
     * or stop cancels the previous one first.
     */
    private class DelaySender extends CountDownTimer {
        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59500 ms shows as 59 seconds.
            tvCode.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvCode.setText(getString(R.string.re_send_valify_code));
            tvCode.setEnabled(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name in onResume and onPause, so each visit
        // is counted as one page view.
        MobclickAgent.onPageStart("绑定手机号"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定手机号");
        MobclickAgent.onPause(this);
    }
}
