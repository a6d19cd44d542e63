/*
 * Shows a vertical list of visit records in visitRv through VisitAdapter. The list is filled here
 * with five identical entries that share a fixed title, content, time, hospital and phase, and no
 * other data source is used.
 */
package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.VisitAdapter;
import com.ralvovo.guoyao.bean.VisitEntity;

import java.util.ArrayList;
import java.util.List;

public class VisitDoctorActivity extends BaseActivity {

    RecyclerView visitRv;
    private VisitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_doctor);
        // Binding must come before initAdapter, which uses visitRv.
        ButterKnife.bind(this);

        initAdapter();
    }

    private void initAdapter() {
        List<VisitEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            VisitEntity visitEntity = new VisitEntity();
            visitEntity.setContent("这个是内容");
            visitEntity.setTitle("这个是标题");
            visitEntity.setDateTime("2017-08-10 12:20:20");
            visitEntity.setHospitalName("武汉同济生殖中心");
            visitEntity.setPhase("初诊");
            list.add(visitEntity);
        }

        adapter = new VisitAdapter(list);
        // Vertical and not reversed, so entries appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        visitRv.setLayoutManager(layoutManager);
        visitRv.setAdapter(adapter);
    }
}
