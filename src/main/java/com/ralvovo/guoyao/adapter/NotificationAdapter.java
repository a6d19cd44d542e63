/*
 * Binds one row per notification group: content, title, an icon picked by message type, an unread
 * badge and the push time formatted with TimeUtils.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.jiadao.corelibs.utils.TimeUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.NotificationType;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<NotificationType, BaseViewHolder> {
    private Context context;

    public NotificationAdapter(Context context, List<NotificationType> data) {
        super(R.layout.item_notification_group, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationType item) {
        helper.setText(R.id.tv_notification_content, item.getContent());
        Integer title_img = 0;
        // Types 0, 21 and 22 each have their own icon; every other type, including unknown ones,
        // uses the hospital icon zhen, so title_img never stays 0.
        switch (item.getType()) {
            case 0:
                //政策消息
                title_img = R.mipmap.xi;
                break;
            case 21:
                //圈子消息
                title_img = R.mipmap.lun;
                break;
            case 22:
                //资询
                title_img = R.mipmap.zi;
                break;
            default:
                //医院消息
                title_img = R.mipmap.zhen;
                break;
        }
        // The badge shows only for a positive count, so 3 unread gives 未读(3); zero or less hides
        // it with GONE so it takes no space.
        if (item.getNotifyGroupCount()>0) {
            helper.setText(R.id.unread_tv, "未读(" + item.getNotifyGroupCount() +")");
            helper.getView(R.id.unread_tv).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.unread_tv).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_notification_title, item.getTitle());
        // Glide loads the chosen mipmap resource id into the icon view.
        Glide.with(context).load(title_img).into((ImageView) helper.getView(R.id.title_img));
        helper.setText(R.id.tv_notification_time, TimeUtils.getTime(item.getPushTime(), TimeUtils.DEFAULT_DATE_FORMAT));
    }
}
