/*
 * Wires CustPublicTransportationActivity's annotated views in the ButterKnife binding pattern. The
 * constructor looks up each view by id in the source view and casts it into the target's field.
 * For the six clickable views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick. It keeps its own reference to each clickable view so that unbind can detach the
 * listeners after clearing the target's fields. The one-argument constructor binds against the
 * window's decor view, so the content layout must already be set. A second unbind throws.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class CustPublicTransportationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null value also marks the bindings as already released.
   */
  private CustPublicTransportationActivity target;

  /**
   * Kept apart from the target's fields so the listeners can still be removed after those fields
   * are set to null.
   */
  private View tvGetOnPositionView;
  private View tvGetOnTimeView;
  private View tvGetOffPositionView;
  private View tvGetOffTimeView;
  private View buttonSubmitView;
  private View imAgreeView;

  public CustPublicTransportationActivity_ViewBinding(
      CustPublicTransportationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustPublicTransportationActivity_ViewBinding(
      final CustPublicTransportationActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tv_get_on_position, "field 'tvGetOnPosition' and method 'onClick'");
    target.tvGetOnPosition = Utils.castView(view, R.id.tv_get_on_position, "field 'tvGetOnPosition'", TextView.class);
    tvGetOnPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, which tells the taps apart with a switch on the
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_on_time, "field 'tvGetOnTime' and method 'onClick'");
    target.tvGetOnTime = Utils.castView(view, R.id.tv_get_on_time, "field 'tvGetOnTime'", TextView.class);
    tvGetOnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone label is only assigned to its field; it gets no click listener.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_off_position, "field 'tvGetOffPosition' and method 'onClick'");
    target.tvGetOffPosition = Utils.castView(view, R.id.tv_get_off_position, "field 'tvGetOffPosition'", TextView.class);
    tvGetOffPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_off_time, "field 'tvGetOffTime' and method 'onClick'");
    target.tvGetOffTime = Utils.castView(view, R.id.tv_get_off_time, "field 'tvGetOffTime'", TextView.class);
    tvGetOffTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.button_submit, "field 'btnSubmit'", TextView.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_agree, "field 'imAgree' and method 'onClick'");
    target.imAgree = Utils.castView(view, R.id.im_agree, "field 'imAgree'", ImageView.class);
    imAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustPublicTransportationActivity target = this.target;
    // Reading target before clearing it makes a repeated unbind fail fast instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetOnPosition = null;
    target.tvGetOnTime = null;
    target.tvPhoneNum = null;
    target.tvGetOffPosition = null;
    target.tvGetOffTime = null;
    target.btnSubmit = null;
    target.imAgree = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    tvGetOnPositionView.setOnClickListener(null);
    tvGetOnPositionView = null;
    tvGetOnTimeView.setOnClickListener(null);
    tvGetOnTimeView = null;
    tvGetOffPositionView.setOnClickListener(null);
    tvGetOffPositionView = null;
    tvGetOffTimeView.setOnClickListener(null);
    tvGetOffTimeView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    imAgreeView.setOnClickListener(null);
    imAgreeView = null;
  }
}
