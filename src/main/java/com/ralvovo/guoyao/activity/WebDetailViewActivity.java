package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.ralvovo.guoyao.R;

/**
 * Shows one web page (extra "urlstr") under the title of extra "name"; answers RESULT_OK.
 */
public class WebDetailViewActivity extends BaseActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail_view);
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", getIntent().getStringExtra("name"), true, false, true);
        setResult(RESULT_OK);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Links open in this view rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        leftBarPressed(webview);
        webview.loadUrl(getIntent().getStringExtra("urlstr"));
    }
}
