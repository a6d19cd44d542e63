package com.ralvovo.guoyao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.MultipleItem;

import java.util.List;

/**
 * The home page's horizontal service block; each entry is a fixed card.
 */
public class VipAdapter extends BaseQuickAdapter<MultipleItem, BaseViewHolder> {

    public VipAdapter(Context context, List<MultipleItem> data) {
        super(R.layout.item_vip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
    }
}
