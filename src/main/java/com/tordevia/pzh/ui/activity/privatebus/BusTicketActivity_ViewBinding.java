/*
 * Looks up BusTicketActivity's refresh layout, ticket list and no-data panel by id and assigns
 * them to its fields. No click listeners are set here, so unbind only nulls the three fields, and
 * it throws if called twice.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.R;

public class BusTicketActivity_ViewBinding implements Unbinder {
  private BusTicketActivity target;

  @UiThread
  public BusTicketActivity_ViewBinding(BusTicketActivity target) {
    // The decor view is the search root, so the activity's content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusTicketActivity_ViewBinding(BusTicketActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class.
    target.recyclerViewTicket = Utils.findRequiredViewAsType(source, R.id.recycler_view_ticket, "field 'recyclerViewTicket'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.cl_no_data, "field 'noData'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTicketActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTicket = null;
    target.smartRefreshLayout = null;
    target.noData = null;
  }
}
