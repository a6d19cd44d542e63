/*
 * Binds each visit record to an item_visit row, putting five of its fields into five text views.
 */
package com.ralvovo.guoyao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.VisitEntity;

import java.util.List;

/**
 * Visit records: title, content, date, hospital and phase.
 */
public class VisitAdapter extends BaseQuickAdapter<VisitEntity, BaseViewHolder> {

    public VisitAdapter(List<VisitEntity> data) {
        super(R.layout.item_visit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitEntity item) {
        // Each field is passed to setText as it stands; no formatting is applied.
        helper.setText(R.id.tv_visit_title, item.getTitle());
        helper.setText(R.id.tv_visit_content, item.getContent());
        helper.setText(R.id.tv_visit_date, item.getDateTime());
        helper.setText(R.id.tv_visit_hospital, item.getHospitalName());
        helper.setText(R.id.tv_visit_phase, item.getPhase());
    }
}
