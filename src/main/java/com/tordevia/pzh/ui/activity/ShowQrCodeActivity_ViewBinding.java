/*
 * Looks up the views of a QR code screen inside a given root view and stores them in the target
 * activity's fields. Clicks on eight of them go to the activity's single onClick(View) method. The
 * constructor does every lookup in one pass and keeps each clickable view in a private field.
 * unbind() uses those fields to detach the listeners and null every reference on both sides. It
 * must run at most once per binding, because a second call throws once target is cleared.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class ShowQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, which also marks the binding
   * as already released.
   */
  private ShowQrCodeActivity target;
  /**
   * These references to the clickable views let unbind() remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View viewLlBack;
  private View viewImQrCode;
  private View viewTvRecharge;
  private View viewTvRecords;
  private View viewTvInvoice;
  private View viewTvCancelAccount;
  private View viewLlBalance;
  private View viewBtnRecharge;

  public ShowQrCodeActivity_ViewBinding(ShowQrCodeActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShowQrCodeActivity_ViewBinding(ShowQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws with the description text in the message
    // instead of returning null, so a layout missing any of these ids stops binding at once.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    // castView checks the found view against the expected class and reports a mismatch with the
    // same description.
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once. Every listener calls the same method, so the activity must tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A display-only view, bound by type in one call with no listener, so unbind only needs to
    // null the activity field.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_qr_code, "field 'imQrCode' and method 'onClick'");
    target.imQrCode = Utils.castView(view, R.id.im_qr_code, "field 'imQrCode'", AppCompatImageView.class);
    viewImQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onClick'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_records, "field 'tvRecords' and method 'onClick'");
    target.tvRecords = Utils.castView(view, R.id.tv_records, "field 'tvRecords'", TextView.class);
    viewTvRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onClick'");
    target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    viewTvInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_account, "field 'tvCancelAccount' and method 'onClick'");
    target.tvCancelAccount = Utils.castView(view, R.id.tv_cancel_account, "field 'tvCancelAccount'", TextView.class);
    viewTvCancelAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
    target.tv_arrears = Utils.findRequiredViewAsType(source, R.id.tv_arrears, "field 'tv_arrears'", TextView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onClick'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlContentAd = Utils.findRequiredViewAsType(source, R.id.rl_content_ad, "field 'rlContentAd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShowQrCodeActivity target = this.target;
    // A null target means unbind() already ran, so a repeat call is rejected rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the check above trips on any later call.
    this.target = null;

    target.ll_back = null;
    target.tvCardNo = null;
    target.imQrCode = null;
    target.tvRecharge = null;
    target.tvRecords = null;
    target.tvInvoice = null;
    target.tvCancelAccount = null;
    target.tvCardBalance = null;
    target.tv_arrears = null;
    target.llRecharge = null;
    target.llBalance = null;
    target.btnRecharge = null;
    target.rlContentAd = null;

    // Listeners are detached through the saved view references, because the activity's matching
    // fields were just nulled. The anonymous listeners hold the target, which would otherwise stay
    // reachable from the views.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewImQrCode.setOnClickListener(null);
    viewImQrCode = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewTvRecords.setOnClickListener(null);
    viewTvRecords = null;
    viewTvInvoice.setOnClickListener(null);
    viewTvInvoice = null;
    viewTvCancelAccount.setOnClickListener(null);
    viewTvCancelAccount = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
  }
}
