/*
 * Lets the user rate and comment on a consultation. The ConsultBean arrives as the serializable
 * extra "consultBean", and the send button posts its id together with the comment text and the
 * star rating. Sending needs non-empty text and at least one whole star. On success the activity
 * returns RESULT_OK with its starting intent and finishes; on failure it shows a generic error
 * toast and stays open.
 */
package com.ralvovo.guoyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.ConsultBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

public class DocFeedBackActivity extends Activity {

    @BindView(R.id.content_et)
    EditText content;
    /**
     * This default instance is replaced in onCreate by the intent extra, which is null if none was
     * passed.
     */
    ConsultBean consultBean = new ConsultBean();
    @BindView(R.id.ratingBar1)
    RatingBar ratingBar;
    private String contentValue;
    private float feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_feed_back);
        setTitle("评价");
        ButterKnife.bind(this);
        consultBean = (ConsultBean) getIntent().getSerializableExtra("consultBean");
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
    }


    @OnClick(R.id.btn_sendMsg)
    void sendmsg() {
        contentValue = content.getText().toString();
        feedback = ratingBar.getRating();
        if (TextUtils.isEmpty(contentValue)) {
            ToastUtils.show(this, "请输入评价内容");
            return;
        } else if ((int) feedback == 0) {
            ToastUtils.show(this, "请给我加星");
            return;
        }
        JDHttpClient.getInstance().reqSendFeedBack(this, consultBean.getId(), contentValue, (int) feedback, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> response) {
                super.onRequestCallback(response);
                if (response.isSuccess()) {
                    ToastUtils.show(DocFeedBackActivity.this, "感谢您对我的评价");
                    Intent intent = getIntent();
                    // Returning the starting intent gives the caller back the extras it sent,
                    // including consultBean.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(DocFeedBackActivity.this, "抱歉，系统错误。请稍后再试");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("咨询反馈页"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("咨询反馈页");
        MobclickAgent.onPause(this);
    }
}
