/*
 * Shows the fixed activity_user_instruc layout and does nothing else.
 */
package com.ralvovo.guoyao.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ralvovo.guoyao.R;

public class UserInstrucActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_instruc);
    }
}
