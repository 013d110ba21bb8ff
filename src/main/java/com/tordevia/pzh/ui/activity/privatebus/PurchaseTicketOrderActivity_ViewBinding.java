/*
 * Binds the order screen's list, refresh layout and empty view to its fields by id, and clears
 * those fields on unbind. unbind may be called only once.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.R;

public class PurchaseTicketOrderActivity_ViewBinding implements Unbinder {
  private PurchaseTicketOrderActivity target;

  public PurchaseTicketOrderActivity_ViewBinding(PurchaseTicketOrderActivity target) {
    // Binding to an Activity uses its window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseTicketOrderActivity_ViewBinding(PurchaseTicketOrderActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type.
    target.recyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.recycler_view_order, "field 'recyclerViewOrder'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.cl_no_data, "field 'noData'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseTicketOrderActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewOrder = null;
    target.smartRefreshLayout = null;
    target.noData = null;
  }
}
