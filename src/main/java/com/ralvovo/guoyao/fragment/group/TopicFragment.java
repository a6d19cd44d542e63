/*
 * Shows a forum page in a WebView whose base address arrives as the "url" argument from
 * newInstance. assignViews configures the WebView, records each started page address, then loads
 * the base address plus forum token, hospital id and user token, first fetching a token through a
 * config request when the user bean has none. Page scripts reach nativeOpenURL and getBBSToken
 * through the "nativeMethod" bridge, and getBBSToken returns the token only while the current
 * page's host matches the base address's host. onResume and onPause report page start and end to
 * MobclickAgent under the class's simple name.
 */
package com.ralvovo.guoyao.fragment.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.WebDetailViewActivity;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.fragment.BaseFragment;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.storage.JDStorage;
import com.umeng.analytics.MobclickAgent;

public class TopicFragment extends BaseFragment {

    private static final String APP_CACAHE_PATH = "/org.chromium.android_webview";
    /**
     * Page name passed to MobclickAgent in onResume and onPause.
     */
    String Tag = getClass().getSimpleName();
    WebView webview;

    String url, appwebviewPath, cacheDirPath, appPath, bbsToken;

    /**
     * Volatile because onPageStarted writes it on the UI thread while getBBSToken reads it on the
     * JavaScript bridge thread.
     */
    private volatile String currentPageUrl;

    /**
     * Storing the address in the arguments Bundle lets it survive fragment recreation, where
     * assignViews reads it back.
     */
    public static TopicFragment newInstance(String url) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topic, container, false);
        ButterKnife.bind(this, v);
        bbsToken = fanrApp.userManager.getUserBean().getBbsToken();
        assignViews();
        return v;
    }


    private void assignViews() {
        // A missing argument becomes "" so the concatenated address never contains "null";
        // isBbsPage then finds no host and refuses the token.
        url = getArguments().getString("url") == null ? "" : getArguments().getString("url");
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview.getSettings().setUseWideViewPort(true);


        //启动缩放
        webSettings.setBuiltInZoomControls(true);


        //允许访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        appwebviewPath = "/data/data/" + getActivity().getApplicationContext().getPackageName() + "/app_webview";
        cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath() + APP_CACAHE_PATH;
        appPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
        // Exposes this fragment to page scripts as nativeMethod, making nativeOpenURL and
        // getBBSToken callable.
        webview.addJavascriptInterface(this, "nativeMethod");
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);


        // 显示垂直和水平滚动条
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);


        webview.setWebViewClient(new WebViewClient() {
            // 当点击链接时,希望覆盖而不是打开新窗口
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link in this WebView so history stays available to onBackPress.
                view.loadUrl(url);    //加载新的url
                return true;    //返回true,代表事件已处理,事件流到此终止
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated as each load begins, so getBBSToken checks the page now loading rather
                // than the previous one.
                currentPageUrl = url;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The overlay is only shown for the token fetch; every finished page dismisses it.
                dismissLoadingView();

            }

        });
        Long id = fanrApp.userManager.getUserBean().getHospitalId();
        // Only null triggers the fetch; an empty token goes straight to the direct load below.
        if (bbsToken == null) {

            showLoadingView();
            JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);

                    if (response.isSuccess()) {
                        try {
                            JSONObject jData = JSONObject.parseObject(response.getData());

                            JSONObject value = JSONObject.parseObject(jData.getString("value"));

                            JDStorage.getInstance().storeStringValue("bbsFgiUrl", value.getString("bbsFgiUrl"));
                            JDStorage.getInstance().storeStringValue("getBbsTokenUrl", value.getString("getBbsTokenUrl"));
                            String TokenUrl = JDStorage.getInstance().getStringValue("getBbsTokenUrl", "");
                            JDHttpClient.getInstance().requestBBSToken(getActivity(), TokenUrl, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                            }) {
                                @Override
                                public void onRequestCallback(BaseBean<String> response) {
                                    super.onRequestCallback(response);
                                    dismissLoadingView();
                                    // Success is judged by an exact match on the message text; any
                                    // other message is shown as a toast.
                                    if ("新增成功！".equals(response.getMessage())) {
                                        // Only the bean is updated here; neither JDStorage nor the
                                        // bbsToken field receives the new token.
                                        UserBean userBean = fanrApp.userManager.getUserBean();
                                        userBean.setBbsToken(response.getData());
                                        fanrApp.userManager.resetUser(userBean);

                                        // Same address shape as the direct load: base + token +
                                        // "&navHead=aly&hospitalId=" + id + "&token=" + user
                                        // token.
                                        webview.loadUrl(url + response.getData() + "&navHead=aly&hospitalId=" + (id == null ? "" : id) + "&token=" + fanrApp.userManager.getUserBean().getToken());
                                    } else {
                                        ToastUtils.show(getActivity(), response.getMessage());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            dismissLoadingView();
                            ToastUtils.show(getActivity(), "数据解析失败");
                        }
                    } else {
                        dismissLoadingView();
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        } else {
            webview.loadUrl(url + bbsToken + "&navHead=aly&hospitalId=" + (id == null ? "" : id) + "&token=" + fanrApp.userManager.getUserBean().getToken());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(Tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Tag);
    }


    /**
     * Returns true when the WebView goes back a page; otherwise reapplies settings and reloads the
     * start page before returning false.
     */
    @Override
    public boolean onBackPress() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            assignViews();
            return false;
        }
    }

    /**
     * Opens the detail activity with the page-supplied address and title; no result is awaited,
     * unlike SocialFragment.
     */
    @JavascriptInterface
    public void nativeOpenURL(String url, String name) {
        Intent intent = new Intent(getActivity(), WebDetailViewActivity.class);
        intent.putExtra("urlstr", url);
        intent.putExtra("name", name);
        intent.putExtra("qrurl", "");
        startActivity(intent);
    }

    /**
     * A page on host H gets the token only when the base address also has host H, compared
     * ignoring case; pages on any other host get null.
     */
    @JavascriptInterface
    public String getBBSToken(){
        if (!isBbsPage(currentPageUrl)) {
            return null;
        }
        return fanrApp.userManager.getUserBean().getBbsToken();
    }

    private boolean isBbsPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        // Uri.getHost returns null for strings without an authority, such as an empty base
        // address, so such cases compare false.
        String host = Uri.parse(pageUrl).getHost();
        String baseHost = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }
}
