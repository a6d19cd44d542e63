/*
 * A single-field text input screen. The caller supplies a "title" extra, and the confirm button in
 * the title bar returns the trimmed text as a "content" extra with RESULT_OK. The clean button,
 * wired by InforInputActivity_ViewBinding, empties the field.
 */
package com.ralvovo.guoyao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.umeng.analytics.MobclickAgent;

public class InforInputActivity extends BaseActivity {

    EditText inputEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_input);
        ButterKnife.bind(this);

        showCustomView("TOPTITLE", getIntent().getStringExtra("title"), true, true,true);
        setRightTvFunc(R.string.confirm, R.color.textColorNormal, new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View view) {
                // The check uses the trimmed text, so whitespace-only input asks for content.
                if (!TextUtils.isEmpty(inputEt.getText().toString().trim())) {
                    // The result is written onto the launching intent itself, so the caller gets
                    // back its own extras, such as "title", along with "content".
                    getIntent().putExtra("content", inputEt.getText().toString().trim());
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                } else {
                    ToastUtils.show(InforInputActivity.this, "请输入内容");
                }
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息输入");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息输入");
        MobclickAgent.onPause(this);
    }

    public void clearWord() {
        inputEt.setText("");
    }
}
