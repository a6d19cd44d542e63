/*
 * Shows a confirmation screen for paying an outpatient reservation passed in through the launching
 * intent, then submits the payment. onCreate reads the reservation bean and fills the money,
 * status, category, doctor and time views from it. The submit button calls payMoney, which posts
 * the reservation and user details and, on success, swaps in the bean the server returns. Back and
 * toolbar-home both ask for confirmation before leaving. Every exit path that leaves for the
 * detail screen goes through jumpDetail, which always receives the bean currently stored in the
 * activity.
 */
package com.ralvovo.guoyao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.activity.BaseActivity;
import com.ralvovo.guoyao.activity.OutReservationDetailActivity;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.OutReservationHistoryBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.utils.JDUtils;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class PayConfirmActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put a serializable OutReservationHistoryBean;
     * without it the screen closes at once.
     */
    public static final String KEY_OUT_RESERVATION_BEAN = "KEY_OUT_RESERVATION_BEAN";
    TextView tvMoney;
    TextView tvReservationStatus;
    PreferenceRightDetailView itemDoctor;
    PreferenceRightDetailView itemCategory;
    PreferenceRightDetailView itemTime;
    /**
     * Set in onCreate and replaced by the server's copy after a successful payment, so later jumps
     * to the detail screen carry the updated data.
     */
    private OutReservationHistoryBean outReservationHistoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm);
        ButterKnife.bind(this);
        // A missing extra finishes the activity and returns early, so no later code in this class
        // runs with a null bean.
        outReservationHistoryBean = (OutReservationHistoryBean) getIntent().getSerializableExtra(KEY_OUT_RESERVATION_BEAN);
        if (outReservationHistoryBean == null) {
            finish();
            return;
        }
        // An empty remark hides the status line rather than showing a blank row.
        if (!TextUtils.isEmpty(outReservationHistoryBean.getRemark())) {
            tvReservationStatus.setText(outReservationHistoryBean.getRemark());
        } else {
            tvReservationStatus.setVisibility(View.GONE);
        }
        // Per the clinic_flag note in payMoney, 0 is an ordinary ticket, so the doctor row is
        // hidden and the category reads 普通号; any other value is treated as an expert ticket and
        // shows the doctor's name.
        if(outReservationHistoryBean.getClinic_flag()==0){
            itemDoctor.setVisibility(View.GONE);
            itemCategory.setContent("普通号");
        }else {
            itemCategory.setContent("专家号");
            itemDoctor.setContent(outReservationHistoryBean.getDoctor_name());
            itemDoctor.setVisibility(View.VISIBLE);
        }
        // With date D, time name T and sequence 5, the row reads "D   T   5号"; without a sequence
        // it stops at "D   T".
        if(TextUtils.isEmpty(outReservationHistoryBean.getGh_sequence())) {
            itemTime.setContent(outReservationHistoryBean.getRequest_date() + "   " + outReservationHistoryBean.getTime_name());
        }else {
            itemTime.setContent(outReservationHistoryBean.getRequest_date() + "   " + outReservationHistoryBean.getTime_name() +"   "+ outReservationHistoryBean.getGh_sequence()+"号");
        }
        // The price string goes through JDUtils.getMoneyFormat and gets a yuan sign in front; an
        // empty price shows 未知 instead.
        if (!TextUtils.isEmpty(outReservationHistoryBean.getCharge_price())) {
            tvMoney.setText("￥"+JDUtils.getMoneyFormat(outReservationHistoryBean.getCharge_price()));
        } else {
            tvMoney.setText("未知");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FanrAlertDialog dialog = FanrAlertDialog.getInstance();
            dialog.showAlertContent(getSupportFragmentManager(), "确定要取消支付操作么？", new OnContinuousClickListener() {
                @Override
                public void onContinuousClick(View v) {
                    dialog.dismiss();
                    // A visit_flag of -1 means registration failed, so the user is told and the
                    // screen closes; otherwise the user is sent to the reservation detail screen.
                    if (outReservationHistoryBean.getVisit_flag()==-1) {
                        //挂号失败
                        showToast("您没有完成支付，挂号失败");
                        finish();
                    } else {
                        jumpDetail();
                    }
                    finish();
                }
            }, new OnContinuousClickListener() {
                @Override
                public void onContinuousClick(View v) {
                    dialog.dismiss();
                }
            });
            // Returning true consumes the back press, so the activity stays open until the user
            // confirms in the dialog.
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// 左上角的返回键处理
        // The toolbar's up button gets the same confirm-then-leave flow as the hardware back key.
        if (item.getItemId() == android.R.id.home) {// 监听返回按钮
            FanrAlertDialog dialog = FanrAlertDialog.getInstance();
            dialog.showAlertContent(getSupportFragmentManager(), "确定要取消支付操作么？", new OnContinuousClickListener() {
                @Override
                public void onContinuousClick(View v) {
                    dialog.dismiss();
                    if (outReservationHistoryBean.getVisit_flag()==-1) {
                        //挂号失败
                        showToast("您没有完成支付，挂号失败");
                        finish();
                    } else {
                        jumpDetail();
                    }
                }
            }, new OnContinuousClickListener() {
                @Override
                public void onContinuousClick(View v) {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Bound to the submit button; combines reservation fields from the bean with the card number,
     * real name, ID number and phone from the logged-in user's profile.
     */
    void payMoney(){
        Map<String,Object> map = new HashMap<>();
        map.put("request_date",outReservationHistoryBean.getRequest_date());//就诊日期
        map.put("record_sn",outReservationHistoryBean.getRecord_sn());//病历号
        map.put("doctor_sn",outReservationHistoryBean.getDoctor_sn());
        map.put("time_code",outReservationHistoryBean.getTime_code());
        map.put("time_name",outReservationHistoryBean.getTime_name());//要挂号的具体时间段
        map.put("clinic_flag",outReservationHistoryBean.getClinic_flag());//0：普通号 1:专家号
        map.put("unit_type",outReservationHistoryBean.getUnit_type());
        map.put("card_no",application.userManager.getUserBean().getVisitCard());
        map.put("name",application.userManager.getUserBean().getRealName());
        map.put("social_no",application.userManager.getUserBean().getIdNo());
        map.put("mobile",application.userManager.getUserBean().getPhone());
        map.put("order_id", outReservationHistoryBean.getOrder_id());
        // Shows the loading state before the request; the callback dismisses it whether or not the
        // payment succeeds.
        setLoadingViewState(1);
        JDHttpClient.getInstance().reqHisRest(this, HttpConstants.REQUEST_OUT_RESERVATION_PAY_URL,map, new JDHttpResponseHandler<OutReservationHistoryBean>(new TypeReference<BaseBean<OutReservationHistoryBean>>() {
        }) {

            @Override
            public void onRequestCallback(BaseBean<OutReservationHistoryBean> bean) {
                super.onRequestCallback(bean);
                dismissLoadingView();
                // Success needs both the success flag and non-null data; otherwise the server's
                // message is shown and the user stays here and can try again.
                if (bean.isSuccess() && bean.getData() != null) {
                    outReservationHistoryBean = bean.getData();
                    // The returned bean replaces the stored one before jumpDetail runs, so the
                    // detail screen gets the paid reservation and the toast shows the balance from
                    // the response.
                    showToast("挂号成功!您的余额为" + JDUtils.getMoneyFormat(bean.getData().getBalance()));
                    jumpDetail();
                } else {
                    showToast(bean.getMessage());
                }
            }
        });

    }

    /**
     * Opens the detail screen flagged as a newly created reservation and closes this one, so going
     * back from the detail screen does not return to payment.
     */
    void jumpDetail(){
        Intent intent=new Intent(this,OutReservationDetailActivity.class);
        intent.putExtra(OutReservationDetailActivity.KEY_IS_NEW_OUT_RESERVATION,true);
        intent.putExtra(OutReservationDetailActivity.KEY_OUT_RESERVATION_BEAN, outReservationHistoryBean);
        startActivity(intent);
        finish();
    }

}
