/*
 * Shows the shop page in a WebView whose address comes from the intent extra "urlstr", with a
 * fixed title bar.
 */
package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.ralvovo.guoyao.R;

/**
 * The shop's web page (extra "urlstr").
 */
public class ShopPageActivity extends BaseActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_page);
        ButterKnife.bind(this);
        showCustomView("TOPTITLE", "商城", true, false, true);
        // JavaScript is enabled because the page is loaded as a full site.
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webview.setWebViewClient(new WebViewClient());
        leftBarPressed(webview);
        webview.loadUrl(getIntent().getStringExtra("urlstr"));
    }
}
