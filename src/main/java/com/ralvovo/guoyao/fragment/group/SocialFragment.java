/*
 * Shows a forum site in a WebView inside MainActivity, switching between a recommend address and a
 * circle address from two toolbar radio buttons. getContentView picks the base address from the
 * backpage and static navipage flags, then calls assignViews to configure the WebView before
 * loadUrl appends the forum token, hospital id and user token. When the forum token is empty,
 * loadUrl and onResume each request a config JSON, store its addresses in JDStorage, then request
 * a token and store it on the user bean. Page scripts call nativeOpenURL through the
 * "nativeMethod" bridge, and the detail activity's result for request 2004 decides whether to
 * reload or switch to the circle address.
 */
package com.ralvovo.guoyao.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.BaseActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.activity.WebDetailViewActivity;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.constants.WebURLConstants;
import com.ralvovo.guoyao.fragment.BaseFragment;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.manager.UserManager;
import com.ralvovo.guoyao.storage.JDStorage;

public class SocialFragment extends BaseFragment implements UserManager.OnUserStateChangeListener {

    /**
     * Set only by onActivityResult after RESULT_OK; once backpage is true, getContentView and
     * onHiddenChanged use backUrl as the base address, and nothing in this class sets the flag
     * back to false.
     */
    private String backUrl;
    private boolean backpage = false;

    /**
     * Assigned by SocialFragment_ViewBinding from R.id.socialfrag, so it stays package-private; it
     * is null again after unbind.
     */
    WebView webview;

    /**
     * Base address that the token and query parameters are appended to directly, so the chosen
     * constants act as prefixes.
     */
    private String url;

    public static SocialFragment newInstance(String url) {
        return new SocialFragment();
    }

    private Toolbar toolbar;
    RadioButton rbRecommend, rbBbs;
    private String TAG = SocialFragment.class.getSimpleName();
    private String appwebviewPath;
    private String cacheDirPath;
    private String appPath;
    /**
     * Appended to the app cache directory to form the WebView app cache path.
     */
    private static final String APP_CACAHE_PATH = "/org.chromium.android_webview";
    /**
     * Forum token copied from the user bean; null or empty sends loadUrl and onResume into the
     * fetch-token requests.
     */
    private String bbsToken;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_social, container, false);
        ButterKnife.bind(this, v);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        toolbar = (Toolbar) ((MainActivity) getActivity()).getToolBarView();
        rbRecommend = (RadioButton) toolbar.findViewById(R.id.cb_recommend);
        rbBbs = (RadioButton) toolbar.findViewById(R.id.cb_bbs);

        // backpage takes priority over navipage, which takes priority over the recommend default;
        // navipage is cleared once used, so only one view creation or visibility change consumes
        // it.
        if (backpage) {
            url = backUrl;
        } else if (navipage) {
            url =  WebURLConstants.CICLE_URL;
            navipage = false;
            rbBbs.setChecked(true);
            rbBbs.setTextColor(getResources().getColor(R.color.white));
            rbRecommend.setTextColor(getResources().getColor(R.color.color_theme));
        } else {
           url =  WebURLConstants.RECOMMEND_URL;
        }
        // Read before the toggle listener and loadUrl run; the listener reads this field at click
        // time, so a token fetched later is picked up.
        bbsToken = fanrApp.userManager.getUserBean().getBbsToken();
        ((MainActivity) getActivity()).showCustomView("TOPTAB", "论坛", false, false, true);
        ((MainActivity) getActivity()).setCbClickListener(new BaseActivity.ChangeWeb() {
            @Override
            public void onItemChanged(RadioGroup group, int id) {
                // A toggle loads the base address plus the forum token only, without the
                // hospitalId and token parameters that loadUrl adds, and leaves the url field
                // unchanged.
                switch (id) {
                    case R.id.cb_recommend:
                        rbRecommend.setTextColor(getResources().getColor(R.color.white));
                        rbBbs.setTextColor(getResources().getColor(R.color.color_theme));
                        webview.loadUrl(WebURLConstants.RECOMMEND_URL + bbsToken);
                        break;
                    case R.id.cb_bbs:
                        rbBbs.setTextColor(getResources().getColor(R.color.white));
                        rbRecommend.setTextColor(getResources().getColor(R.color.color_theme));
                        webview.loadUrl(WebURLConstants.CICLE_URL + bbsToken);
                        break;
                }
            }
        });
        // Settings, client and bridge must be in place before the first loadUrl so the first page
        // already has JavaScript, the bridge and the loading overlay.
        assignViews();
        // Writes "***" when a token exists and an empty string otherwise, so the token value
        // itself does not reach the log.
        Log.i("bbsToken", TextUtils.isEmpty(bbsToken) ? "" : "***");
        loadUrl(webview, bbsToken);
        return v;
    }

    private void assignViews() {

        //webview的加载与配置

        WebSettings webSettings = webview.getSettings();
        // JavaScript plus the bridge added below is what lets page scripts reach nativeOpenURL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webview.getSettings().setUseWideViewPort(true);


        //启动缩放
        webSettings.setBuiltInZoomControls(true);


        //允许访问文件
        webSettings.setAllowFileAccess(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Of these three paths, only cacheDirPath is passed to the WebView; the other two are only
        // logged.
        appwebviewPath = "/data/data/" + getActivity().getApplicationContext().getPackageName() + "/app_webview";
        cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath() + APP_CACAHE_PATH;
        appPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
        Log.i(TAG, "cacheDirPath=" + cacheDirPath);
        Log.i(TAG, "apppath=" + appPath);
        Log.i(TAG, "appwebviewPath=" + appwebviewPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        // 显示垂直滚动条,隐藏水平滚动条
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        // Exposes this fragment to page scripts as nativeMethod; only methods marked
        // @JavascriptInterface, here nativeOpenURL, are callable from the page.
        webview.addJavascriptInterface(this, "nativeMethod");


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading overlay follows each page's start and finish, including pages opened
                // from links.
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so navigation history
                // stays here for onBackPress.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the token is empty; unlike loadUrl it shows no loading view, also stores
        // findLastestTopics, and stays silent when the first response is not a success.
        if (TextUtils.isEmpty(bbsToken)) {
            //如果贴吧的Token为空则请求获取贴吧Token
            JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    if (response.isSuccess()) {
                        try {
                            // The data string is JSON whose "value" field is itself a JSON string,
                            // hence two parses; a parse failure or missing field throws and lands
                            // in the catch below.
                            JSONObject jData = JSONObject.parseObject(response.getData());

                            JSONObject value = JSONObject.parseObject(jData.getString("value"));

                            JDStorage.getInstance().storeStringValue("bbsFgiUrl", value.getString("bbsFgiUrl"));
                            JDStorage.getInstance().storeStringValue("getBbsTokenUrl", value.getString("getBbsTokenUrl"));
                            JDStorage.getInstance().storeStringValue("findLastestTopics", value.getString("findLastestTopics"));

                        // Read back from storage right after storing; a missing value yields "" as
                        // the token request address.
                        String TokenUrl = JDStorage.getInstance().getStringValue("getBbsTokenUrl", "");
                        JDHttpClient.getInstance().requestBBSToken(getActivity(), TokenUrl, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                            }) {
                                @Override
                                public void onRequestCallback(BaseBean<String> response) {
                                    super.onRequestCallback(response);
                                    dismissLoadingView();
                                    // Success is judged by an exact match on the message text, not
                                    // by isSuccess; any other message is shown as a toast.
                                    if ("新增成功！".equals(response.getMessage())) {
                                        // Setting the field first means loadUrl below skips the
                                        // fetch branch and loads the page directly.
                                        bbsToken = response.getData();
                                        UserBean userBean = fanrApp.userManager.getUserBean();
                                        userBean.setBbsToken(response.getData());
                                        JDStorage.getInstance().storeStringValue("bbsToken", response.getData());

                                        // The updated bean is handed back to the user manager so
                                        // later reads of getBbsToken see the new token.
                                        fanrApp.userManager.resetUser(userBean);
                                        loadUrl(webview, bbsToken);
                                    } else {
                                        ToastUtils.show(getActivity(),response.getMessage());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "数据解析失败");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Static, so it is shared by every instance; setNavipage sets it, and getContentView or
     * onHiddenChanged clears it once used.
     */
    public static boolean navipage;

    public void setNavipage(boolean navipage) {
        SocialFragment.navipage = navipage;
    }

    /**
     * Recomputes url and the tab colours on every hide or show, as hidden is not checked; the
     * WebView is not reloaded here, so the new url only takes effect on the next loadUrl call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.i("bbsTOken", TextUtils.isEmpty(bbsToken) ? "" : "***");
        if (backpage) {
            url = backUrl;
        } else if (navipage) {
            url = WebURLConstants.CICLE_URL;
            navipage = false;
            rbBbs.setChecked(true);
            rbBbs.setTextColor(getResources().getColor(R.color.white));
            rbRecommend.setTextColor(getResources().getColor(R.color.color_theme));
        } else {
            url = WebURLConstants.RECOMMEND_URL;
        }
        ((MainActivity) getActivity()).showCustomView("TOPTAB", "论坛", false, false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Returns true when the WebView consumed back by going to its previous page; otherwise
     * reapplies the settings and returns false so the caller handles back.
     */
    @Override
    public boolean onBackPress() {

        if (webview.canGoBack()) {
            webview.goBack();
            Log.i("webView.goBack()", "webView.goBack()");
            return true;
        } else {
            assignViews();
            Log.i("Conversatio退出", "Conversatio退出");
            return false;
        }
    }

    /**
     * The parameters shadow the fields of the same names. The final address is url + token +
     * "&navHead=aly&hospitalId=" + id + "&token=" + user token; with token abc, id 12 and user
     * token t1 this gives RECOMMEND_URL + "abc&navHead=aly&hospitalId=12&token=t1", and a null id
     * leaves hospitalId empty.
     */
    private void loadUrl(WebView webview, String bbsToken) {
        // Declared final so the nested callback can read it.
        final Long id = fanrApp.userManager.getUserBean().getHospitalId();
        // Both null and empty tokens trigger the fetch here.
        if (bbsToken == null || "".equals(bbsToken)) {

            showLoadingView();
            JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);

                    if (response.isSuccess()) {
                        JSONObject jData = null;
                        try {
                            jData = JSONObject.parseObject(response.getData());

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
                                    if ("新增成功！".equals(response.getMessage())) {
                                        // This path updates the bean and storage but not the
                                        // bbsToken field, which keeps its old value until the next
                                        // getContentView reads the bean.
                                        UserBean userBean = fanrApp.userManager.getUserBean();
                                        userBean.setBbsToken(response.getData());
                                        JDStorage.getInstance().storeStringValue("bbsToken", response.getData());
                                        fanrApp.userManager.resetUser(userBean);
                                        // Uses the url field's value at callback time, so a change
                                        // made by onHiddenChanged during the request applies.
                                        webview.loadUrl(url + response.getData() + "&navHead=aly&hospitalId=" + (id == null ? "" : id) + "&token=" + fanrApp.userManager.getUserBean().getToken());
                                    } else {
                                        ToastUtils.show(getActivity(),response.getMessage());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            dismissLoadingView();
                            ToastUtils.show(getActivity(), "数据解析失败");
                        }
                    } else {
                        // A non-success config response clears the overlay and shows the server's
                        // message.
                        dismissLoadingView();
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        } else {
            Log.i("URL", "hospitalId=" + (id == null ? "" : id));
            webview.loadUrl(url + bbsToken + "&navHead=aly&hospitalId=" + (id == null ? "" : id) + "&token=" + fanrApp.userManager.getUserBean().getToken());
        }
    }

    /**
     * Called by page scripts through the bridge; opens WebDetailViewActivity with the address in
     * "urlstr", the title in "name" and an empty "qrurl", using request code 2004 so
     * onActivityResult can react.
     */
    @JavascriptInterface
    public void nativeOpenURL(String url, String name) {
        Intent intent = new Intent(getActivity(), WebDetailViewActivity.class);
        intent.putExtra("urlstr", url);
        intent.putExtra("name", name);
        intent.putExtra("qrurl", "");
        startActivityForResult(intent, 2004);
    }
    /**
     * For request 2004, RESULT_OK selects the forum tab, sets backpage so later views reopen the
     * circle address, and loads it with the token only; result code 400 reloads the current page;
     * any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2004 && resultCode == Activity.RESULT_OK){
            rbBbs.setChecked(true);
            rbBbs.setTextColor(getResources().getColor(R.color.white));
            rbRecommend.setTextColor(getResources().getColor(R.color.color_theme));
            backpage = true;
            backUrl = WebURLConstants.CICLE_URL;
            webview.loadUrl(backUrl + bbsToken);
        }else if(requestCode == 2004 && resultCode == 400){
            webview.reload();
        }
    }
}
