/*
 * Builds an appointment request from a form of tappable rows, two typed fields and two pairs of
 * checkboxes. onCreate wires each row: four open a text dialog through askText, the date row opens
 * a date picker, and exclusive keeps each checkbox pair to at most one tick. The rows store their
 * values through setContent, and submit reads them back with getContent into a map. It posts that
 * map to the reservation endpoint and closes the screen only when the server reports success.
 */
package com.ralvovo.guoyao.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reservation form: doctor, type, department, category, date, programme, hospital, sex and
 * condition; submit sends them to the server and shows its answer.
 */
public class ReservationActivity extends BaseActivity {

    /**
     * These view fields are read right after ButterKnife.bind in onCreate, so that binding must
     * assign them before any other line runs.
     */
    PreferenceRightDetailView itemDoctor;
    PreferenceRightDetailView itemReservationType;
    RelativeLayout itemReservationDepartment;
    RelativeLayout itemReservationCategory;
    PreferenceRightDetailView itemReservationTime;
    PreferenceRightDetailView itemReservationProgram;
    PreferenceRightDetailView itemReservationHospital;
    CheckBox cbMale;
    CheckBox cbFemale;
    CheckBox cbNormal;
    CheckBox cbInnormal;

    /**
     * The two typed fields sit inside plain layouts rather than detail rows, so onCreate looks
     * them up by id inside those layouts after binding.
     */
    private EditText etDepartment;
    private EditText etCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "预约", true, false, true);
        // This lookup needs itemReservationDepartment to be bound already, so it must come after
        // ButterKnife.bind.
        etDepartment = (EditText) itemReservationDepartment.findViewById(R.id.et_reservation_department);
        etCategory = (EditText) itemReservationCategory.findViewById(R.id.et_reservation_category);

        UserBean user = application.userManager.getUserBean();
        // The hospital row is prefilled with the user's hospital abbreviation only when the user
        // has a hospital; otherwise it starts empty.
        if (user.getHospital() != null) {
            itemReservationHospital.setContent(user.getHospital().getAbbreviation());
        }
        askText(itemDoctor, "医生");
        askText(itemReservationType, "预约类型");
        askText(itemReservationProgram, "项目");
        askText(itemReservationHospital, "医院");
        itemReservationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already shown in the
                // row.
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(ReservationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence month + 1; month 0, day 5 becomes
                        // "-01-05". Locale.US keeps the digits ASCII whatever the device language.
                        itemReservationTime.setContent(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Each pair can still be left fully unticked; submit then sends an empty string for it.
        exclusive(cbMale, cbFemale);
        exclusive(cbNormal, cbInnormal);
    }

    /**
     * A tap on the item asks for its value in a text box.
     */
    private void askText(final PreferenceRightDetailView item, final String title) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText input = new EditText(ReservationActivity.this);
                // The dialog starts with the row's current value, so pressing OK without typing
                // keeps it.
                input.setText(item.getContent());
                new AlertDialog.Builder(ReservationActivity.this)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK writes back, trimmed; the cancel button has no listener
                                // and just closes the dialog, leaving the row unchanged.
                                item.setContent(input.getText().toString().trim());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    /**
     * Checking one box of the pair clears the other.
     */
    private static void exclusive(final CheckBox a, final CheckBox b) {
        a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a tick clears the partner. Clearing the partner fires its listener with
                // false, which does nothing, so the two listeners cannot loop.
                if (isChecked) b.setChecked(false);
            }
        });
        b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) a.setChecked(false);
            }
        });
    }

    void submit() {
        UserBean user = application.userManager.getUserBean();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.getId());
        // hospitalId always comes from the stored user, while the hospital text sent next comes
        // from the row, which the user can edit.
        map.put("hospitalId", user.getHospitalId());
        map.put("hospital", itemReservationHospital.getContent());
        map.put("doctor", itemDoctor.getContent());
        map.put("type", itemReservationType.getContent());
        map.put("department", etDepartment.getText().toString().trim());
        map.put("category", etCategory.getText().toString().trim());
        map.put("time", itemReservationTime.getContent());
        map.put("program", itemReservationProgram.getContent());
        // Male wins if ticked, giving "1"; else female gives "0"; neither gives "". exclusive
        // keeps both from being ticked together.
        map.put("sex", cbMale.isChecked() ? "1" : cbFemale.isChecked() ? "0" : "");
        map.put("normal", cbNormal.isChecked() ? "1" : cbInnormal.isChecked() ? "0" : "");
        // The loading view stays up until the callback dismisses it.
        showLoadingView();
        JDHttpClient.getInstance().reqHisRest(this, HttpConstants.REQUEST_RESERVATION_ADD_URL, map, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                dismissLoadingView();
                // The server's message is shown whether the request succeeded or not. On failure
                // the form stays open with its values so the user can resubmit.
                showToast(bean.getMessage());
                if (bean.isSuccess()) {
                    finish();
                }
            }
        });
    }
}
