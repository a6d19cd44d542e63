/*
 * Inflates one comment row per CommentEntity; convert binds no data, so each row shows its layout
 * exactly as inflated.
 */
package com.ralvovo.guoyao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.CommentEntity;

import java.util.List;

public class ServiceDetailQuickAdapter extends BaseQuickAdapter<CommentEntity,BaseViewHolder> {

    public ServiceDetailQuickAdapter(List<CommentEntity> data) {
        super(R.layout.item_service_detail_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {

    }
}
