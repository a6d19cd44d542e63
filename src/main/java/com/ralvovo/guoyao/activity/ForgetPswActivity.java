/*
 * Resets a password by phone number: the user requests an SMS verification code, then submits the
 * phone, the new password and the code. ForgetPswActivity_ViewBinding fills the view fields and
 * routes clicks to clickVerifyCode, clickShowPsw and updatePsw once ButterKnife.bind runs in
 * onCreate. A successful code request starts a 120-second DelaySender countdown that keeps the
 * request button disabled and shows the remaining seconds, and onDestroy cancels it. Both requests
 * show a loading view before the call and dismiss it in the callback.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.utils.JDUtils;
import com.umeng.analytics.MobclickAgent;

public class ForgetPswActivity extends BaseActivity {

    /**
     * This is package-visible and not assigned here so the binding class can set it; it is null
     * before bind and after unbind.
     */
    EditText et_search_phone;

    TextView et_verify_code;

    TextView tv_request_code;

    EditText et_forget_pwd;

    CheckBox checkBox;

    /**
     * Set to true on a successful code request and to false on a failed one.
     */
    private boolean isSendVarifySuccess = false;

    /**
     * Counts failed code requests for the life of this activity; the shown code only ever
     * increments it.
     */
    private int failCount = 0;

    private DelaySender mDelaySender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);

        showCustomView("TOPTITLE", "修改密码", true, false, false);
    }

    /**
     * 点击显示密码
     */
    public void clickShowPsw() {
        // The checkbox mirrors visibility, with checked meaning plain text. Clicking the row flips
        // both, so a checked box switches back to the masked password.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            et_forget_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            checkBox.setChecked(true);
            et_forget_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 点击做修改密码操作
     */
    public void updatePsw() {
        // The fields are checked in the order phone, password, code, and only the first empty one
        // is reported. These checks do not trim, so a phone of only spaces passes here and is then
        // sent trimmed.
        if (TextUtils.isEmpty(et_search_phone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
        } else if (TextUtils.isEmpty(et_forget_pwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码");
        } else if (TextUtils.isEmpty(et_verify_code.getText().toString())) {
            ToastUtils.show(this, "请输入验证码");
        } else {
            showLoadingView();
            // The phone is trimmed, but the password and the code are sent exactly as typed.
            JDHttpClient.getInstance().requestPswReset(this, et_search_phone.getText().toString().trim(), et_forget_pwd.getText().toString(), et_verify_code.getText().toString(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> bean) {
                    super.onRequestCallback(bean);

                    if (bean.isSuccess()) {
                        //修改成功
                        JDUtils.hideIME(ForgetPswActivity.this);
                        ToastUtils.show(ForgetPswActivity.this, bean.getMessage());
                        Intent intent = new Intent(ForgetPswActivity.this, LoginActivity.class);
                        // The login screen is opened on top of this one; this activity is not
                        // finished here.
                        startActivity(intent);
                    } else {
                        ToastUtils.show(ForgetPswActivity.this, bean.getMessage());
                    }

                    // This runs after either branch, so success and failure both clear the loading
                    // view.
                    dismissLoadingView();
                }
            });
        }
    }

    /**
     * 点击获取验证码
     */
    public void clickVerifyCode() {
        // Unlike updatePsw, this check trims, so a phone made only of spaces is rejected.
        if (TextUtils.isEmpty(et_search_phone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入手机号");
        } else {
            showLoadingView();
            JDHttpClient.getInstance().requestVerifyCode(this, et_search_phone.getText().toString().trim(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> bean) {
                    super.onRequestCallback(bean);

                    if (bean.isSuccess()) {
                        //发送验证码成功
                        JDUtils.hideIME(ForgetPswActivity.this);
                        tv_request_code.setText(R.string.waiting_for_send_varify);
                        isSendVarifySuccess = true;
                        showToast(getString(R.string.get_valify_code_success));
                        startCountTime();
                    } else {
                        // From the third failure on, the button is disabled: failures 1 and 2
                        // leave it enabled, and failure 3 disables it. Because failCount only
                        // grows, every later failure also leaves it disabled.
                        failCount++;
                        if (failCount >= 3) {
                            //如果超过三次请求失败
                            tv_request_code.setEnabled(false);
                        } else {
                            tv_request_code.setEnabled(true);
                        }
                        isSendVarifySuccess = false;
                        ToastUtils.show(ForgetPswActivity.this, bean.getMessage());
                    }

                    dismissLoadingView();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop updating the text view once the activity is
        // destroyed.
        stopCountTime();
    }

    private void startCountTime() {
        tv_request_code.setEnabled(false);
        // Any running countdown is cancelled first, so only one timer drives the button text.
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
        // Runs for 120 seconds and ticks once per second.
        mDelaySender = new DelaySender(120 * 1000, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (mDelaySender != null) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    /**
     * Drives the resend button's label. Its callbacks touch tv_request_code, so it must be
     * cancelled before the views go away.
     */
    private class DelaySender extends CountDownTimer {

        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds remaining, truncated: with 119500 ms left it shows 119.
            tv_request_code.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tv_request_code.setText(getString(R.string.re_send_valify_code));
            // Re-enables the button that startCountTime disabled.
            tv_request_code.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("忘记密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码");
        MobclickAgent.onPause(this);
    }
}
