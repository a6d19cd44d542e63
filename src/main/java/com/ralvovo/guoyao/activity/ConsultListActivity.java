package com.ralvovo.guoyao.activity;

import android.os.Bundle;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.fragment.index.GroupFragment;

/**
 * Consultation records: hosts GroupFragment, whose tabs list the user's consultations by status.
 */
public class ConsultListActivity extends BaseActivity {

    /**
     * The signed-in user's avatar, shown beside each question by ConsultQuickAdapter.
     */
    public static String headImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_list);
        showCustomView("TOPTITLE", "问诊记录", true, false, true);
        headImg = application.userManager.getUserBean().getImgUrl();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.consult_list_container, new GroupFragment())
                    .commit();
        }
    }
}
