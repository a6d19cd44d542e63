/*
 * Shows the logged-in user's followed doctors in a list with pull-to-refresh and paged load-more.
 * onRefresh and onLoadMoreRequested set the shared state curPage and isLoadMore, then call
 * initDataSource. initDataSource requests that page and either replaces or appends the adapter
 * data, depending on isLoadMore. While a page is being appended, pull-to-refresh is disabled, and
 * every response branch taken in load-more mode turns it back on.
 */
package com.ralvovo.guoyao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.DocFocusAdapter;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.FocusDao;
import com.ralvovo.guoyao.bean.FocusEntity;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AttentDoctorListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private DocFocusAdapter mAdapter;
    /**
     * Item count of the most recent page, compared with pageSize to detect the last page.
     */
    private int mCurrentCounter = 0;
    private boolean isFirstTime = true;//加载页面时第一次访问网络
    private boolean isLoadMore = false;
    private List<FocusEntity> list;
    /**
     * Page count reported by the server; it stays 0 until the first response and is updated by
     * every successful parse.
     */
    private int totalPage = 0;
    private int pageSize = 20;
    /**
     * Page numbers start at 1.
     */
    private int curPage = 1;
    private FocusDao mFocusDao;
    /**
     * Delay before a pull-to-refresh actually sends the request.
     */
    private int delayMillis = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attent_doctor_list);
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        initViews();
        initDataSource();
        showCustomView("TOPTITLE", "我的关注", true, true, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is requested while pages remain, and also once on the last page when there
        // is more than one page. For example, with 3 pages and curPage 3, page 4 is requested, and
        // an empty answer then ends load-more. With a single page, load-more is simply disabled.
        if (curPage < totalPage || (curPage == totalPage && curPage != 1)) {
            isLoadMore = true;
            curPage++;
            // Refresh stays disabled while a page is appended, and is turned on again when the
            // answer arrives.
            swipeRefreshLayout.setEnabled(false);
            initDataSource();
        } else {
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        curPage = 1;
        isLoadMore = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initDataSource();
                swipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, delayMillis);
    }

    private void initViews() {
        // The adapter starts empty; data arrives through setNewData or addData in initDataSource.
        list = new ArrayList<>();
        mAdapter = new DocFocusAdapter(this, list);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initDataSource() {
        if (isFirstTime) {
            showLoadingView();
            isFirstTime = false;
        }
        JDHttpClient.getInstance().requestAttDoc(AttentDoctorListActivity.this, MyApplication.getInstance().userManager.getUserBean().getId(), curPage, pageSize,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        if (response.isSuccess()) {
                            try {
                                mFocusDao = JSONObject.parseObject(response.getData(), FocusDao.class);
                                totalPage = mFocusDao.getPages();
                                list = mFocusDao.getList();
                                mCurrentCounter = list.size();
                                if (mCurrentCounter != 0) {
                                    if (isLoadMore) {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                        swipeRefreshLayout.setEnabled(true);
                                        // A short page marks the end, e.g. 7 items with pageSize
                                        // 20.
                                        if (mCurrentCounter < pageSize) {
                                            mAdapter.loadMoreEnd(true);
                                        }
                                    } else {
                                        // The first load and refreshes replace the whole list.
                                        mAdapter.setNewData(list);
                                    }
                                } else if (isLoadMore) {
                                    // An empty later page ends load-more.
                                    mAdapter.loadMoreEnd(true);
                                    swipeRefreshLayout.setEnabled(true);
                                } else {
                                    // An empty first page clears the list and shows the empty view.
                                    mAdapter.setNewData(list);
                                    mAdapter.setEmptyView(R.layout.empty_view);
                                }
                            } catch (Exception e) {
                                // A parse failure is logged and reported to the adapter as a
                                // failed load-more.
                                Log.i("PARSEERROR", String.valueOf(e.getMessage()));
                                mAdapter.loadMoreFail();
                                swipeRefreshLayout.setEnabled(true);
                            }
                        } else {
                            // The page steps back by one but never below 1, e.g. 3 goes to 2 and 1
                            // stays 1. The next load-more then asks for the failed page again.
                            curPage = curPage - 1 <= 1 ? 1 : curPage - 1;
                            Toast.makeText(AttentDoctorListActivity.this, R.string.error_tip_no_network, Toast.LENGTH_LONG).show();
                            mAdapter.loadMoreFail();
                            swipeRefreshLayout.setEnabled(true);
                        }
                        // Runs after every branch, so the loading view shown on the first request
                        // is always dismissed.
                        dismissLoadingView();
                    }
                });
    }

    /**
     * Umeng page and duration tracking, paired with the same page name in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关注医生"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关注医生");
        MobclickAgent.onPause(this);
    }
}
