/*
 * Lists the user's consultations for one set of statuses, a page at a time, in a pull-to-refresh
 * RecyclerView. Building the view reads the statuses argument and loads page 1. Pull-to-refresh,
 * load-more, a successful delete and every return from another screen all go through loadPage,
 * which reads and moves the shared page counter. mSwipeRefreshLayout doubles as the sign that the
 * view still exists: onDestroyView nulls it, and late server answers and refreshes check it first.
 */
package com.ralvovo.guoyao.fragment.consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiadao.corelibs.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.activity.AskActivity;
import com.ralvovo.guoyao.activity.FeedBackActivity;
import com.ralvovo.guoyao.activity.PaymentSelectionActivity;
import com.ralvovo.guoyao.adapter.ConsultQuickAdapter;
import com.ralvovo.guoyao.bean.BaseBean;
import com.ralvovo.guoyao.bean.CourseEntity;
import com.ralvovo.guoyao.fragment.BaseFragment;
import com.ralvovo.guoyao.http.JDHttpClient;
import com.ralvovo.guoyao.http.JDHttpResponseHandler;
import com.ralvovo.guoyao.listener.OnContinuousClickListener;
import com.ralvovo.guoyao.widget.dialog.FanrAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the consultation records: the user's consultations whose status is in the
 * comma-separated "statuses" argument, a page at a time, with the row buttons of
 * ConsultQuickAdapter (delete, change, pay, comment).
 */
public class ConsultListBaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Instances need this argument; create them through args, for example via a subclass's
     * newInstance.
     */
    private static final String ARG_STATUSES = "statuses";
    private static final int REQUEST_CHANGE = 1;
    private static final int REQUEST_PAY = 2;
    private static final int REQUEST_COMMENT = 3;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ConsultQuickAdapter mAdapter;
    private String statuses;
    /**
     * Page numbers start at 1, and pages hold mPageSize rows each.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * Page count from the last successful answer; until one arrives it is 0, so load-more ends at
     * once.
     */
    private int totalPage = 0;

    protected static Bundle args(String statuses) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_STATUSES, statuses);
        return bundle;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consult_list, container, false);
        // getArguments must be non-null here, or this line throws.
        statuses = getArguments().getString(ARG_STATUSES);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.consult_refresh);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.consult_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ConsultQuickAdapter(getActivity(), new ArrayList<CourseEntity>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The fragment can outlive its view, so a new view starts again from page 1 instead of an
        // old page number.
        mPage = 1;
        loadPage();
        return view;
    }

    /**
     * Asks for page mPage; page 1 replaces the rows, and any later page appends to them.
     */
    private void loadPage() {
        JDHttpClient.getInstance().reqConsultList(getActivity(), statuses, mPage, mPageSize, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                if (mSwipeRefreshLayout == null) {
                    // The view went away while the request ran.
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                if (bean.isSuccess()) {
                    JSONObject data = JSON.parseObject(bean.getData());
                    List<CourseEntity> list = JSON.parseArray(data.getString("list"), CourseEntity.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Taken from the answer's "pages" field; it is 0 when the field is missing.
                    totalPage = data.getIntValue("pages");
                    if (mPage == 1) {
                        mAdapter.setNewData(list);
                        if (list.isEmpty()) {
                            // An empty first page shows empty_view instead of a blank list.
                            mAdapter.setEmptyView(R.layout.empty_view);
                        }
                    } else {
                        mAdapter.addData(list);
                    }
                    mAdapter.loadMoreComplete();
                    // When the last page has arrived, load-more stops. For example, with 0 pages
                    // the first page (1 >= 0) ends it as well.
                    if (mPage >= totalPage) {
                        mAdapter.loadMoreEnd(true);
                    }
                } else {
                    // A failed page is counted back so that the next load-more asks for it again,
                    // floored at 1: 3 becomes 2, while 2 and 1 both become 1.
                    mPage = mPage - 1 <= 1 ? 1 : mPage - 1;
                    mAdapter.loadMoreFail();
                    ToastUtils.show(getActivity(), bean.getMessage());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages are fetched only while below the count from the last answer, so no request goes
        // past the end.
        if (mPage < totalPage) {
            mPage++;
            loadPage();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds CourseEntity rows, so its data can be cast back; item is final because
        // the dialog callback uses it later.
        final CourseEntity item = (CourseEntity) adapter.getData().get(position);
        Intent intent;
        switch (view.getId()) {
            case R.id.consult_comment_delete:
                // Deletion happens only after the user confirms in the dialog.
                FanrAlertDialog.getInstance().showAlertContent(getFragmentManager(), "确定删除该咨询么？", new OnContinuousClickListener() {
                    @Override
                    public void onContinuousClick(View v) {
                        deleteConsult(item);
                    }
                });
                break;
            case R.id.consult_comment_change:
                intent = new Intent(getActivity(), AskActivity.class);
                intent.putExtra("change", true);
                intent.putExtra("objectId", item.getId());
                intent.putExtra("content", item.getContent());
                intent.putExtra("imageList", item.getImageList());
                intent.putExtra("doctorName", item.getDoctorName());
                intent.putExtra("position", item.getDoctorRole());
                intent.putExtra("doctorId", item.getDoctorId());
                intent.putExtra("price", item.getDocPrice());
                // The result comes back through onActivityResult, which reloads the list.
                startActivityForResult(intent, REQUEST_CHANGE);
                break;
            case R.id.consult_comment_pay:
                intent = new Intent(getActivity(), PaymentSelectionActivity.class);
                intent.putExtra("objectId", item.getId());
                intent.putExtra("doctorId", item.getDoctorId());
                intent.putExtra("doctorName", item.getDoctorName());
                intent.putExtra("price", item.getDocPrice());
                // On success the payment screen answers 200 instead of opening another list.
                intent.putExtra("requestcode", "200");
                startActivityForResult(intent, REQUEST_PAY);
                break;
            case R.id.consult_comment_comment:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                intent.putExtra("data", item);
                startActivityForResult(intent, REQUEST_COMMENT);
                break;
        }
    }

    private void deleteConsult(CourseEntity item) {
        JDHttpClient.getInstance().reqDelConsult(getActivity(), item.getId(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                super.onRequestCallback(bean);
                ToastUtils.show(getActivity(), bean.getMessage());
                // The server's message is shown whether or not the delete worked; the list reloads
                // only on success and only while the view exists.
                if (bean.isSuccess() && mSwipeRefreshLayout != null) {
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The consultation may have changed on the server (edited, paid or rated).
        if (mSwipeRefreshLayout != null) {
            // The list reloads for every request and result code, including a cancelled screen.
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base class so that late answers and results see the view as gone and
        // skip their work.
        mSwipeRefreshLayout = null;
    }
}
