/*
 * Shows a list of buyable services under two filter labels, sp1 and sp2, that share one dropdown
 * ListView. Tapping a label loads that label's options into the dropdown. Picking an option hides
 * the dropdown, writes the option's text onto the label and stores its index. chooseListOne
 * records which label opened the dropdown, so onItemClick knows which option list and which tag to
 * update. The RecyclerView holds ten sample entries, and each of them opens ServiceDetailActivity.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.BuyServiceAdapter;
import com.ralvovo.guoyao.adapter.ServiceSortListAdapter;
import com.ralvovo.guoyao.bean.BuyServiceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买服务列表
 */

public class ServiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView sp1, sp2;
    private ListView list;
    private ArrayList<String> data1 = new ArrayList<>(), data2 = new ArrayList<>();
    /**
     * Stays null until a label is tapped, and onItemClick unboxes it. This is reached only after
     * onClick sets it, because the ListView has no adapter (and so no items) before then.
     */
    private Boolean chooseListOne;
    private ServiceSortListAdapter adapter;

    /**
     * The value -1 means no option has been picked yet. Otherwise it is the index into data1 or
     * data2 of the last choice, and it is handed to the adapter each time the dropdown is rebuilt.
     */
    private int CATEGARE_TAG = -1, SORT_TAG = -1;
    private RecyclerView ry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        showCustomView("TOPSEARCH", "", true, false, true);

        sp1 = (TextView) findViewById(R.id.buy_service_sp1);
        sp2 = (TextView) findViewById(R.id.buy_service_sp2);
        list = (ListView) findViewById(R.id.buy_service_list);
        ry = (RecyclerView) findViewById(R.id.buy_service_recyclerview);


        sp1.setOnClickListener(this);
        sp2.setOnClickListener(this);
        list.setOnItemClickListener(this);

        // Fills the option lists before any label can be tapped, since onClick builds adapters
        // over data1 and data2.
        initListData();
        initAdapter();
    }

    private void initListData() {
        data1.add("全部");
        data1.add("推荐");
        data1.add("热门");
        data2.add("离我最近");
        data2.add("最近访问");
        data2.add("离我最近");
        data2.add("最近访问");
    }

    public void initAdapter() {

        // Inside this method, this local list hides the ListView field of the same name.
        List<BuyServiceEntity> list = new ArrayList<>();
        // Builds ten entries with identical sample values.
        for (int i = 0; i < 10; i++) {
            BuyServiceEntity entity = new BuyServiceEntity();
            entity.setServiceName("四维彩超");
            entity.setServiceDetail("未出生宝宝的实时动态活动图像");
            entity.setServiceNowPrice("199");
            entity.setServiceOldPrice("999");
            entity.setDistance("9.9");
            entity.setSold("99");
            list.add(entity);
        }
        BuyServiceAdapter adapter = new BuyServiceAdapter(list);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ry.setLayoutManager(layoutManager1);
        ry.setAdapter(adapter);
        // The click ignores the position, so every row opens the same detail screen with no
        // extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ServiceListActivity.this, ServiceDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Passed into every ServiceSortListAdapter. The switch has no cases, so any message it
     * receives does nothing here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_service_sp1:
                chooseListOne = true;
                list.setVisibility(View.VISIBLE);
                // Builds a new adapter on every tap, using the current tag. For example, after
                // "热门" (index 2) was chosen, 2 is passed in.
                adapter = new ServiceSortListAdapter(this, data1, CATEGARE_TAG, mHandler);
                list.setAdapter(adapter);
                break;

            case R.id.buy_service_sp2:
                chooseListOne = false;
                list.setVisibility(View.VISIBLE);
                adapter = new ServiceSortListAdapter(this, data2, SORT_TAG, mHandler);
                list.setAdapter(adapter);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Hides the dropdown first, whichever label it belonged to.
        list.setVisibility(View.GONE);
        if (chooseListOne) {
            // The position indexes the same list the adapter was built from, because chooseListOne
            // was set in the same onClick that chose that list.
            CATEGARE_TAG = position;
            sp1.setText(data1.get(position));
            sp1.setTextColor(0xFFFF7C85);
        } else {
            SORT_TAG = position;
            sp2.setText(data2.get(position));
            sp2.setTextColor(0xFFFF7C85);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open dropdown first. Only when the dropdown is not visible does Back
        // leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (list.getVisibility() == View.VISIBLE) {
                list.setVisibility(View.GONE);
            } else {
                finish();
            }
        }

        return false;
    }


}
