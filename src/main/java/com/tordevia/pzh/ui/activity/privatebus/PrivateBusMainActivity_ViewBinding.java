/*
 * Binds PrivateBusMainActivity's view fields to its layout and later releases them. The
 * constructor finds each view by id under the source view, stores it in the activity's field, and
 * sends clicks on the three ticket, order and apply panels to the activity's onClick. unbind
 * clears those fields and listeners and may be called only once.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.R;

public class PrivateBusMainActivity_ViewBinding implements Unbinder {
  private PrivateBusMainActivity target;

  /**
   * The three panel views are kept here only so unbind can detach their click listeners.
   */
  private View mBusTicketView;

  private View mTicketOrderView;

  private View mApplyBusLineView;

  public PrivateBusMainActivity_ViewBinding(PrivateBusMainActivity target) {
    // Binding to an Activity searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateBusMainActivity_ViewBinding(final PrivateBusMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the quoted
    // text names the field in the error message.
    target.recyclerViewLine = Utils.findRequiredViewAsType(source, R.id.recycler_view_line, "field 'recyclerViewLine'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_bus_ticket, "field 'mBusTicket' and method 'onClick'");
    target.mBusTicket = Utils.castView(view, R.id.ll_bus_ticket, "field 'mBusTicket'", LinearLayout.class);
    mBusTicketView = view;
    // The debouncing listener ignores further clicks that arrive before the main thread has
    // finished with the first, so a double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ticket_order, "field 'mTicketOrder' and method 'onClick'");
    target.mTicketOrder = Utils.castView(view, R.id.ll_ticket_order, "field 'mTicketOrder'", LinearLayout.class);
    mTicketOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_bus_line, "field 'mApplyBusLine' and method 'onClick'");
    target.mApplyBusLine = Utils.castView(view, R.id.ll_apply_bus_line, "field 'mApplyBusLine'", LinearLayout.class);
    mApplyBusLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.cl_no_data, "field 'noData'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PrivateBusMainActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLine = null;
    target.mBusTicket = null;
    target.mTicketOrder = null;
    target.mApplyBusLine = null;
    target.smartRefreshLayout = null;
    target.noData = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    mBusTicketView.setOnClickListener(null);
    mBusTicketView = null;
    mTicketOrderView.setOnClickListener(null);
    mTicketOrderView = null;
    mApplyBusLineView.setOnClickListener(null);
    mApplyBusLineView = null;
  }
}
