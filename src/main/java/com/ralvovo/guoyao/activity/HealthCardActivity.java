/*
 * Shows the user's bound hospital card and lets them unbind it. onCreate reads the current
 * UserBean from the application's user manager and requests the binding. A successful response is
 * parsed into the string fields, and initView copies them to the labels and enables the unbind
 * button. unBindHospital sends those stored fields back, clears the user's hospital id on success
 * and returns to MainActivity.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class HealthCardActivity extends BaseActivity implements View.OnClickListener {
    public static boolean isBind = false;
    private TextView hos, med, name, id, unbind;
    /**
     * Filled only by a successful getHospitalBind response. unBindHospital reuses hos_id, id_card
     * and med_num as its request parameters.
     */
    private String hos_id, hos_name, med_num, user_name, id_card;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card);
        hos = (TextView) findViewById(R.id.tv_card_hos);
        med = (TextView) findViewById(R.id.tv_card_med);
        name = (TextView) findViewById(R.id.tv_card_name);
        id = (TextView) findViewById(R.id.tv_card_idcard);
        unbind = (TextView) findViewById(R.id.tv_card_unbind);
        // Read once here; unBindHospital changes this same instance before passing it to
        // resetUser.
        userBean = ((MyApplication) getApplicationContext()).userManager.getUserBean();
        showCustomView("TOPTITLE", "就诊卡", true, false, true);
        getHospitalBind();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("就诊卡页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("就诊卡页");
        MobclickAgent.onPause(this);
    }

    /**
     * 获取绑定信息
     */
    private void getHospitalBind() {
        JDHttpClient.getInstance().requesthospitalBind(this, userBean.getId(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                // On failure the fields stay null and initView does not run, so the labels are
                // empty and unbind does nothing.
                if (bean.isSuccess()) {
                    // The data string is parsed as a JSON object. A missing key yields a null
                    // string, which setText shows as empty.
                    JSONObject jsonObject = JSONObject.parseObject(bean.getData());
                    hos_name = jsonObject.getString("hospitalName");
                    hos_id = jsonObject.getString("hospitalId");
                    med_num = jsonObject.getString("visitCard");
                    user_name = jsonObject.getString("realName");
                    id_card = jsonObject.getString("idNo");

                    initView();
                } else showToast(bean.getMessage());
            }
        });
    }

    private void initView() {
        hos.setText(hos_name);
        med.setText(med_num);
        name.setText(user_name);
        id.setText(id_card);
        // The listener is attached only here, after the fields are loaded, because unBindHospital
        // parses hos_id as a long.
        unbind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_card_unbind:
                unBindHospital();
                break;
        }
    }

    /**
     * 解绑
     */
    public void unBindHospital() {
        // hos_id must be a decimal number string, or Long.parseLong throws.
        JDHttpClient.getInstance().unBindHospital(this, Long.parseLong(hos_id), id_card, med_num, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    // Clearing the hospital id and passing the bean to resetUser records the
                    // unbound state.
                    userBean.setHospitalId(null);
                    application.userManager.resetUser(userBean);
                    showToast("解绑成功");
                    // MainActivity is started and this screen is finished, so Back does not return
                    // to the unbound card.
                    startActivity(new Intent(HealthCardActivity.this, MainActivity.class));
                    finish();
                } else
                    showToast(bean.getMessage());
            }
        });
    }

}
