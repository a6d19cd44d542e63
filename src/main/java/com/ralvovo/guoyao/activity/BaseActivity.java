package com.ralvovo.guoyao.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.manager.UserManager;
import com.ralvovo.guoyao.listener.OnBackPressListener;
import com.ralvovo.guoyao.utils.UmengPushUtil;

/**
 * Base of the app's screens. setContentView puts the screen's layout below a toolbar
 * (layout/base_toolbar) and under a loading overlay (layout/base_loading). The toolbar shows one of
 * three modes (showCustomView): "TOPTITLE" a title, "TOPSEARCH" a search box, "TOPTAB" the two
 * forum tabs; with a back arrow, a right button area and a divider line as asked. Until
 * showCustomView is called it shows an empty title with the back arrow.
 * <p>
 * The back arrow goes through onOptionsItemSelected as android.R.id.home; unless a screen handles
 * it there, it runs the listener given to leftBarPressed, steps back in the given WebView's
 * history, or closes the screen.
 */
public class BaseActivity extends AppCompatActivity implements UserManager.OnUserStateChangeListener {

    public static String TAG = BaseActivity.class.getSimpleName();

    private static final String MODE_TITLE = "TOPTITLE";
    private static final String MODE_SEARCH = "TOPSEARCH";
    private static final String MODE_TAB = "TOPTAB";

    public MyApplication application;

    public UmengPushUtil umengPushUtil;

    public Toolbar toolbar;

    private View toolbarLayout;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private EditText searchView;
    private RadioGroup toolbarTabs;
    private View toolbarRight;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View toolbarLine;
    private View loadingView;

    private OnBackPressListener backPressListener;
    private WebView backWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        application.userManager.registerOnUserChanged(this);
    }

    @Override
    protected void onDestroy() {
        application.userManager.unRegisterOnUserChanged(this);
        super.onDestroy();
    }

    // ---- content with toolbar and loading overlay ----

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup content = createFrame();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        createFrame().addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        createFrame().addView(view, params);
    }

    /**
     * Sets the window's content to toolbar + content area + loading overlay and returns the
     * content area.
     */
    private ViewGroup createFrame() {
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toolbarLayout = getLayoutInflater().inflate(R.layout.base_toolbar, column, false);
        column.addView(toolbarLayout);
        FrameLayout content = new FrameLayout(this);
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        loadingView = getLayoutInflater().inflate(R.layout.base_loading, root, false);
        root.addView(loadingView);

        super.setContentView(root);
        bindToolbar();
        return content;
    }

    private void bindToolbar() {
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarBack = (ImageView) toolbarLayout.findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        searchView = (EditText) toolbarLayout.findViewById(R.id.search_et);
        toolbarTabs = (RadioGroup) toolbarLayout.findViewById(R.id.toolbar_tabs);
        toolbarRight = toolbarLayout.findViewById(R.id.toolbar_right);
        rightTextView = (TextView) toolbarLayout.findViewById(R.id.right_text_tv);
        rightImageView = (ImageView) toolbarLayout.findViewById(R.id.right_img);
        toolbarLine = toolbarLayout.findViewById(R.id.toolbar_line);

        // A checked tab lets the group's theme colour through; an unchecked one is white.
        for (int id : new int[]{R.id.cb_recommend, R.id.cb_bbs}) {
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(Color.TRANSPARENT));
            bg.addState(new int[0], new ColorDrawable(getResources().getColor(R.color.white)));
            ((RadioButton) toolbarTabs.findViewById(id)).setBackground(bg);
        }

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(new ActionMenuItem(BaseActivity.this, 0, android.R.id.home, 0, 0, null));
            }
        });
    }

    // ---- toolbar ----

    /**
     * Puts the toolbar in one mode (whether the toolbar itself shows is up to
     * hideToolbar/showToolbar).
     *
     * @param mode      "TOPTITLE" (title), "TOPSEARCH" (search box, title as its hint) or "TOPTAB"
     *                  (the cb_recommend / cb_bbs tabs)
     * @param title     the title, or the search box's hint
     * @param showBack  whether the back arrow shows
     * @param showRight whether the right button area (setRightTvFunc / setRightImgFunc) shows
     * @param showLine  whether the divider line under the toolbar shows
     */
    public void showCustomView(String mode, String title, boolean showBack, boolean showRight, boolean showLine) {
        toolbarTitle.setText(title);
        toolbarTitle.setVisibility(MODE_TITLE.equals(mode) ? View.VISIBLE : View.GONE);
        searchView.setVisibility(MODE_SEARCH.equals(mode) ? View.VISIBLE : View.GONE);
        if (MODE_SEARCH.equals(mode)) {
            searchView.setHint(title);
        }
        toolbarTabs.setVisibility(MODE_TAB.equals(mode) ? View.VISIBLE : View.GONE);
        toolbarBack.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        toolbarRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
        toolbarLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    public void setMyTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public void hideToolbar() {
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (toolbarLayout != null) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The Toolbar (id toolbar) holding the title, search box, tabs and buttons.
     */
    public View getToolBarView() {
        return toolbar;
    }

    /**
     * The search box of the "TOPSEARCH" mode (an EditText).
     */
    public View getSearchView() {
        return searchView;
    }

    /**
     * Tells changeWeb which of the "TOPTAB" tabs (cb_recommend, cb_bbs) gets checked.
     */
    public void setCbClickListener(final ChangeWeb changeWeb) {
        toolbarTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeWeb.onItemChanged(group, checkedId);
            }
        });
    }

    public void setRightTvFunc(String text, int colorRes, View.OnClickListener listener) {
        rightTextView.setText(text);
        rightTextView.setTextColor(getResources().getColor(colorRes));
        rightTextView.setOnClickListener(listener);
        rightTextView.setVisibility(View.VISIBLE);
        toolbarRight.setVisibility(View.VISIBLE);
    }

    public void setRightTvFunc(int textRes, int colorRes, View.OnClickListener listener) {
        setRightTvFunc(getString(textRes), colorRes, listener);
    }

    public void setRightImgFunc(int imgRes, View.OnClickListener listener) {
        rightImageView.setImageResource(imgRes);
        rightImageView.setOnClickListener(listener);
        rightImageView.setVisibility(View.VISIBLE);
        toolbarRight.setVisibility(View.VISIBLE);
    }

    /**
     * The back arrow runs this listener.
     */
    public void leftBarPressed(OnBackPressListener listener) {
        backPressListener = listener;
    }

    /**
     * The back arrow and the back key step back in this WebView's history, and close the screen
     * when there is none.
     */
    public void leftBarPressed(WebView webView) {
        backWebView = webView;
    }

    @Override
    public void onBackPressed() {
        if (backWebView != null && backWebView.canGoBack()) {
            backWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (backPressListener != null) {
                backPressListener.onBackNavClick();
            } else if (backWebView != null && backWebView.canGoBack()) {
                backWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- messages and loading ----

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 1 shows the loading overlay, any other state takes it away.
     */
    public void setLoadingViewState(int state) {
        if (state == 1) {
            showLoadingView();
        } else {
            dismissLoadingView();
        }
    }

    /**
     * Tells the user when the device is offline.
     */
    public void checkNetworkStatus() {
        if (!application.isNetworkAvailable(this)) {
            showToast(R.string.error_tip_no_network);
        }
    }

    // ---- data ----

    /**
     * Loads the screen's data; screens that load any override it.
     */
    protected void initDataSource() {
    }

    /**
     * Called with the new user (null when signed out) while this screen exists.
     */
    @Override
    public void onUserChanged(UserBean user) {
    }

    public interface ChangeWeb {
        void onItemChanged(RadioGroup group, int id);
    }
}
