/*
 * Binds the five views of the bus line detail layout to BusLineDetailActivity's fields and sends
 * taps on the buy-ticket text to its onClick. unbind clears the fields and the listener, and
 * throws if it is called a second time.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class BusLineDetailActivity_ViewBinding implements Unbinder {
  private BusLineDetailActivity target;

  private View view7f0908cc;

  @UiThread
  public BusLineDetailActivity_ViewBinding(BusLineDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusLineDetailActivity_ViewBinding(final BusLineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewStation = Utils.findRequiredViewAsType(source, R.id.recycler_view_station, "field 'recyclerViewStation'", RecyclerView.class);
    // Looked up as a plain View because it serves both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_buy_ticket, "field 'mTvBuyTicket' and method 'onClick'");
    target.mTvBuyTicket = Utils.castView(view, R.id.tv_buy_ticket, "field 'mTvBuyTicket'", TextView.class);
    // Held only so unbind can remove the click listener.
    view7f0908cc = view;
    // Repeated taps are collapsed until the main thread resets the debounce, so onClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mTvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'", TextView.class);
    target.mTvBuyTip = Utils.findRequiredViewAsType(source, R.id.tv_buy_tip, "field 'mTvBuyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineDetailActivity target = this.target;
    // target is nulled on the first call, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewStation = null;
    target.mTvBuyTicket = null;
    target.mTvTimes = null;
    target.mTvTicketPrice = null;
    target.mTvBuyTip = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    view7f0908cc.setOnClickListener(null);
    view7f0908cc = null;
  }
}
