/*
 * Binds ArticalEntity rows to item_artical_layout and drives only the cb_sel checkbox. isShow
 * decides whether it is visible and isSelect whether it is checked. Both branches set the state
 * explicitly, so a recycled row never keeps the previous item's checkbox state.
 */
package com.ralvovo.guoyao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.ArticalEntity;

import java.util.List;

public class ArticalAdapter extends BaseQuickAdapter<ArticalEntity, BaseViewHolder> {
    public ArticalAdapter(List<ArticalEntity> data) {
        super(R.layout.item_artical_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ArticalEntity item) {
        if (item.isShow()) {
            helper.setVisible(R.id.cb_sel, true);
        } else {
            helper.setVisible(R.id.cb_sel, false);
        }
        if (item.isSelect()) {
            helper.setChecked(R.id.cb_sel, true);
        } else {
            helper.setChecked(R.id.cb_sel, false);
        }
    }
}
