/*
 * Binds each knowledge row to a title, digest and 64×64 center-cropped cover picture.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.KnowLedgeDetail;

import java.util.List;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowLedgeDetail, BaseViewHolder> {
    private Context context;

    public KnowledgeAdapter(Context context,List<KnowLedgeDetail> data) {
        super(R.layout.item_knowledge_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowLedgeDetail item) {
        // Logs the digest at info level on every bind.
        Log.i("item",""+item.getDIGEST());
        helper.setText(R.id.title_zs,item.getTITLE());
        helper.setText(R.id.title_content ,item.getDIGEST());
        // The cover URL is passed to Glide unchanged, with no Utils.getAbsolutePath step. A
        // placeholder is shown while loading, img_error on failure, and the memory cache stays
        // enabled.
        Glide.with(context)
                .load(item.getCOVER_PIC())
                .placeholder(R.mipmap.zhaopian)
                .error(R.mipmap.img_error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(64, 64)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.knowledge_img));
    }
}
