/*
 * Binds each home-screen function tile to its name and an icon loaded from its path.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.FunctionListEntity;

import java.util.List;

/**
 * 描 述：首页功能列表
 */

public class MainFuncListAdapter extends BaseQuickAdapter<FunctionListEntity, BaseViewHolder> {
    private Context context;

    public final static String CLASS_ONLINE = "CLASS_ONLINE";

    public MainFuncListAdapter(Context context, List<FunctionListEntity> data) {
        super(R.layout.item_main_func, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionListEntity item) {
        helper.setText(R.id.func_name, item.getName());
        // SOURCE caching keeps the original downloaded file on disk, so icons can be reloaded at
        // another size without fetching them again. bdjg is shown while loading.
        Glide.with(context).load(item.getPath()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.bdjg).into((ImageView) helper.getView(R.id.func_icon));
    }
}
