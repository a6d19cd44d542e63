/*
 * Runs the login screen: phone-and-password login against the server, and QQ or WeChat sign-in,
 * where a QQ token is passed on to a server OAuth login. onCreate wires the click, text and focus
 * listeners, requests any runtime permissions not yet granted and shows an agreement dialog that
 * cannot be cancelled. Focus changes record the active field in loginFocus and pswFocus, and
 * afterTextChanged reads them to show or hide that field's clear button. A successful login stores
 * the user through the application's userManager, starts MainActivity and finishes this screen.
 * The static loginType, set on each third-party click, is sent by oauthLogin.
 */
package com.ralvovo.guoyao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.manager.UserManager;
import com.ralvovo.guoyao.utils.WechatLogin;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements UserManager.OnUserStateChangeListener,
        TextWatcher, View.OnFocusChangeListener {

    public static String TAG = LoginActivity.class.getSimpleName();

    EditText etLogin;
    EditText etPsw;

    LinearLayout llQqLogin;
    LinearLayout llWechatLogin;
    RelativeLayout rlBtn1;
    RelativeLayout rlBtn2;

    TextView mServiceTv;
    TextView mPrivateTv;

    /**
     * Set only in onFocusChange and read in afterTextChanged; both stay false until a field's
     * focus changes, so text typed before then toggles no clear button.
     */
    private boolean loginFocus;
    private boolean pswFocus;

    MyClickListener listener = new MyClickListener();

    Tencent mTencent;
    BaseUiListener mBaseUiListener;
    /**
     * openid, access_token and expires hold the last QQ login result and are also pushed into
     * mTencent.
     */
    String openid;
    String access_token;
    String expires;
    /**
     * Static, so it outlives this instance and can be read by the static oauthLogin;
     * MyClickListener sets it before each third-party login starts.
     */
    public static String loginType;
    /**
     * Collects the permissions found ungranted in onCreate, which are then requested together.
     */
    List<String> permissions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fills the view fields and click handlers through LoginActivity_ViewBinding, so it must
        // follow setContentView and come before the listener wiring below, which reads those
        // fields.
        ButterKnife.bind(this);
        mBaseUiListener = new BaseUiListener();

        hideToolbar();
        checkNetworkStatus();

        llQqLogin.setOnClickListener(listener);
        llWechatLogin.setOnClickListener(listener);
        mServiceTv.setOnClickListener(listener);
        mPrivateTv.setOnClickListener(listener);
        etLogin.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);

        etLogin.setOnFocusChangeListener(this);
        etPsw.setOnFocusChangeListener(this);

        // Runtime checks run only on Android 6.0 (API 23) and above, where checkSelfPermission
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExternal = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPhoneState = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int camera = checkSelfPermission(Manifest.permission.CAMERA);
            int accessFineLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int accessCoarseLocation = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int bluetooth = checkSelfPermission(Manifest.permission.BLUETOOTH);

            if (writeExternal != PackageManager.PERMISSION_GRANTED) {// 判断权限是否开启
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (camera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (bluetooth != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.BLUETOOTH);
            }
            if (!permissions.isEmpty()) {// 判断集合是否为空
                // 将集合转化为数组，再请求开启权限
                requestPermissions(permissions.toArray(new String[permissions.size()]), 333);
            }
        }

        // The dialog cannot be dismissed by back or by an outside touch; the negative button has
        // no listener and the positive one has an empty body, so neither answer triggers anything
        // here.
        new CircleDialog.Builder()
                .setMaxHeight(0.8f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("服务协议和隐私政策")
                .setText("请您务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了向您提供内容我们需要收集您的设备信息、操作日志等个人信息。你可以再\"设置\"中查看、变更、删除个人信息并管理您的授权。\n" +
                          "您可阅读《服务协议》和《隐私政策》了解详情。如果你同意，请点击\"同意\"开始接受我们的服务")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.gravity = Gravity.LEFT | Gravity.TOP;
                    }
                })
                .setNegative("取消", null)
                .setPositive("同意", new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                    }
                }).configPositive(new ConfigButton() {
            @Override
            public void onConfig(ButtonParams params) {
            }
        })
                .show(getSupportFragmentManager());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 333 is handled here: each result is printed to standard output and nothing
        // else changes. Other codes go to the superclass.
        switch (requestCode) {
            case 333:
                // permissions and grantResults are parallel arrays, so index i pairs a name with
                // its result.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> " + "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Bound to the register_action and tv_forget_pwd clicks by LoginActivity_ViewBinding.
     */
    public void toRegisterPage() {
        Intent intentRegister = new Intent(this, RegisterActivity.class);
        startActivity(intentRegister);
    }

    public void toForgetPage() {
        Intent intentForget = new Intent(this, ForgetPswActivity.class);
        startActivity(intentForget);
    }

    private void gotoWeb(String url,String name){
        Intent intent=new Intent(this,WebViewActivity.class);
        intent.putExtra("urlstr",url);
        intent.putExtra("name",name);
        startActivity(intent);
    }

    /**
     * Bound to tv_login_btn by LoginActivity_ViewBinding.
     */
    public void toMainPage() {
        // Emptiness is checked on untrimmed text but trimmed text is sent, so a field of only
        // spaces passes the check and goes out as an empty string.
        if (TextUtils.isEmpty(etLogin.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
        } else if (TextUtils.isEmpty(etPsw.getText().toString())) {
            ToastUtils.show(this, "请输入密码");
        } else {
            // Sends phone, password and the app package name; the handler's TypeReference makes
            // the response a BaseBean whose data is a JSON string.
            JDHttpClient.getInstance().requestLogin(LoginActivity.this, etLogin.getText().toString().trim(), etPsw.getText().toString().trim(), application.getPackageName(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    if (response.isSuccess()) {
                        try {
                            // Any analytics failure is swallowed so the login still completes.
                            MobclickAgent.onProfileSignIn(etLogin.getText().toString().trim());
                        } catch (Exception e) {
                        }
                        // The user is stored before MainActivity starts, and finish removes this
                        // screen so back does not return to it.
                        UserBean userBean = JSONObject.parseObject(response.getData(), UserBean.class);
                        application.userManager.resetUser(userBean);
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(LoginActivity.this, response.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is never read, so either gaining or losing focus marks that field as active.
        // Example: with text in the phone field, its clear button shows and the password one
        // hides.
        switch (v.getId()) {
            case R.id.et_login_phone:
                if (!TextUtils.isEmpty(etLogin.getText().toString()))
                    rlBtn1.setVisibility(View.VISIBLE);
                rlBtn2.setVisibility(View.GONE);
                pswFocus = false;
                loginFocus = true;
                break;
            case R.id.et_login_pwd:
                if (!TextUtils.isEmpty(etPsw.getText().toString()))
                    rlBtn2.setVisibility(View.VISIBLE);
                rlBtn1.setVisibility(View.GONE);
                pswFocus = true;
                loginFocus = false;
                break;
            default:
                break;
        }
    }

    /**
     * Called from the clear_btn1 click in LoginActivity_ViewBinding; with loginFocus set, the now
     * empty text makes afterTextChanged hide rlBtn1.
     */
    public void cleanUserName() {
        etLogin.setText("");
    }

    public void cleanPsw() {
        etPsw.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher and s is not tied to a field: the focus flags decide
        // which button follows its text. With both flags false, nothing changes.
        if (loginFocus) {
            if (!TextUtils.isEmpty(s.toString())) {
                rlBtn1.setVisibility(View.VISIBLE);
            } else {
                rlBtn1.setVisibility(View.GONE);
            }
        } else if (pswFocus) {
            if (!TextUtils.isEmpty(s.toString())) {
                rlBtn2.setVisibility(View.VISIBLE);
            } else {
                rlBtn2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * qq登录
     */

    public void qqClick() {
        // A new Tencent instance is created on each tap, with scope "get_user_info,add_t"; the
        // result goes to mBaseUiListener, which onActivityResult also feeds.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent.login(LoginActivity.this, "get_user_info,add_t", mBaseUiListener);
    }

    private class BaseUiListener implements IUiListener {

        private String nickname;

        @Override
        public void onComplete(Object response) {

            try {
                // The response text is parsed as JSON; a failure here or below falls through to
                // the catch.
                JSONObject jsonResponse = JSON.parseObject(response.toString());
                int ret = jsonResponse.getIntValue("ret");
                // ret 100030 starts a re-authorisation on the UI thread. When its callback
                // completes, it stores a new openid, token and expiry on mTencent and logs in
                // with them.
                if (ret == 100030) {
                    Runnable r = new Runnable() {
                        public void run() {

                            mTencent.reAuth(LoginActivity.this, "all", new IUiListener() {
                                @Override
                                public void onComplete(Object values) {
                                    openid = JSONObject.parseObject(values.toString()).getString("openid");
                                    access_token = JSONObject.parseObject(values.toString()).getString("access_token");
                                    expires = JSONObject.parseObject(values.toString()).getString("expires_in");
                                    mTencent.setOpenId(openid);
                                    mTencent.setAccessToken(access_token, expires);

                                    QQToken qqToken = mTencent.getQQToken();
                                    new UserInfo(getApplicationContext(), qqToken);
                                    oauthLogin(LoginActivity.this, access_token, openid);
                                }

                                // A failed or cancelled re-authorisation shows nothing and leaves
                                // the login unfinished.
                                @Override
                                public void onError(UiError uiError) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                    };
                    // runOnUiThread runs r at once when already on the UI thread, and otherwise
                    // posts it.
                    runOnUiThread(r);
                } else {
                    // For any other ret the fields are read straight from the response; a missing
                    // key yields null, which is still passed on to setOpenId and oauthLogin.
                    openid = jsonResponse.getString("openid");
                    access_token = jsonResponse.getString("access_token");
                    expires = jsonResponse.getString("expires_in");
                    mTencent.setOpenId(openid);
                    mTencent.setAccessToken(access_token, expires);
                    oauthLogin(LoginActivity.this, access_token, openid);
                }
            } catch (Exception e) {
                // A parse or request-setup failure is logged and the user is told.
                Log.e("LoginPARSEERROR", "QQ登录失败", e);
                ToastUtils.show(LoginActivity.this, "QQ登录失败");
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.show(LoginActivity.this, e.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.show(LoginActivity.this, "已取消");
        }
    }

    /**
     * The server login with a third party's token and openid (QQ here, WeChat from
     * WXEntryActivity) and the static loginType.
     */
    public static void oauthLogin(final Activity activity, final String access_token, final String openid) {
        // Static so other activities can call it. It sends the static loginType, which in this
        // class is set only by MyClickListener, as "qq" or "weixin".
        JDHttpClient.getInstance().requestOauthLogin(activity, access_token, openid, loginType, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> response) {
                super.onRequestCallback(response);
                if (response.isSuccess()) {
                    // On success MainActivity starts before the user is stored, and the calling
                    // activity is finished last.
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    UserBean userBean = JSONObject.parseObject(response.getData(), UserBean.class);
                    MyApplication.getInstance().userManager.resetUser(userBean);
                    activity.finish();
                } else {
                    // infoCode 201 sends the user to BindPhoneActivity with the openid and token;
                    // the caller is not finished, so it stays beneath that screen.
                    if (response.getInfoCode() == 201) {
                        Intent intent = new Intent(activity, BindPhoneActivity.class);
                        intent.putExtra("openid", openid);
                        intent.putExtra("accesstoken", access_token);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.show(activity, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 微信登录
     */
    public void wechatClick() {

        // Nothing in this class handles the WeChat reply.
        WechatLogin.getInstance().wx_Login();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same "登录页" name.
        MobclickAgent.onPageStart("登录页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // super is not called; every result, whatever its request code, is handed to Tencent's
        // handler with mBaseUiListener.
        Tencent.onActivityResultData(requestCode, responseCode, intent, mBaseUiListener);
    }


    /**
     * Handles the four tappable views wired in onCreate; loginType is set before each third-party
     * flow starts so oauthLogin can send it.
     */
    class MyClickListener extends OnContinuousClickListener {
        @Override
        public void onContinuousClick(View v) {
            switch (v.getId()) {
                case R.id.qq_login:
                    loginType = "qq";
                    qqClick();
                    break;
                case R.id.wechat_login:
                    loginType = "weixin";
                    wechatClick();
                    break;
                case R.id.service_protocol:
                    // Opens the agreement pages in WebViewActivity through gotoWeb's "urlstr" and
                    // "name" extras.
                    gotoWeb("http://www.app-host.example/static/html/service.html", "服务协议");
                    break;
                case R.id.private_protocol:
                    gotoWeb("http://www.app-host.example/static/html/privacy.html", "隐私协议");
                    break;
                default:
                    break;
            }
        }
    }

    // 替换 Service 为 显式 Intent
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        // 检索所有可以匹配上 Intent 的服务
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infoList = pm.queryIntentServices(implicitIntent, 0);
        // 确保只有一个服务与 隐性意图 匹配上
        if (infoList == null || infoList.size() != 1) {
            // Example: two matching services give size 2 and return null, as do a null list and
            // zero matches, so callers must check for null.
            return null;
        }
        // 获取组件信息并创建组件名
        ResolveInfo serviceInfo = infoList.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // 创建一个 显式 Intent
        Intent explicitIntent = new Intent(implicitIntent);

        // 设置新建 显式 Intent 的组件名
        explicitIntent.setComponent(component);

        // Intent's copy constructor keeps the original action, data, categories and extras; only
        // the component is added.
        return explicitIntent;
    }

}
