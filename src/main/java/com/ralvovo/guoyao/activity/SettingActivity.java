/*
 * Settings screen that shows the bound phone number, the app version and which third-party
 * accounts are linked. onCreate fills the phone row from the current user, then getThirdInfo asks
 * the server for the user's linked accounts. The callback sets a content style on tvThirdParty
 * from the number and type of the accounts it returns. Clicking the password row opens
 * ForgetPswActivity. onResume and onPause report page start and end to MobclickAgent.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.BindInfoBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    PreferenceRightDetailView tvUpdatePhone;//绑定手机

    PreferenceRightDetailView tvUpdatePsw;//修改密码

    PreferenceRightDetailView tvThirdParty;//第三方

    TextView version;//版本号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvUpdatePsw.setOnClickListener(this);
        tvUpdatePsw.setOnClickListener(this);
        // TextUtils.isEmpty treats null as empty, so a user with no phone keeps the row's default
        // content.
        if (!TextUtils.isEmpty(this.application.userManager.getUserBean().getPhone())) {
            tvUpdatePhone.setContent(this.application.userManager.getUserBean().getPhone());
        }
        getThirdInfo();
        version.setText(MyApplication.getVersionName());
        showCustomView("TOPTITLE", "设置", true, false, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面"); //统计页面
        MobclickAgent.onPause(this);
    }

    private void getThirdInfo() {
        // The user id string goes through Long.valueOf, which throws NumberFormatException before
        // any request is sent if the id is not numeric.
        JDHttpClient.getInstance().requestThirdParty(this, Long.valueOf(this.application.userManager.getUserBean().getId()),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        super.onRequestCallback(response);
                        // Only successful responses change the UI; a failed response leaves
                        // tvThirdParty as it was.
                        if (response.isSuccess()) {
                            List<BindInfoBean> data = new ArrayList<BindInfoBean>();
                            try {
                                // The data field holds a JSON array string that is parsed into
                                // BindInfoBean objects. A parse failure lands in the catch below
                                // and shows a toast.
                                data = JSONArray.parseArray(response.getData(), BindInfoBean.class);
                                if (data != null) {
                                    // Two accounts choose style 4. One account chooses style 2 if
                                    // its type is "qq" and style 3 otherwise. Zero accounts, or
                                    // more than two, leave the style unchanged.
                                    if (data.size() == 2) {
                                        SettingActivity.this.tvThirdParty.setContentStyle(4);
                                    } else if (data.size() == 1) {
                                        if ("qq".equals(data.get(0).getType())) {
                                            SettingActivity.this.tvThirdParty.setContentStyle(2);
                                        } else {
                                            SettingActivity.this.tvThirdParty.setContentStyle(3);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ToastUtils.show(SettingActivity.this, "数据出错了！");
                            }

                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the password row has a case; clicks from any other view fall through.
            case R.id.tv_update_psw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
        }
    }
}
