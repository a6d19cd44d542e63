/*
 * Shows a course's doctor name and content, passed in as a serializable "data" extra, and lets the
 * user submit a text review with a star rating. onCreate binds the views and reads the entity
 * before initView fills the labels, so the launching intent must carry the entity. Tapping submit
 * runs submitComment, which checks the input and posts it through JDHttpClient. On success the
 * screen returns a result to its caller and closes.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jiadao.corelibs.utils.StringUtils;
import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.CourseEntity;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TextView name, content, submit;
    private EditText edit;
    private RatingBar stars;
    private CourseEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_back_activity);
        showCustomView("TOPTITLE", "评价", true, false, true);
        name = (TextView) findViewById(R.id.consult_sub_name);
        content = (TextView) findViewById(R.id.consult_sub_content);
        submit = (TextView) findViewById(R.id.consult_sub_submit);
        edit = (EditText) findViewById(R.id.consult_sub_edit);
        stars = (RatingBar) findViewById(R.id.consult_sub_rat);
        // This is read before initView runs, because initView dereferences it for the name and
        // content labels.
        entity = (CourseEntity) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        name.setText(entity.getDoctorName());
        content.setText(entity.getContent());
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.consult_sub_submit) {
            submitComment();
        }
    }

    private void submitComment() {
        String str = edit.getText().toString().trim();
        // The rating is truncated to an int, so a half star (0.5) becomes 0 and is treated below
        // as no rating.
        int star = (int) (stars.getRating());
        // The text is checked before the stars, so when both are missing only the content prompt
        // is shown.
        if (StringUtils.isEmpty(str)) {
            showToast("请填写评价内容");
            return;
        }
        if (star == 0) {
            showToast("请选择星级");
            return;
        }
        // Sends the course id, the doctor id, the trimmed text and the integer star count.
        JDHttpClient.getInstance().reqSubReview(FeedBackActivity.this, entity.getId(), entity.getDoctorId(), str, star, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {


            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    Intent intent = new Intent();
                    // The caller receives the server's info code as the result code, not a fixed
                    // RESULT_OK, together with an empty intent.
                    FeedBackActivity.this.setResult(bean.getInfoCode(), intent);
                    ToastUtils.show(FeedBackActivity.this, "谢谢您的评价");
                    FeedBackActivity.this.finish();
                } else {
                    // On failure the screen stays open with the input kept, so the user can retry.
                    ToastUtils.show(FeedBackActivity.this, bean.getMessage());
                }

            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("咨询反馈");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("咨询反馈");
        MobclickAgent.onPause(this);
    }

}
