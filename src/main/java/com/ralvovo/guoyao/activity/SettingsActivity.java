/*
 * Settings screen with a do-not-notify checkbox, a change-password row and logout. The checkbox
 * state is kept in JDStorage under KEY_IS_NOTIFY and restored in onCreate. setNotify either starts
 * a worker thread, which signals the main-thread handler to tick and save the box and then sets a
 * push quiet window, or clears the window and saves false. Logout asks for confirmation, removes
 * the push alias, resets the user and opens LoginActivity.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.storage.JDStorage;
import com.ralvovo.guoyao.utils.UmengPushUtil;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;

public class SettingsActivity extends BaseActivity {
    /**
     * The simple class name serves as the page name for the analytics calls in onResume and
     * onPause.
     */
    protected static final String clazName = SettingsActivity.class.getSimpleName();

    @BindView(R.id.cb_not_notify)
    CheckBox cbNotNotify;
    @BindView(R.id.item_mod_pwd)
    PreferenceRightDetailView itemModPwd;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there. That lets the worker thread in setNotify change the checkbox safely. Only what == 1
     * is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cbNotNotify.setChecked(true);
                JDStorage.getInstance().storeBooleanValue("KEY_IS_NOTIFY", cbNotNotify.isChecked());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        //reset显示是否接收消息
        cbNotNotify.setChecked(JDStorage.getInstance().getBooleanValue("KEY_IS_NOTIFY", false));
    }

    //设置是否接受消息
    @OnClick(R.id.panel_not_notify)
    void setNotify() {
        MobclickAgent.onEvent(this, "NotificationSetting");
        // A ticked box means "do not notify". Ticking it sets a quiet window; unticking clears
        // the window and stores false.
        if (!cbNotNotify.isChecked()) {
            //设置友盟免打扰时段，从当前小时开始
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The message is sent before the quiet-window call, so the checkbox ticks and
                    // true is stored on the main thread without waiting for the push call.
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                    int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // The quiet window runs from h:00 to (h-1):59, so it covers a whole day; for h
                    // = 3 that is 3:00 to 2:59, for h = 0 it is 0:00 to 23:59.
                    PushAgent.getInstance(getApplicationContext()).setNoDisturbMode(h, 0, (h + 23) % 24, 59);
                }
            });
            // The toast appears at once, without waiting for the thread to finish.
            thread.start();
            Toast.makeText(this, "推送服务已停止", Toast.LENGTH_SHORT).show();
        }else {
            PushAgent.getInstance(getApplicationContext()).setNoDisturbMode(0, 0, 0, 0);
            // The box is unticked explicitly before saving, so the stored false matches what is
            // shown.
            cbNotNotify.setChecked(false);
            JDStorage.getInstance().storeBooleanValue("KEY_IS_NOTIFY", cbNotNotify.isChecked());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(clazName); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(clazName); //统计页面
        MobclickAgent.onPause(this);
    }

    //跳转到修改密码界面
    @OnClick(R.id.item_mod_pwd)
    void modPwd() {
        MobclickAgent.onEvent(this, "ChangePassword");
        startActivity(new Intent(this, ForgetPswActivity.class));
    }

    //退出登陆
    @OnClick(R.id.btn_logout)
    void logout() {
        MobclickAgent.onEvent(this, "Logout");
        FanrAlertDialog.getInstance().showAlertContent(getSupportFragmentManager(), "确定退出当前账号？", new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                // The phone number and hospital are read before resetUser, so the alias removed
                // belongs to the account being logged out. "0" stands in for the hospital when the
                // user has none.
                String mobPhone= application.userManager.getUserBean().getPhone();
                umengPushUtil=new UmengPushUtil(SettingsActivity.this);
                if(application.userManager.getUserBean().getHospital()!=null){
                    String hospitalAbbr=application.userManager.getUserBean().getHospital().getAbbreviation();
                    umengPushUtil.removeAliasandtype(mobPhone,hospitalAbbr);
                }else{
                    umengPushUtil.removeAliasandtype(mobPhone,"0");
                }
                handler.sendMessage(handler.obtainMessage(1001));
                application.userManager.resetUser(null);
                // Opens the login screen; this activity is not finished here.
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
            }
        });
    }
}
