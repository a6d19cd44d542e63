/*
 * Provides item_course_layout rows for CourseEntity lists. convert sets nothing, so every row
 * shows only the layout's own static content whatever the item holds.
 */
package com.ralvovo.guoyao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.CourseEntity;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public CourseAdapter(List<CourseEntity> data) {
        super(R.layout.item_course_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity item) {
    }
}
