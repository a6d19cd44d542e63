/*
 * Fills each service row in item_buyservice_list from a BuyServiceEntity with name, detail,
 * distance, current and old price, and sold count.
 */
package com.ralvovo.guoyao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.BuyServiceEntity;

import java.util.List;

public class BuyServiceAdapter extends BaseQuickAdapter<BuyServiceEntity, BaseViewHolder> {

    public BuyServiceAdapter(List<BuyServiceEntity> data) {
        super(R.layout.item_buyservice_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BuyServiceEntity item) {
        helper.setText(R.id.service_name, item.getServiceName());
        helper.setText(R.id.service_detail, item.getServiceDetail());
        // Each number gets a fixed unit or label: a distance of 3.5 shows as "3.5km", and a
        // current price of 20 shows as "¥20".
        helper.setText(R.id.service_distance, item.getDistance()+"km");
        helper.setText(R.id.service_nowprice, "¥" + item.getServiceNowPrice());
        helper.setText(R.id.service_oldprice, "门市价:¥" + item.getServiceOldPrice());
        helper.setText(R.id.service_sold, "已售" + item.getSold());
    }
}
