/*
 * Drives sign-up by phone number: the user asks for an SMS verification code, waits out a resend
 * countdown, then submits phone, code and password. clickVerifyCode and clickRegister each send
 * one request through JDHttpClient and handle the reply in a callback that updates views and hides
 * the loading view. A successful code request starts a DelaySender, a 120-second countdown held in
 * mDelaySender, which relabels tvCode each second and re-enables it at the end. That countdown is
 * cancelled when the number changes, before another one starts, and on destroy. A successful
 * registration stores the parsed user and opens MainActivity.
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

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.utils.JDUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * desc : 注册界面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Views are package-private and start unset because the binding class in this package assigns
     * them during ButterKnife.bind in onCreate, so they are null before that call.
     */
    TextView registerBtn;
    EditText etPhone;
    TextView tvCode;
    CheckBox checkBox;
    EditText etVerifyCode;
    EditText etPwd;
    TextView tvAnnouncement;

    private boolean isSendVarifySuccess = false;
    /**
     * Counts failed code requests for the activity's lifetime and is never reset, so from the
     * third failure on tvCode stays disabled.
     */
    private int failCount = 0;
    private DelaySender mDelaySender;
    /**
     * The number the current countdown belongs to; it starts empty, so the first non-empty number
     * always counts as new.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come after setContentView, because the views it looks up only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "注册", true, false, false);
    }

    // 显示or隐藏密码
    public void clickShowPsw() {
        // The checkbox's own state drives the toggle: checked means the password shows as plain
        // text, unchecked means it is masked.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            checkBox.setChecked(true);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause calls are paired across onResume and onPause, so
        // analytics only count the time this page is in the foreground.
        MobclickAgent.onPageStart("注册页面");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }

    public void clickVerifyCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }

        // A different number discards the running countdown, so its later onFinish can't relabel
        // or re-enable tvCode while the new request is pending.
        if (!phone.equals(etPhone.getText().toString())){
            if (null != mDelaySender){
                mDelaySender.cancel();
                mDelaySender = null;
            }
        }
        phone = etPhone.getText().toString();

        showLoadingView();
        // Disabled until the reply arrives so repeated taps can't send overlapping requests; the
        // callback decides whether it comes back.
        tvCode.setEnabled(false);
        JDHttpClient.getInstance()
                .requestVerifyCode(this, etPhone.getText().toString().trim(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        super.onRequestCallback(response);
                        if (response.isSuccess()) {
                            JDUtils.hideIME(RegisterActivity.this);
                            tvCode.setText(R.string.waiting_for_send_varify);
                            isSendVarifySuccess = true;
                            showToast(getString(R.string.get_valify_code_success));
                            // On success tvCode stays disabled; only the countdown's onFinish
                            // re-enables it.
                            startCountTime();
                        } else {
                            failCount++;
                            // After the first or second failure the button is re-enabled for a
                            // retry, but the third failure leaves it disabled.
                            if (failCount < 3) {
                                tvCode.setEnabled(true);
                            }
                            isSendVarifySuccess = false;
                            ToastUtils.show(RegisterActivity.this, response.getMessage());
                        }
                        // Runs on both branches, so the loading view never outlives the reply.
                        dismissLoadingView();
                    }
                });
    }

    // 点击注册
    public void clickRegister() {
        // Fields are checked in the order phone, password, code, and only the first empty one is
        // reported before returning without a request.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(etVerifyCode.getText().toString())){
            ToastUtils.show(this, "请输入验证码");
            return;
        }

        showLoadingView();
        //注册
        JDHttpClient.getInstance()
                .requestRegister(this, etPhone.getText().toString(), etVerifyCode.getText().toString(),
                etPwd.getText().toString(), etPwd.getText().toString(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        super.onRequestCallback(response);
                        if (response.isSuccess()) {
                            // The data field carries the user as a JSON string, which is parsed
                            // into a UserBean and handed to userManager, replacing the current
                            // user before MainActivity opens.
                            UserBean _user = JSONObject.parseObject(response.getData(), UserBean.class);
                            application.userManager.resetUser(_user);
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(RegisterActivity.this, response.getMessage());
                        }
                        dismissLoadingView();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps timer callbacks from touching tvCode after the activity is gone.
        stopCountTime();
    }

    private class DelaySender extends CountDownTimer {
        public DelaySender(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 59,400 ms left shows 59.
            tvCode.setText(getString(R.string.re_send_valify_code_delay, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvCode.setText(getString(R.string.re_send_valify_code));
            tvCode.setEnabled(true);
        }
    }

    private void startCountTime() {
        if (null != mDelaySender){
            // Cancel any earlier timer first so two countdowns never write to tvCode at once.
            mDelaySender.cancel();
            mDelaySender = null;
        }
        // 1000 * 120 = 120,000 ms in total with a tick every 1,000 ms, so the label steps down
        // about 120 times before onFinish.
        mDelaySender = new DelaySender(1000 * 120, 1000);
        mDelaySender.start();
    }

    private void stopCountTime() {
        if (null != mDelaySender) {
            mDelaySender.cancel();
            mDelaySender = null;
        }
    }

    // 跳转至用户协议
    public void toInfo() {
        // Opens the user agreement in WebViewActivity, passing the page title under "name" and its
        // address under "urlstr".
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("name", "用户协议");
        intent.putExtra("urlstr", "http://www.clinic.example/static/html/userAgreement.html");
        startActivity(intent);
    }
}
