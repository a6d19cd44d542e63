/*
 * Takes a serialized registration from the intent and fills the detail views in onCreate, choosing
 * their texts by clinic_flag and visit_flag. slotText formats the date, period name and optional
 * queue number, and both the detail line and the history dialog use it. The two request methods
 * send the visit card of the user held by the user manager. Each shows the loading overlay while
 * it waits and clears it when the reply arrives.
 */
package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.OutReservationHistoryBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.utils.JDUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One outpatient registration (extra KEY_OUT_RESERVATION_BEAN): its doctor, slot, place and fee;
 * it can be cancelled, and the patient's earlier registrations can be listed.
 */
public class OutReservationDetailActivity extends BaseActivity {

    public static final String KEY_OUT_RESERVATION_BEAN = "KEY_OUT_RESERVATION_BEAN";
    /**
     * The caller sets this true for a registration it has just made; only then may the balance
     * panel show.
     */
    public static final String KEY_IS_NEW_OUT_RESERVATION = "KEY_IS_NEW_OUT_RESERVATION";

    TextView tvReservationStatus;
    View panelDoctorArea;
    TextView tvDoctorName;
    TextView tvState;
    TextView tvType;
    TextView tvDate;
    TextView tvPlace;
    TextView tvTransportation;
    TextView tvMoney;
    TextView tvBalance;
    View panelBalance;
    Button btnCancel;

    /**
     * Read from the intent; when it is missing, the screen closes before any view is filled.
     */
    private OutReservationHistoryBean reservation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_reservation_detail);
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "挂号详情", true, false, true);
        reservation = (OutReservationHistoryBean) getIntent().getSerializableExtra(KEY_OUT_RESERVATION_BEAN);
        if (reservation == null) {
            // The return stops onCreate here, because every line after this one reads reservation.
            finish();
            return;
        }
        if (!TextUtils.isEmpty(reservation.getRemark())) {
            tvReservationStatus.setText(reservation.getRemark());
        } else {
            tvReservationStatus.setVisibility(View.GONE);
        }
        // clinic_flag 0 is an ordinary slot, which names no doctor.
        if (reservation.getClinic_flag() == 0) {
            panelDoctorArea.setVisibility(View.GONE);
            tvType.setText("普通号");
        } else {
            tvDoctorName.setText(reservation.getDoctor_name());
            tvType.setText("专家号");
        }
        // visit_flag -1 reads as failed and also hides the cancel button; any other value reads as
        // success.
        tvState.setText(reservation.getVisit_flag() == -1 ? "挂号失败" : "挂号成功");
        btnCancel.setVisibility(reservation.getVisit_flag() == -1 ? View.GONE : View.VISIBLE);
        tvDate.setText(slotText(reservation));
        tvPlace.setText(reservation.getPlace());
        tvTransportation.setText(reservation.getTransportation());
        // An empty price shows as unknown instead of a bare currency sign.
        tvMoney.setText(TextUtils.isEmpty(reservation.getCharge_price()) ? "未知" : "￥" + reservation.getCharge_price());
        // The card balance is known only right after paying.
        if (getIntent().getBooleanExtra(KEY_IS_NEW_OUT_RESERVATION, false) && !TextUtils.isEmpty(reservation.getBalance())) {
            // The balance string is passed through JDUtils.getMoneyFormat before it is shown.
            tvBalance.setText("￥" + JDUtils.getMoneyFormat(reservation.getBalance()));
        } else {
            panelBalance.setVisibility(View.GONE);
        }
    }

    private static String slotText(OutReservationHistoryBean bean) {
        // The parts are joined with three spaces. For example, date D, period P and queue number
        // 12 give "D   P   12号"; with no queue number the last part is left off.
        String text = bean.getRequest_date() + "   " + bean.getTime_name();
        if (!TextUtils.isEmpty(bean.getGh_sequence())) {
            text += "   " + bean.getGh_sequence() + "号";
        }
        return text;
    }

    void cancelReservation() {
        // The card number is read from the current user each time the method is called.
        UserBean user = application.userManager.getUserBean();
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", reservation.getOrder_id());
        map.put("record_sn", reservation.getRecord_sn());
        map.put("card_no", user.getVisitCard());
        showLoadingView();
        JDHttpClient.getInstance().reqHisRest(this, HttpConstants.REQUEST_OUT_RESERVATION_CANCEL_URL, map, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                dismissLoadingView();
                // The server's message is shown for both outcomes; only a success changes the
                // state text and hides the cancel button.
                showToast(bean.getMessage());
                if (bean.isSuccess()) {
                    tvState.setText("已取消");
                    btnCancel.setVisibility(View.GONE);
                }
            }
        });
    }

    void showHistory() {
        UserBean user = application.userManager.getUserBean();
        Map<String, Object> map = new HashMap<>();
        map.put("card_no", user.getVisitCard());
        showLoadingView();
        JDHttpClient.getInstance().reqHisRest(this, HttpConstants.REQUEST_OUT_RESERVATION_HISTORY_URL, map, new JDHttpResponseHandler<List<OutReservationHistoryBean>>(new TypeReference<BaseBean<List<OutReservationHistoryBean>>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<List<OutReservationHistoryBean>> bean) {
                super.onRequestCallback(bean);
                dismissLoadingView();
                if (!bean.isSuccess()) {
                    showToast(bean.getMessage());
                    return;
                }
                List<OutReservationHistoryBean> list = bean.getData();
                // A null or empty list produces a toast instead of an empty dialog.
                if (list == null || list.isEmpty()) {
                    showToast("暂无挂号记录");
                    return;
                }
                String[] lines = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    OutReservationHistoryBean item = list.get(i);
                    // Each line is the slot text followed by the doctor's name, or by 普通号 for an
                    // ordinary slot.
                    lines[i] = slotText(item) + "   " + (item.getClinic_flag() == 0 ? "普通号" : item.getDoctor_name());
                }
                // The entries are for reading only, since no listener handles a tap on them.
                new AlertDialog.Builder(OutReservationDetailActivity.this)
                        .setTitle("挂号记录")
                        .setItems(lines, null)
                        .setPositiveButton("关闭", null)
                        .show();
            }
        });
    }
}
