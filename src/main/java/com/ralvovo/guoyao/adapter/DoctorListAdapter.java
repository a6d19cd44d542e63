/*
 * Fills a doctor grid cell from a DoctorEntity with name, title, price, hospital, skills, consult
 * count, circular avatar, star rating and an asked badge. Each value is written on every bind, so
 * recycled cells never keep another doctor's data.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.DoctorEntity;
import com.ralvovo.guoyao.loader.GlideImageLoader;
import com.ralvovo.guoyao.utils.Utils;

import java.util.List;

public class DoctorListAdapter extends BaseQuickAdapter<DoctorEntity, BaseViewHolder> {
    private List<DoctorEntity> data;
    private Context context;

    public DoctorListAdapter(Context context, List<DoctorEntity> data) {
        super(R.layout.item_consult_doctor_grid, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DoctorEntity item) {
        helper.setText(R.id.tv_name, item.getRealName());
        helper.setText(R.id.tv_docTitle, item.getDoctorRole());
        helper.setText(R.id.tv_price, item.getDocPrice());
        helper.setText(R.id.tv_hos, item.getHospitalName());
        // The last character of goodProject is dropped, so "A,B," becomes "A,B". Null or empty
        // gives an empty label.
        helper.setText(R.id.tv_goodskills, item.getGoodProject() !=null&&!"".equals(item.getGoodProject()) ? item.getGoodProject().substring(0,item.getGoodProject().length()-1  ) : "");
        helper.setText(R.id.tv_judgecount, item.getConsultCount() + "条");
        // The avatar path is resolved through Utils.getAbsolutePath before loading, with
        // head_error on failure and default_img while loading.
        GlideImageLoader.glideLoader(context, Utils.getAbsolutePath(item.getImgUrl()), R.mipmap.head_error, R.mipmap.default_img, helper.getView(R.id.iv_pic),
                GlideImageLoader.TYPE_CIRCLE);
        final RatingBar ratingBar  = helper.getView(R.id.rating_view);
        // The rating bar takes reviewStar as given.
        ratingBar.setRating(item.getReviewStar());
        // The asked badge shows only when consultation is exactly 1; any other value hides it.
        if (item.getConsultation() == 1) {
            helper.setVisible(R.id.tv_asked, true);
        } else {
            helper.setVisible(R.id.tv_asked, false);
        }
    }
}
