/*
 * Shows a notice taken from the launching Intent and lets the user close it or open its details.
 * onCreate reads the "title", "url", "type" and "id" extras and puts the title text in the content
 * view. WarningActivity_ViewBinding wires the check button to gotoDetail and the close button to
 * closeWindow, and gotoDetail picks where to go by type.
 */
package com.ralvovo.guoyao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;

public class WarningActivity extends Activity {
    TextView title;
    TextView content;
    LinearLayout ll;
    TextView textView;
    String wording;
    String url;
    String type;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        ButterKnife.bind(this);
        wording = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        content.setText(wording);
    }

    public void closeWindow() {
        WarningActivity.this.finish();
    }

    /**
     * "notify" opens the notification list with request code 2021, and "dynamic" first fetches the
     * detail page address; any other type does nothing. Because equals is called on it, type has
     * to be present in the launching Intent.
     */
    public void gotoDetail() {
        Intent intent;
        if (type.equals("notify")) {
            intent = new Intent(WarningActivity.this, MyNotificationActivity.class);
            startActivityForResult(intent, 2021);
        } else if (type.equals("dynamic")) {
            JDHttpClient.getInstance().requestBBSURL(WarningActivity.this, "NOTICE_DETAIL_URL", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> bean) {
                    super.onRequestCallback(bean);
                    if (bean.isSuccess()) {
                        try {
                            // The returned data string is parsed as JSON. Its "value" is the page
                            // address with the notice id appended, so value V and id "12" give
                            // V?noticeId=12, and "comment" becomes the page name. A parse error
                            // shows a toast instead of opening the page.
                            JSONObject obj = JSON.parseObject(bean.getData());
                            Intent intent = new Intent(WarningActivity.this, WebViewActivity.class);
                            intent.putExtra("urlstr", obj.getString("value") + "?noticeId=" + id);
                            intent.putExtra("name", obj.getString("comment"));
                            WarningActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(WarningActivity.this, "数据解析失败");
                        }
                    }
                }
            });
        }
    }
}
