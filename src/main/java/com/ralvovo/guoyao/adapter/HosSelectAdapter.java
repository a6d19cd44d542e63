/*
 * Binds each hospital row to its short name, distance, address, bound checkbox and a rounded
 * picture.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.HospitalEntity;
import com.ralvovo.guoyao.loader.GlideImageLoader;

import java.util.List;

public class HosSelectAdapter extends BaseQuickAdapter<HospitalEntity, BaseViewHolder> {
    private Context context;

    public HosSelectAdapter(Context context, List<HospitalEntity> data) {
        super(R.layout.item_hospital_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalEntity item) {

        helper.setText(R.id.tv_hos_name, item.getAbbreviation());
        // A null discribe shows nothing; otherwise " km" is appended, so "2.1" shows as "2.1 km".
        helper.setText(R.id.tv_distance, item.getDiscribe()==null ?"" : item.getDiscribe()+" km");
        helper.setText(R.id.tv_hos_address, item.getAddress());

        // The checkbox mirrors isBind on every bind, so recycled rows stay correct.
        helper.setChecked(R.id.cb_bind_status, item.isBind());

        // The picture URL is the fixed host plus imgUrl, with img_error on failure.
        GlideImageLoader.glideLoader(context, "http://app.clinic-portal.example:8080/"+item.getImgUrl(), R.mipmap.img_error, R.mipmap.zhaopian, helper.getView(R.id.hos_img),GlideImageLoader.TYPE_ROUND);
    }
}
