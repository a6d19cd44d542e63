/*
 * Shows a web page passed in the launching intent's "urlstr" extra, after appending the signed-in
 * user's token, hospital id and bbs token as query parameters. onCreate reads the extras and calls
 * assignViews to set up the WebView and its clients, then builds and loads the final URL. Page
 * scripts can call back through the "nativeMethod" JavaScript bridge to close the screen or open a
 * WebDetailViewActivity. The web client sends WeChat and Alipay payment links to external apps.
 * The chrome client turns page titles into the toolbar title and a drop-down menu, and onResume
 * and onPause bracket Umeng page timing.
 */
package com.ralvovo.guoyao.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.widget.CustomPop;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    /**
     * Appended to the app cache directory to form the Application Cache path set in assignViews.
     */
    private static final String APP_CACAHE_PATH = "/org.chromium.android_webview";

    @BindView(R.id.webview)
    WebView webview;

    private String appPath;
    private String appwebviewPath;
    private String cacheDirPath;
    private String TAG = ShopPageActivity.class.getSimpleName();
    private String token;
    CustomPop pop;
    /**
     * Raw URL from the intent; it must be set before assignViews, which checks it for the
     * font-size case.
     */
    String url;
    /**
     * Title fallback and Umeng page-name suffix; it is read again from the intent each time a
     * title arrives.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        toolbar = (Toolbar) getToolBarView();
        url = getIntent().getStringExtra("urlstr");
        name = getIntent().getStringExtra("name");
        // Runs before loadUrl so JavaScript, caching and both clients are in place for the first
        // load.
        assignViews();
        // These locals shadow the token field, which stays null; with no signed-in user all three
        // stay null.
        String token = null, bbsToken = null;
        Object hospitalId = null;
        if (null != application.userManager.getUserBean()) {
            token = application.userManager.getUserBean().getToken();
            bbsToken = application.userManager.getUserBean().getBbsToken();
            hospitalId = application.userManager.getUserBean().getHospitalId();
        }
        // An empty or missing URL loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            // A '?' at index 0 counts as no query and falls to the else branch.
            if (url.indexOf("?") > 0) {
                // Only URLs with an id parameter, or with no query string, take their title from
                // the name extra here; others wait for the page title.
                if (url.contains("&id=")) {
                    setMyTitle(name);
                }
                // Here the URL is expected to end with "token=", so the raw token value is
                // appended directly and hospitalId is not added; string concatenation turns a null
                // token into the text "null".
                if (url.indexOf("token=") > 0) {
                    webview.loadUrl(url + token + "&navHead=aly&bbsToken=" + (bbsToken == null ? "" : bbsToken));
                } else {
                    webview.loadUrl(url + "&token=" + token + "&navHead=aly&hospitalId=" + (hospitalId == null ? "" : hospitalId) + "&bbsToken=" + (bbsToken == null ? "" : bbsToken));
                }
            } else {
                setMyTitle(name);
                webview.loadUrl(url + "?token=" + token + "&navHead=aly&hospitalId=" + (hospitalId == null ? "" : hospitalId) + "&bbsToken=" + (bbsToken == null ? "" : bbsToken));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same label is passed to onPageEnd in onPause, so Umeng times each visit under one
        // name.
        MobclickAgent.onPageStart("H5页面-"+name);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("H5页面-"+name);
        MobclickAgent.onPause(this);
    }

    /**
     * Configures the settings, the bridge and both clients; it reads the url field, so onCreate
     * must set url first.
     */
    private void assignViews() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setDisplayZoomControls(false); //隐藏缩放按钮
        settings.setSupportZoom(true); //支持缩放

        // Only that one page gets the larger default font.
        if (url != null && url.contains("aileyunInfo.html")) {
            settings.setDefaultFontSize(40);
        }
        // Exposes the @JavascriptInterface methods backToList and nativeOpenURL to page scripts as
        // window.nativeMethod.
        webview.addJavascriptInterface(this, "nativeMethod");


        /************ H5 缓存处理 start **********/
        //关闭缓存，保证获取到最新的数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        appwebviewPath = "/data/data/" + getApplicationContext().getPackageName() + "/app_webview";
        // The Application Cache lives under the app's cache directory plus the constant suffix.
        cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath() + APP_CACAHE_PATH;
        appPath = getApplicationContext().getFilesDir().getAbsolutePath();
        //Application Caches 缓存目录
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);

        /************ H5 缓存处理 end **********/

        settings.setLoadWithOverviewMode(true);
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);

        //点击链接跳转页面
        webview.setWebViewClient(new WebViewClient() {

            // Always returns true, so the WebView never navigates on its own: payment schemes go
            // to external apps, and any other link is reloaded here with a fixed Referer header.
            // An Alipay link with no app to handle it is dropped with no message.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                } else if (url.startsWith("alipays://platformapi")) {
                    if (checkAliPayInstalled(WebViewActivity.this)) {
                        Intent aliIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(aliIntent);
                    }
                } else {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://h5.example");
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of going on.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Hides the loading view each time a page finishes, including pages reached
                // through links.
                dismissLoadingView();
                super.onPageFinished(view, url);

            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            // Runs for every title the page reports, so each time it rebuilds the toolbar, creates
            // a new CustomPop and rebinds the menu button to it.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                name = getIntent().getStringExtra("name");
                // Titles of 12 or more characters are cut to their first 12; a null title falls
                // back to the name extra.
                if (title != null && title.length() >= 12)
                    title = title.substring(0, 12);
                showCustomView("TOPTITLE",title == null ? name : title, true, true, true);
                pop = new CustomPop(WebViewActivity.this);

                setRightImgFunc(R.mipmap.category, new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        // 显示窗口
                        int lenthw = (-pop.getWidth()) / 3;
                        pop.showAsDropDown(v, lenthw, lenthw, Gravity.BOTTOM);
                    }
                });
                pop.setAction(new CustomPop.ActionSelect() {
                    @Override
                    public void onItemClick(View v) {
                        pop.dismiss();
                        // back_home closes this screen and share_tv opens ShareActivity; other ids
                        // only dismiss the popup.
                        switch (v.getId()) {
                            case R.id.back_home:
                                finish();
                                break;
                            case R.id.share_tv:
                                Intent intent = new Intent(WebViewActivity.this, ShareActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }
        });

        settings.setPluginState(WebSettings.PluginState.ON);

        // Mixed-content mode exists only from Lollipop on; this setting blocks HTTP subresources
        // on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        leftBarPressed(webview);

    }

    /**
     * Called from page script as nativeMethod.backToList().
     */
    @JavascriptInterface
    public void backToList() {
        finish();
    }

    /**
     * Opens the link in WebDetailViewActivity with the given title and an empty qrurl extra, and
     * keeps this page on the back stack.
     */
    @JavascriptInterface
    public void nativeOpenURL(String urlstr, String name) {
        Intent intent = new Intent(this, WebDetailViewActivity.class);
        intent.putExtra("urlstr", urlstr);
        intent.putExtra("name", name);
        intent.putExtra("qrurl", "");
        startActivity(intent);
    }

    /**
     * Back first walks the WebView history and finishes only when there is none. Returns false for
     * every other key, and also for back after finish, so the system handles those as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 检查是否有 Activity 能处理支付宝的 Url Scheme，
     * 有则说明本机已安装支付宝客户端，否则未安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

}
