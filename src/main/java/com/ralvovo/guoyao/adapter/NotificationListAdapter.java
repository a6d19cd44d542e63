/*
 * Binds a notification history row, switching between selection mode with a checkbox and the
 * unread dot, then filling content and push time.
 */
package com.ralvovo.guoyao.adapter;

import cn.jiadao.corelibs.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.Notificationhistory;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<Notificationhistory, BaseViewHolder> {

    public NotificationListAdapter(List<Notificationhistory> data) {
        super(R.layout.item_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notificationhistory item) {
        // isShowed turns on selection mode, showing the checkbox and hiding the dot.
        if (item.isShowed()) {
            helper.setVisible(R.id.cb_sel, true);
            helper.setVisible(R.id.un_read_red, false);

        } else {
            helper.setVisible(R.id.cb_sel, false);
            helper.setVisible(R.id.un_read_red, true);
        }
       // The read status then sets the dot either way: only "1" hides it, so in selection mode an
       // unread item still shows it.
       if ("1".equals(item.getReadstatus())){
           helper.setVisible(R.id.un_read_red, false);
       }else{
           helper.setVisible(R.id.un_read_red, true);
           helper.setChecked(R.id.un_read_red, true);
       }
        if (item.isChecked()) {
            helper.setChecked(R.id.cb_sel, true);
        } else {
            helper.setChecked(R.id.cb_sel, false);
        }
        helper.setText(R.id.tv_notification_content, item.getContent());
        // pushtime is parsed with Long.valueOf, so a null or non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_notification_time,  TimeUtils.getTime(Long.valueOf(item.getPushtime()), TimeUtils.DEFAULT_DATE_FORMAT));
    }
}
