/*
 * Shows the reservation queue: a RecyclerView of ReservationOrderBean rows inside a
 * swipe-to-refresh layout, plus a text button in the title bar. onCreate binds the views,
 * registers this activity as the refresh and click listener, then builds the list in initViews.
 * The adapter draws the shared reservationOrderList, so item clicks change the beans in place and
 * then ask the adapter to redraw. Swipe-to-refresh and the title button both lead to onRefresh,
 * and scrolling to the end leads to onLoadMoreRequested.
 */
package com.ralvovo.guoyao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.ReservationOrderAdapter;
import com.ralvovo.guoyao.bean.ReservationOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约排队
 */
public class ReservationQueueActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView reservation_rv;
    private TextView tv;

    private ReservationOrderAdapter mAdapter;
    private int pageSize = 10;
    private int curPage = 1;
    private int mCurrentCounter = 0;
    private int delayMillis = 1000;
    private boolean isFirstTime = true;
    private boolean isLoadMore = false;
    private boolean isEdit = true;
    private int type;
    private int totalPage = 0;//总页数

    private List<ReservationOrderBean> reservationOrderList = new ArrayList<ReservationOrderBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_queue);
        ButterKnife.bind(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        showCustomView("TOPTITLE", "排队叫号", true, false, true);

        // Found with findViewById after setContentView and showCustomView rather than through the
        // binding class; its taps reach onClick below.
        tv = (TextView) findViewById(R.id.right_text_tv);

        tv.setOnClickListener(this);

        initViews();
        initDataSource();
    }

    @Override
    protected void initDataSource() {
    }


    private void initViews() {
        // Seeds four beans with only index 0 checked, so the screen opens with the first row
        // selected.
        for (int i = 0; i < 4; i++) {
            ReservationOrderBean reservationOrderBean = new ReservationOrderBean();
            if (i == 0){
                reservationOrderBean.setChecked(true);
            }else {
                reservationOrderBean.setChecked(false);
            }
            reservationOrderList.add(reservationOrderBean);
        }

        mAdapter = new ReservationOrderAdapter(this, reservationOrderList);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, reservation_rv);//加载更多
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//一次性动画
        mAdapter.setOnItemClickListener(this);


        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置垂直排列
        reservation_rv.setLayoutManager(manager);
        reservation_rv.setAdapter(mAdapter);

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Flips the tapped row, then clears every other row, so at most one row is ever checked.
        // For example, with row 0 checked, tapping row 2 leaves only row 2 checked, and tapping
        // row 2 again leaves none.
        if (!reservationOrderList.get(position).isChecked()) {
            reservationOrderList.get(position).setChecked(true);
        } else {
            reservationOrderList.get(position).setChecked(false);
        }

        for (int i = 0; i < reservationOrderList.size(); i++) {
            if (i != position){
                reservationOrderList.get(i).setChecked(false);
            }
        }

        // A full redraw is used because up to two rows change on each tap.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        final ArrayList<ReservationOrderBean> orderDelList = new ArrayList<>();

        // The title-bar text reuses the same handler as the pull-to-refresh gesture.
        if (view.getId() == R.id.right_text_tv) {
            onRefresh();
        }
    }
}
