/*
 * Shows the signed-in user's profile page. It inflates the layout and binds its views, then sends
 * every row's click through one click listener. It fills the phone, nickname, gender label, avatar
 * and version text from the application's user manager. The fragment registers for user-change
 * callbacks when its view is built and unregisters in onDestroy, so initViews runs again whenever
 * the current user changes. A click either opens a screen directly, first fetches a page address
 * from the server and opens it in WebViewActivity, or starts logout, which after server success
 * clears WebView data and storage, resets the user and returns to LoginActivity.
 */
package com.ralvovo.guoyao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.AttentDoctorListActivity;
import com.ralvovo.guoyao.activity.BindHospitalActivity;
import com.ralvovo.guoyao.activity.ConsultListActivity;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.MyNotificationActivity;
import com.ralvovo.guoyao.activity.MySocialActivity;
import com.ralvovo.guoyao.activity.SettingActivity;
import com.ralvovo.guoyao.activity.ShareActivity;
import com.ralvovo.guoyao.activity.UserInforActivity;
import com.ralvovo.guoyao.activity.VisitDoctorActivity;
import com.ralvovo.guoyao.activity.WebViewActivity;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.constants.WebURLConstants;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.CheckIsLoginClickListener;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.loader.GlideImageLoader;
import com.ralvovo.guoyao.storage.JDStorage;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MeFragment extends BaseFragment {

    @BindView(R.id.panel_user_info)
    RelativeLayout panelUserInfo;
    @BindView(R.id.tv_current_hospital)
    PreferenceRightDetailView currentHos;
    @BindView(R.id.tv_current_status)
    PreferenceRightDetailView currentPhase;
    @BindView(R.id.tv_my_notification)
    PreferenceRightDetailView notification;
    @BindView(R.id.item_my_settings)
    PreferenceRightDetailView settings;
    @BindView(R.id.item_my_share)
    PreferenceRightDetailView share;
    @BindView(R.id.tv_my_luntan)
    PreferenceRightDetailView luntan;
    @BindView(R.id.my_zljl)
    LinearLayout llZljl;
    @BindView(R.id.my_yuyue)
    LinearLayout llyuyue;
    @BindView(R.id.my_consult)
    LinearLayout llconsult;
    @BindView(R.id.my_collection)
    LinearLayout llCollection;
    @BindView(R.id.tv_my_focus)
    PreferenceRightDetailView tvFocus;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_focus_count)
    TextView tvFocusCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.item_my_feedback)
    PreferenceRightDetailView itemMyFeedback;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.version)
    TextView version;

    /**
     * hospitalId is read in getContentView and again on each user change (initViews), so the
     * booking row uses the hospital bound now.
     */
    private Long hospitalId, userId;

    @BindView(R.id.service_protocol)
    TextView serviceProtocol;
    @BindView(R.id.private_protocol)
    TextView privateProtocol;

    /**
     * One instance handles every clickable row; it is created once the host activity is known, and
     * doClick picks the action from the clicked view's id.
     */
    private MyOnClickListener myOnClickListener;

    /**
     * The param argument is not read; every call returns a fresh fragment with no arguments set.
     */
    public static MeFragment newInstance(String param) {
        return new MeFragment();
    }

    @Override
    protected void initDataSource() {

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching (false) because the view is returned to be
        // attached elsewhere; ButterKnife.bind must run before any bound field below is touched.
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, rootView);
        // This registration pairs with unRegisterOnUserChanged in onDestroy; while it is
        // registered, onUserChanged redraws the header.
        fanrApp.userManager.registerOnUserChanged(this);
        myOnClickListener = new MyOnClickListener((AppCompatActivity) getActivity());
        // The hospital id is read before initViews, so the booking row has a value even when
        // initViews skips its logged-in branch.
        hospitalId = MyApplication.getInstance().userManager.getUserBean().getHospitalId();
        tvFocus.setOnClickListener(myOnClickListener);
        currentHos.setOnClickListener(myOnClickListener);
        currentPhase.setOnClickListener(myOnClickListener);
        notification.setOnClickListener(myOnClickListener);
        luntan.setOnClickListener(myOnClickListener);
        settings.setOnClickListener(myOnClickListener);
        share.setOnClickListener(myOnClickListener);
        itemMyFeedback.setOnClickListener(myOnClickListener);
        panelUserInfo.setOnClickListener(myOnClickListener);
        llyuyue.setOnClickListener(myOnClickListener);
        llconsult.setOnClickListener(myOnClickListener);
        llZljl.setOnClickListener(myOnClickListener);
        llCollection.setOnClickListener(myOnClickListener);
        logout.setOnClickListener(myOnClickListener);
        serviceProtocol.setOnClickListener(myOnClickListener);
        privateProtocol.setOnClickListener(myOnClickListener);
        // initViews must come after bind and the listener setup because it writes to the bound
        // views.
        initViews();
        initDataSource();
        return rootView;
    }

    private void initViews() {
        // The version text is set whether or not a user is logged in.
        version.setText(MyApplication.getVersionName());

        // When no user is logged in nothing else here changes, so any user info already on screen
        // stays as it was.
        if (fanrApp.userManager.isLogin()) {
            hospitalId = fanrApp.userManager.getUserBean().getHospitalId();
            // Phone, nickname and gender are filled only when a phone is present; the nickname is
            // trimmed with no null check of its own, so this branch relies on a nickname being
            // present whenever a phone is.
            if (null != fanrApp.userManager.getUserBean().getPhone()) {
                tvPhone.setText(fanrApp.userManager.getUserBean().getPhone().trim());
                tvNickName.setText(fanrApp.userManager.getUserBean().getNickName().trim());
                tvGender.setVisibility(View.VISIBLE);
                // Sex codes 0 and 1 each get a fixed label; any other code, such as 2, hides the
                // gender view entirely.
                if (fanrApp.userManager.getUserBean().getSex() == 0) {
                    tvGender.setText("女");
                } else if (fanrApp.userManager.getUserBean().getSex() == 1) {
                    tvGender.setText("男");
                } else {
                    tvGender.setVisibility(View.GONE);
                }

            }

            // The avatar is drawn as a circle, with default_img passed for both fallback images.
            GlideImageLoader.glideLoader(getActivity(), fanrApp.userManager.getUserBean().getImgUrl(), R.mipmap.default_img, R.mipmap.default_img, ivUserHead, GlideImageLoader.TYPE_CIRCLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // initDataSource runs each time the fragment becomes visible again; hiding it does nothing
        // here.
        if (!hidden) {
            initDataSource();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDataSource is skipped while the fragment is hidden, but the page-start analytics
        // event is still recorded and is matched by onPageEnd in onPause.
        if (!isHidden()) {
            initDataSource();
        }
        MobclickAgent.onPageStart("个人首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人首页");
    }

    @Override
    public boolean onBackPress() {
        // Returning false leaves back-press handling to the host.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call the user manager no longer calls onUserChanged on this fragment.
        fanrApp.userManager.unRegisterOnUserChanged(this);
    }

    @Override
    public void onUserChanged(UserBean user) {
        // The header is redrawn from the user manager's current bean; the passed user is not read.
        initViews();
    }

    /**
     * The constructor passes the activity to CheckIsLoginClickListener, and this subclass supplies
     * only doClick.
     */
    private class MyOnClickListener extends CheckIsLoginClickListener {
        public MyOnClickListener(AppCompatActivity context) {
            super(context);
        }

        @Override
        public void doClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.item_my_feedback://意见反馈
                    // The intent is final so that the asynchronous callback can fill it and start
                    // it once the server returns the page address.
                    final Intent feedbackIntent = new Intent();
                    // The loading view shown here is dismissed first thing in the callback,
                    // whether or not the request succeeded.
                    showLoadingView();
                    // Asks the server for the page stored under the PATIENT_FEEDBACK key; the
                    // response data is a JSON string.
                    JDHttpClient.getInstance().requestBBSURL(getActivity(), "PATIENT_FEEDBACK", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> baseBean) {
                            super.onRequestCallback(baseBean);
                            dismissLoadingView();
                            // An unsuccessful response opens nothing and shows no message.
                            if (baseBean.isSuccess()) {
                                try {
                                    // The JSON holds the page address in value and its title in
                                    // comment; a missing key becomes the text "null" through
                                    // String.valueOf, and a parse failure is only printed, so no
                                    // screen opens.
                                    JSONObject object = JSONObject.parseObject(baseBean.getData());
                                    feedbackIntent.putExtra("urlstr", String.valueOf(object.get("value")));
                                    feedbackIntent.putExtra("name", String.valueOf(object.get("comment")));
                                    feedbackIntent.setClass(getActivity(), WebViewActivity.class);
                                    startActivity(feedbackIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                case R.id.my_consult://问诊记录
                    intent = new Intent(getActivity(), ConsultListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_yuyue:
                    final Intent subscribeIntent = new Intent();
                    // Booking needs a bound hospital: a null or zero hospitalId sends the user to
                    // BindHospitalActivity and returns before any request, so no loading view
                    // appears.
                    if (hospitalId == null || hospitalId == 0) {
                        subscribeIntent.setClass(getActivity(), BindHospitalActivity.class);
                        startActivity(subscribeIntent);
                        return;
                    }
                    showLoadingView();
                    // This follows the same flow as feedback, under its own key; value and comment
                    // become the WebView address and title.
                    JDHttpClient.getInstance().requestBBSURL(getActivity(), "ME_SUBSCRIBE_LIST_2017", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> baseBean) {
                            super.onRequestCallback(baseBean);
                            dismissLoadingView();
                            if (baseBean.isSuccess()) {
                                try {
                                    JSONObject object = JSONObject.parseObject(baseBean.getData());
                                    subscribeIntent.putExtra("urlstr", String.valueOf(object.get("value")));
                                    subscribeIntent.putExtra("name", String.valueOf(object.get("comment")));
                                    subscribeIntent.setClass(getActivity(), WebViewActivity.class);
                                    startActivity(subscribeIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                case R.id.my_zljl://诊疗记录
                    intent = new Intent(getActivity(), VisitDoctorActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_my_luntan: //我的论坛
                    intent = new Intent(getActivity(), MySocialActivity.class);
                    // MySocialActivity receives a fixed topic address under the same urlstr extra
                    // that WebViewActivity reads.
                    intent.putExtra("urlstr", WebURLConstants.MY_TOPIC_URL);
                    startActivity(intent);
                    break;
                case R.id.tv_my_notification:
                    intent = new Intent(getActivity(), MyNotificationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_my_focus:
                    intent = new Intent(getActivity(), AttentDoctorListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.item_my_settings:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.item_my_share:
                    intent = new Intent(getActivity(), ShareActivity.class);
                    startActivity(intent);
                    break;
                case R.id.panel_user_info:
                    intent = new Intent(getActivity(), UserInforActivity.class);
                    // Request code 2001 is matched in onActivityResult, which shows the sex text
                    // that UserInforActivity returns.
                    startActivityForResult(intent, 2001);
                    break;
                case R.id.tv_current_hospital:
                    // Both branches open BindHospitalActivity, so the hospital id does not change
                    // which screen opens.
                    if (fanrApp.userManager.getUserBean().getHospitalId() != null) {
                        intent = new Intent(getActivity(), BindHospitalActivity.class);
                    } else {
                        intent = new Intent(getActivity(), BindHospitalActivity.class);
                    }
                    startActivity(intent);
                    break;
                case R.id.my_collection://收藏
                    intent = new Intent();
                    intent.putExtra("name", "收藏");
                    // The collection page address is COLLECT_URL with the value of getBbsToken
                    // appended directly.
                    intent.putExtra("urlstr", WebURLConstants.COLLECT_URL + fanrApp.userManager.getUserBean().getBbsToken());
                    intent.setClass(getActivity(), WebViewActivity.class);
                    startActivity(intent);
                    break;
                case R.id.logout:
                    // Logout asks for confirmation first; only the confirm button calls logout(),
                    // and the cancel button just dismisses the dialog.
                    final FanrAlertDialog dialog = FanrAlertDialog.getInstance();
                    dialog.showAlertContent(getActivity().getSupportFragmentManager(), "确定", "取消", "确定退出么？"
                            , true, new OnContinuousClickListener() {
                                @Override
                                public void onContinuousClick(View v) {
                                    logout();
                                }
                            },
                            new OnContinuousClickListener() {
                                @Override
                                public void onContinuousClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                case R.id.service_protocol:
                    // Both protocol rows open fixed pages through gotoWeb, each with its own
                    // title.
                    gotoWeb("http://www.clinic-portal.example/static/html/service-protocol.html", "服务协议");
                    break;
                case R.id.private_protocol:
                    gotoWeb("http://www.clinic-portal.example/static/html/privacy-protocol.html", "隐私协议");
                    break;

            }
        }
    }

    /**
     * Opens WebViewActivity with the urlstr and name extras, the same keys the server-driven rows
     * use.
     */
    private void gotoWeb(String uri, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("urlstr", uri);
        intent.putExtra("name", title);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the profile screen updates the gender label, taking the sex text
        // from the returned intent; any other result leaves the label as it is.
        if (requestCode == 2001 & resultCode == Activity.RESULT_OK) {
            tvGender.setVisibility(View.VISIBLE);
            tvGender.setText(data.getStringExtra("sex"));
        }
    }

    /**
     * These directory names are appended to the app files directory path in clearWebViewCache;
     * each begins with a slash, so plain concatenation forms a valid path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private static final String WEBVIEW_CACAHE_DIRNAME = "/webviewCache";

    private void logout() {
        // Logout needs the user id as a number: an empty id shows a toast and stops before any
        // request is sent, and a non-numeric id would make Long.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(fanrApp.userManager.getUserBean().getId())) {
            ToastUtils.show(getActivity(), "无法获取患者id");
            return;
        } else {
            userId = Long.valueOf(fanrApp.userManager.getUserBean().getId());
        }
        JDHttpClient.getInstance().logOut(getActivity(), userId, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> baseBean) {
                super.onRequestCallback(baseBean);
                // On success the local cleanup runs before the user is reset; an exception in the
                // sign-off, the cache clearing or the storage clearing skips the later steps in
                // the block but is swallowed, so the reset and the return to login still happen.
                if (baseBean.isSuccess()) {
                    try {
                        MobclickAgent.onProfileSignOff();
                        clearWebViewCache();
                        JDStorage.getInstance().clearAll();
                    } catch (Exception e) {
                    }
                    fanrApp.userManager.resetUser(null);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // Finishing the host activity leaves LoginActivity as the visible screen.
                    getActivity().finish();
                } else {
                    // A failed logout keeps the user signed in and shows the server's message.
                    ToastUtils.show(getActivity(), baseBean.getMessage());
                }
            }
        });

    }

    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // Deletes the two WebView database files by name; deleteDatabase returns false rather
            // than throwing when a file is absent.
            getActivity().deleteDatabase("webview.db");
            getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        String webviewCachePath = getActivity().getFilesDir().getAbsolutePath() + WEBVIEW_CACAHE_DIRNAME;
        // Both cache directories sit under getFilesDir; for example, a files directory of X/files
        // gives X/files/webviewCache and X/files/webcache.
        File appCacheDir = new File(getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);

        //删除webview 缓存目录
        File webviewCacheDirFile = new File(webviewCachePath);
        // Existence is checked both here and inside deleteFile, so a missing directory is skipped
        // without being logged.
        if (webviewCacheDirFile.exists()) {
            deleteFile(webviewCacheDirFile);
        }
        //删除应用缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Deletes depth first, removing a directory's children before the directory itself, because
     * File.delete fails on a non-empty directory.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // This runs for files and directories alike; for a plain file it is a second delete
            // after the first one already succeeded.
            file.delete();
        } else {
            // A missing path is only logged, under the CLEAN tag.
            Log.e("CLEAN", "delete file no exists " + file.getAbsolutePath());
        }
    }
}
