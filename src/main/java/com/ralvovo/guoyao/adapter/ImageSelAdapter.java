/*
 * Shows a grid of picked images plus an add tile. isAdd marks that tile, which hides the delete
 * button and shows a fixed add icon. Every other item loads its path at 60×60 and shows a delete
 * button whose click goes to the base adapter's child-click listener.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.ImageEntity;
import com.ralvovo.guoyao.utils.Utils;

import java.util.List;

public class ImageSelAdapter extends BaseQuickAdapter<ImageEntity, BaseViewHolder> {
    private Context context;

    public ImageSelAdapter(Context context, List<ImageEntity> data) {
        super(R.layout.item_consult_image, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageEntity item) {
        if (item.isAdd()) {
            helper.setVisible(R.id.iv_del, false);
            // The add icon is a bundled resource, so it is used as its own placeholder and needs
            // no error image.
            Glide.with(context).load(R.mipmap.zone_add_pic_nor).placeholder(R.mipmap.zone_add_pic_nor).override(60,60).into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            helper.setVisible(R.id.iv_del, true);

            // Paths are resolved through Utils.getAbsolutePath. Cached results are stored at the
            // 60×60 size, not as the full original file.
            Glide.with(context)
                    .load(Utils.getAbsolutePath(item.getPath()))
                    .error(R.mipmap.netwrok_error_tips)
                    .placeholder(R.mipmap.zhaopian500)
                    .override(60, 60)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into((ImageView) helper.getView(R.id.iv_pic));

            // The click is registered only for real images, so the add tile's hidden delete button
            // never raises a child click.
            helper.addOnClickListener(R.id.iv_del);
        }
    }
}
