/*
 * Lists hospitals passed in as a serializable "hospitalList" extra of string maps and returns the
 * one the user taps to the caller. initAdapter converts each map to a HospitalEntity for
 * HosSelectAdapter. A tap sends back the original map for that position with RESULT_OK. When the
 * extra is missing or empty, an empty view is shown instead.
 */
package com.ralvovo.guoyao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.HosSelectAdapter;
import com.ralvovo.guoyao.bean.HospitalEntity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalSelectActivity extends BaseActivity {
    private HosSelectAdapter adapter;
    private LinearLayout linearLayoutEmpty;
    private RecyclerView hosRecyclerView;
    /**
     * Kept after conversion so that a click can return the raw map rather than the HospitalEntity.
     */
    private List<Map<String, String>> hoslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_select);
        showCustomView("TOPTITLE", "医院列表", true, false, true);
        hosRecyclerView = (RecyclerView) findViewById(R.id.hos_recycleview);
        hoslist = (List<Map<String, String>>) getIntent().getSerializableExtra("hospitalList");
        initAdapter();
    }

    public void initAdapter() {
        List<HospitalEntity> list = new ArrayList<>();
        if (null != hoslist) {
            // Entities are added in map order, so adapter position i matches hoslist index i in
            // the click handler.
            for (int i = 0; i < hoslist.size(); i++) {
                HospitalEntity bean = new HospitalEntity();
                bean.setAddress(hoslist.get(i).get("address"));
                bean.setDiscribe(hoslist.get(i).get("discribe"));
                bean.setHosName(hoslist.get(i).get("name"));
                bean.setAbbreviation(hoslist.get(i).get("abbreviation"));
                // The "other" key supplies the image URL, and every entry is marked as bound.
                bean.setImgUrl(hoslist.get(i).get("other"));
                bean.setBind(true);
                list.add(bean);
            }
        }
        adapter = new HosSelectAdapter(HospitalSelectActivity.this, list);
        LinearLayoutManager hosLinearLayoutManager = new LinearLayoutManager(HospitalSelectActivity.this, LinearLayoutManager.VERTICAL, false);
        hosRecyclerView.setLayoutManager(hosLinearLayoutManager);
        hosRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent();
                // The map itself is returned under "hospital", so the caller reads the same keys
                // as in the list it passed in.
                intent.putExtra("hospital", (Serializable) hoslist.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The empty view is attached to the RecyclerView's parent only when no entries were built,
        // which includes the case of a null extra.
        if (list.size() == 0)
            adapter.setEmptyView(R.layout.empty_view, (ViewGroup) hosRecyclerView.getParent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("医院列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医院列表");
        MobclickAgent.onPause(this);
    }
}
