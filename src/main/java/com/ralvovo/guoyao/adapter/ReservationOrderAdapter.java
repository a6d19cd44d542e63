/*
 * Shows the queue detail area of a reservation row only when its order is checked, and hides it
 * with GONE otherwise.
 */
package com.ralvovo.guoyao.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.bean.ReservationOrderBean;

import java.util.List;

public class ReservationOrderAdapter extends BaseQuickAdapter<ReservationOrderBean,BaseViewHolder> {
    private Context context;
    public ReservationOrderAdapter(Context context, List<ReservationOrderBean> data) {
        super(R.layout.item_reservation_queue,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReservationOrderBean item) {
        // Both branches set visibility, since a recycled row can still carry the state of the item
        // it showed before.
        if (item.isChecked()){
            helper.getView(R.id.queue_detail).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.queue_detail).setVisibility(View.GONE);
        }
    }
}
