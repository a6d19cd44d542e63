/*
 * Binds each forum post to a row of item_social, showing a title built from its id.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.SocialEntity;

import java.util.List;

/**
 * Forum posts of the home page's circle block, one row per post.
 */
public class SocialAdapter extends BaseQuickAdapter<SocialEntity, BaseViewHolder> {

    public SocialAdapter(Context context, List<SocialEntity> data) {
        super(R.layout.item_social, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialEntity item) {
        // The title is the fixed prefix plus the id; id 12 gives "帖子 12".
        helper.setText(R.id.tv_social_title, "帖子 " + item.getId());
    }
}
