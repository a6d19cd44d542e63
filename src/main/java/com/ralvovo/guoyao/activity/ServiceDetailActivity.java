/*
 * Builds the service detail screen: a vertical RecyclerView whose ServiceDetailQuickAdapter draws
 * five new CommentEntity rows, with one header layout above them and one footer layout below.
 */
package com.ralvovo.guoyao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.adapter.ServiceDetailQuickAdapter;
import com.ralvovo.guoyao.bean.CommentEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        showCustomView("TOPTITLE", "服务详情", true, false, true);
        recyclerView = (RecyclerView) findViewById(R.id.service_detail_recycler);

        initView();
    }

    private void initView() {
        List<CommentEntity> list = new ArrayList<>();
        // Five CommentEntity objects with no data set give the adapter five rows to draw.
        list.add(new CommentEntity());
        list.add(new CommentEntity());
        list.add(new CommentEntity());
        list.add(new CommentEntity());
        list.add(new CommentEntity());

        ServiceDetailQuickAdapter adapter = new ServiceDetailQuickAdapter(list);

        // Both layouts are inflated with no parent and handed to the adapter, which places the
        // header before the rows and the footer after them.
        View headServiceDetail = View.inflate(this, R.layout.head_service_detail,null);
        View headFootLoadmoreView = View.inflate(this,R.layout.head_service_detail_loadmore,null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Header and footer are added after setAdapter; the adapter keeps them as extra items
        // around the comment rows.
        adapter.addHeaderView(headServiceDetail);
        adapter.addFooterView(headFootLoadmoreView);
    }
}
