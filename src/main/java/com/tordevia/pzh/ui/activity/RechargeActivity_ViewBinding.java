/*
 * Connects RechargeActivity's annotated fields and its click handler to the views in its layout.
 * The constructor looks up each id under the source view, checks its type and assigns the matching
 * field on target. For the eight clickable views it also keeps the view in a private field and
 * installs a DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by
 * clearing the target's fields and those listeners, and it may run only once.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RechargeActivity target;

  /**
   * These eight view fields exist only so that unbind can detach their click listeners afterwards.
   */
  private View imReduceView;

  private View llBackView;

  private View imAddView;

  private View btnPayView;

  private View moneyDetailView;

  private View imZfbPayView;

  private View imTfPayView;

  private View llMorePayView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.im_reduce, "field 'imReduce' and method 'onClick'");
    target.imReduce = Utils.castView(view, R.id.im_reduce, "field 'imReduce'", AppCompatImageView.class);
    imReduceView = view;
    // All eight clickable views route to the same onClick, which switches on the view id; the
    // debouncing listener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add, "field 'imAdd' and method 'onClick'");
    target.imAdd = Utils.castView(view, R.id.im_add, "field 'imAdd'", AppCompatImageView.class);
    imAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The amount field has no click handler, so it is looked up and cast in one step and not
    // stored here.
    target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'etRecharge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_detail, "field 'moneyDetail' and method 'onClick'");
    target.moneyDetail = Utils.castView(view, R.id.tv_money_detail, "field 'moneyDetail'", TextView.class);
    moneyDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_select1, "field 'imZfbPay' and method 'onClick'");
    target.imZfbPay = Utils.castView(view, R.id.im_select1, "field 'imZfbPay'", AppCompatImageView.class);
    imZfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_select, "field 'imTfPay' and method 'onClick'");
    target.imTfPay = Utils.castView(view, R.id.im_select, "field 'imTfPay'", AppCompatImageView.class);
    imTfPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_pay, "field 'llMorePay' and method 'onClick'");
    target.llMorePay = Utils.castView(view, R.id.ll_more_pay, "field 'llMorePay'", LinearLayout.class);
    llMorePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These last three views are only assigned to the target and get no listeners.
    target.clZfbPay = Utils.findRequiredViewAsType(source, R.id.cl_zfb_pay, "field 'clZfbPay'", ConstraintLayout.class);
    target.tvDir = Utils.findRequiredViewAsType(source, R.id.tv_dir, "field 'tvDir'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow_im, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Rejects a second unbind on the same binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds views after unbinding.
    target.imReduce = null;
    target.ll_back = null;
    target.imAdd = null;
    target.etRecharge = null;
    target.btn_pay = null;
    target.moneyDetail = null;
    target.imZfbPay = null;
    target.imTfPay = null;
    target.llMorePay = null;
    target.clZfbPay = null;
    target.tvDir = null;
    target.arrow = null;

    // Clearing each listener removes the anonymous class that kept target reachable from the view.
    imReduceView.setOnClickListener(null);
    imReduceView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    imAddView.setOnClickListener(null);
    imAddView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    moneyDetailView.setOnClickListener(null);
    moneyDetailView = null;
    imZfbPayView.setOnClickListener(null);
    imZfbPayView = null;
    imTfPayView.setOnClickListener(null);
    imTfPayView = null;
    llMorePayView.setOnClickListener(null);
    llMorePayView = null;
  }
}
