package com.ralvovo.guoyao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.FocusEntity;
import com.ralvovo.guoyao.loader.GlideImageLoader;

import java.util.List;

public class DocFocusAdapter extends BaseQuickAdapter<FocusEntity, BaseViewHolder> {
    private Context context;

    public DocFocusAdapter(Context context, List<FocusEntity> data) {
        super(R.layout.item_focus_user, data);
        this.context = context;

    }
    @Override
    protected void convert(BaseViewHolder helper, FocusEntity item) {

        helper.setText(R.id.name, item.getDoctorName());
        helper.setText(R.id.title, item.getDoctorRoleName());
        // The image URL is the fixed host prefix plus imgUrl; a null imgUrl gives the text "null",
        // whose load fails and shows the error picture.
        GlideImageLoader.glideLoader(context, "http://app.clinic-portal.example:8080/" + item.getImgUrl(), R.mipmap.netwrok_error_tips, R.mipmap.default_img, helper.getView(R.id.head_img),GlideImageLoader.TYPE_CIRCLE);
    }
}
