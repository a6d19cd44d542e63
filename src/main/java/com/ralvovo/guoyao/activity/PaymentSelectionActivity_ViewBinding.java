/*
 * Connects PaymentSelectionActivity's package-private view fields to the views with the matching
 * ids when ButterKnife.bind runs in that activity. Every lookup is required: a missing id or a
 * wrong view type throws, with the quoted field name in the message.
 */
package com.ralvovo.guoyao.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovo.guoyao.R;

public class PaymentSelectionActivity_ViewBinding implements Unbinder {
  private PaymentSelectionActivity target;

  /**
   * Looks the views up in the activity's decor view, so setContentView must already have run.
   */
  public PaymentSelectionActivity_ViewBinding(PaymentSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSelectionActivity_ViewBinding(PaymentSelectionActivity target, View source) {
    this.target = target;

    target.tv_price = Utils.findRequiredViewAsType(source, R.id.take_price, "field 'tv_price'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.iteminfor, "field 'tv_detail'", TextView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'tv_sub'", TextView.class);
    target.rb_alipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rb_alipay'", RadioButton.class);
    target.rb_weixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rb_weixin'", RadioButton.class);
    target.rl_alypay = Utils.findRequiredViewAsType(source, R.id.rl_alypay, "field 'rl_alypay'", RelativeLayout.class);
    target.rl_wechatpay = Utils.findRequiredViewAsType(source, R.id.rl_wechatpay, "field 'rl_wechatpay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PaymentSelectionActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_detail = null;
    target.tv_sub = null;
    target.rb_alipay = null;
    target.rb_weixin = null;
    target.rl_alypay = null;
    target.rl_wechatpay = null;
  }
}
