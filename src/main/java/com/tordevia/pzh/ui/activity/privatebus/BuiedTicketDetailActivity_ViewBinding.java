/*
 * Connects the views of the bought-ticket detail layout to BuiedTicketDetailActivity's fields and
 * sends taps on the order-detail text and the QR refresh image to its onClick method. The
 * constructor looks up each view by id under a root view and throws if one is missing or has the
 * wrong type. It keeps the two clickable views so that unbind can remove their listeners. unbind
 * clears everything it set and may run only once.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class BuiedTicketDetailActivity_ViewBinding implements Unbinder {
  private BuiedTicketDetailActivity target;

  private View view7f090949;

  private View view7f090308;

  @UiThread
  public BuiedTicketDetailActivity_ViewBinding(BuiedTicketDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuiedTicketDetailActivity_ViewBinding(final BuiedTicketDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "field 'mOrderDetail' and method 'onClick'");
    target.mOrderDetail = Utils.castView(view, R.id.tv_order_detail, "field 'mOrderDetail'", TextView.class);
    // Kept only so unbind can detach this listener later; the activity's own field is cleared
    // separately.
    view7f090949 = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mLineName'", TextView.class);
    target.mTakeOnStation = Utils.findRequiredViewAsType(source, R.id.tv_take_on_station, "field 'mTakeOnStation'", TextView.class);
    target.mTakeOnTime = Utils.findRequiredViewAsType(source, R.id.tv_take_on_time, "field 'mTakeOnTime'", TextView.class);
    target.mTicketState = Utils.findRequiredViewAsType(source, R.id.tv_ticket_state, "field 'mTicketState'", TextView.class);
    target.mTicketTime = Utils.findRequiredViewAsType(source, R.id.tv_ticket_time, "field 'mTicketTime'", TextView.class);
    target.mTicketUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'mTicketUsed'", TextView.class);
    target.mPbqrCode = Utils.findRequiredViewAsType(source, R.id.im_pbqr_code, "field 'mPbqrCode'", ImageView.class);
    // Found as a plain View first because the same view is needed both for the cast field and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.im_refresh, "field 'mQrCodeRefresh' and method 'onClick'");
    target.mQrCodeRefresh = Utils.castView(view, R.id.im_refresh, "field 'mQrCodeRefresh'", AppCompatImageView.class);
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuiedTicketDetailActivity target = this.target;
    // The first call sets target to null, so a second unbind fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderDetail = null;
    target.mLineName = null;
    target.mTakeOnStation = null;
    target.mTakeOnTime = null;
    target.mTicketState = null;
    target.mTicketTime = null;
    target.mTicketUsed = null;
    target.mPbqrCode = null;
    target.mQrCodeRefresh = null;

    // Removing the listeners drops their references to the activity, which the anonymous listener
    // classes hold.
    view7f090949.setOnClickListener(null);
    view7f090949 = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
  }
}
