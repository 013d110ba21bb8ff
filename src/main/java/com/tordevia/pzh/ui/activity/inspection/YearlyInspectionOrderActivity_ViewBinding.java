/*
 * Finds the order list and its refresh layout by id under the given root view, the window's decor
 * view by default, and assigns them to the activity's fields; findRequiredViewAsType fails if
 * either view is missing or of another type. unbind nulls both fields and the target reference.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.R;

public class YearlyInspectionOrderActivity_ViewBinding implements Unbinder {
  private YearlyInspectionOrderActivity target;

  public YearlyInspectionOrderActivity_ViewBinding(YearlyInspectionOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YearlyInspectionOrderActivity_ViewBinding(YearlyInspectionOrderActivity target,
      View source) {
    this.target = target;

    target.recyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.recycler_view_order, "field 'recyclerViewOrder'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YearlyInspectionOrderActivity target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewOrder = null;
    target.smartRefreshLayout = null;
  }
}
