/*
 * Shows the doctor search layout with the action bar's up indicator turned on, and adds no other
 * behavior.
 */
package com.ralvovo.guoyao.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.ralvovo.guoyao.R;

public class searchDoctorActivity extends Activity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);

        ActionBar actionBar =getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

}
