/*
 * Shows doctors for the user's hospital in two lists: a paged main list with pull-to-refresh and
 * load-more, and a search list filled from the toolbar's search box. getContentView binds the
 * views, builds one adapter over each list and requests page one through getAdvisedDoctor.
 * Load-more and refresh change mPage and isLoadMore before calling it again, and its callback
 * reads isLoadMore to append or replace rows. Typing swaps the main list for the search list and
 * requests the first page for the text; clearing the box swaps back. Tapping a row in either list
 * opens DoctorActivity for that doctor.
 */
package com.ralvovo.guoyao.fragment.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.ConsultListActivity;
import com.ralvovo.guoyao.activity.DoctorActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.adapter.DoctorListAdapter;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.DoctorEntity;
import com.ralvovo.guoyao.bean.DoctorListDao;
import com.ralvovo.guoyao.bean.UserBean;
import com.ralvovo.guoyao.fragment.BaseFragment;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：咨询页面
 */

public class ConsultFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,TextWatcher{
    /**
     * Set by the generated binding when getContentView binds the layout, and set back to null by
     * that binding's unbind.
     */
    @BindView(R.id.gv_doctors)
    RecyclerView mRecycleView;
    @BindView(R.id.search_rv)
    RecyclerView mSearchRecycleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The main list's page; paging is 1-based and never goes below 1.
     */
    private int mPage = 1;
    /**
     * Shared by both lists; a response with fewer rows than this is treated as the last page.
     */
    private int mPageSize = 20;
    /**
     * True means the next main-list response is appended rather than replacing the rows;
     * onLoadMoreRequested sets it and only onRefresh clears it.
     */
    private boolean isLoadMore = false;
    private boolean isLoadMoreSearch = false;
    private EditText searchText;
    /**
     * Lets only the first main-list request show the loading view.
     */
    private boolean isFirstTime = true;
    /**
     * Page count from the latest main-list response; it stays 0 until one arrives, so an earlier
     * load-more turns paging off.
     */
    private int totalPage = 0;
    private int totalSearchPage = 0;
    private List<DoctorEntity> doctorList;
    private List<DoctorEntity> searchDoctorList;
    private DoctorListAdapter mAdapter;
    private DoctorListAdapter mSearchAdapter;
    private UserBean userBean;
    /**
     * Empty text when the user has no hospital id; every request sends this value.
     */
    private String  hospitalId;

    public static ConsultFragment newInstance(String content) {
        return new ConsultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Reads the user before super.onCreate, so the fragment must already be attached to an
        // activity of this application.
        userBean = ((MyApplication) getActivity().getApplication()).userManager.getUserBean();
        // String.valueOf turns whatever getHospitalId returns into text, and a null id becomes an
        // empty string.
        hospitalId = String.valueOf(userBean.getHospitalId()==null ? "":userBean.getHospitalId());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The toolbar belongs to MainActivity, so it is rebuilt on every hide or show.
        super.onHiddenChanged(hidden);
        generateToolBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time the page.
        MobclickAgent.onPageStart("咨询首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("咨询首页");
    }

    /**
     * Needs a MainActivity host: it sets the right-hand text to open the consult records, shows
     * the search view and keeps that box in searchText.
     */
    public void generateToolBar() {
        MainActivity activity = (MainActivity) getActivity();
        activity.setRightTvFunc("问诊记录", R.color.textColorNormal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickMyConsult();
            }
        });
        activity.showCustomView("TOPSEARCH", " 搜索医生", false, true, true);
        searchText = (EditText) activity.getSearchView();
        // The toolbar is rebuilt on every visibility change; the box keeps one listener.
        searchText.removeTextChangedListener(this);
        searchText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Empties the search rows before each edit.
        searchDoctorList.clear();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty box brings back the main list.
        if (TextUtils.isEmpty(editable.toString())){
            searchDoctorList.clear();
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mSearchRecycleView.setVisibility(View.GONE);
        }else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mSearchRecycleView.setVisibility(View.VISIBLE);
            // Sends the trimmed query and asks for its first page; an answer to an older query is
            // dropped.
            final String query = editable.toString().trim();
            JDHttpClient.getInstance().requestDocList(getActivity(), hospitalId, query, 1, mPageSize, null, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> bean) {
                    super.onRequestCallback(bean);
                    dismissLoadingView();
                    // Example: the box reads "lin" when the reply for "li" arrives, so that reply
                    // is ignored.
                    if (!query.equals(searchText.getText().toString().trim())) {
                        return;
                    }
                    if (bean.isSuccess()){
                        DoctorListDao dao = JSONObject.parseObject(bean.getData(), DoctorListDao.class);
                        List<DoctorEntity> list = dao.getList();
                        // Each search reply replaces totalSearchPage.
                        totalSearchPage = dao.getPages();
                        int size = list.size();
                        if (isLoadMoreSearch) {
                            mSearchAdapter.addData(list);
                            mSearchAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            if (size < mPageSize) {
                                mSearchAdapter.loadMoreEnd(true);
                            }
                        } else {
                            mSearchAdapter.setNewData(list);
                        }
                    }else {
                        // On a failed reply the user is told there is no network, and the search
                        // footer is marked failed.
                        Toast.makeText(getActivity(),R.string.error_tip_no_network,Toast.LENGTH_LONG).show();
                        mSearchAdapter.loadMoreFail();
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage moves before the check. With totalPage 3, pages 2 and 3 are fetched, and at mPage
        // 4 load-more is turned off.
        mPage++;
        if (mPage <= totalPage) {
            isLoadMore = true;
            // Pull-to-refresh stays off while a page is appended, so a reset cannot run between
            // the append and its response. The answer turns it back on.
            mSwipeRefreshLayout.setEnabled(false);
            getAdvisedDoctor();
        }else {
            mAdapter.setEnableLoadMore(false);
        }

    }

    @Override
    public void onRefresh() {
        // Starts over at page one with load-more off, so the footer cannot fire during the reset.
        mPage = 1;
        isLoadMore = false;
        mAdapter.setEnableLoadMore(false);
        // After 1000 ms it sends the request, then stops the spinner and turns load-more back on,
        // without waiting for the reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAdvisedDoctor();
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, 1000);
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_consult, container, false);
        ButterKnife.bind(this, view);
        generateToolBar();
        // Each list backs one adapter, so these lists must exist before the adapters are built.
        doctorList = new ArrayList<>();
        searchDoctorList = new ArrayList<>();
        mAdapter = new DoctorListAdapter(getActivity(), doctorList);
        mSearchAdapter = new DoctorListAdapter(getActivity(),searchDoctorList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Each RecyclerView gets its own layout manager, because one manager cannot be attached to
        // two views.
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mSearchRecycleView.setLayoutManager(mLinearLayoutManager2);
        mRecycleView.setAdapter(mAdapter);
        mSearchRecycleView.setAdapter(mSearchAdapter);
        // Only the main list has load-more.
        mAdapter.setOnLoadMoreListener(this, mRecycleView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current rows, so it maps to the doctor that
                // was tapped.
                Intent intent = new Intent(getActivity(), DoctorActivity.class);
                intent.putExtra("KEY_CURRENT_DOCTOR", (DoctorEntity) adapter.getData().get(position));
                startActivity(intent);
            }
        });
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(getActivity(), DoctorActivity.class);
                intent.putExtra("KEY_CURRENT_DOCTOR", (DoctorEntity) adapter.getData().get(i));
                startActivity(intent);
            }
        });
        // First request for page one, using mPage's starting value.
        getAdvisedDoctor();
        return view;
    }

    /**
     * Fetches page mPage with no search text, reading isLoadMore to choose how the reply is
     * applied.
     */
    private void getAdvisedDoctor() {
        if (isFirstTime) {
            showLoadingView();
            isFirstTime = false;
        }
        JDHttpClient.getInstance().requestDocList(getActivity(), hospitalId, null, mPage, mPageSize, null, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                dismissLoadingView();
                if (bean.isSuccess()) {
                    DoctorListDao dao = JSONObject.parseObject(bean.getData(), DoctorListDao.class);
                    List<DoctorEntity> list = dao.getList();
                    // Each successful reply refreshes totalPage for onLoadMoreRequested's check.
                    totalPage = dao.getPages();
                    int size = list.size();
                    // An empty page is never appended: during load-more it ends paging, else it sets
                    // the empty view.
                    if (size !=0){
                        if (isLoadMore) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            // Example: 13 rows against a page size of 20 marks the end of the
                            // list.
                            if (size < mPageSize) {
                                mAdapter.loadMoreEnd(false);
                            }
                        } else {
                            mAdapter.setNewData(list);
                        }
                    }else if (isLoadMore) {
                        mAdapter.loadMoreEnd(false);
                        mSwipeRefreshLayout.setEnabled(true);
                    }else {
                        // An empty first page shows the empty layout in place of rows.
                        mAdapter.setEmptyView(R.layout.empty_view);
                    }
                } else {
                    // Moves mPage back one page without going below 1, so retrying load-more asks
                    // for the same page again: 3 becomes 2, and both 2 and 1 become 1.
                    mPage = mPage - 1 <= 1 ? 1 : mPage - 1;
                    Toast.makeText(getActivity(),R.string.error_tip_no_network,Toast.LENGTH_LONG).show();
                    mAdapter.loadMoreFail();
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });
    }

    void clickMyConsult() {
        startActivity(new Intent(getActivity(), ConsultListActivity.class));
    }


}
