/*
 * Finds the swipe-card image and order link by id under the given root view, the window's decor
 * view by default, and stores them in the activity's fields; findRequiredViewAsType fails if
 * either view is missing or of the wrong type.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

import pl.droidsonroids.gif.GifImageView;

public class YearlyInspectionActivity_ViewBinding implements Unbinder {
  private YearlyInspectionActivity target;

  public YearlyInspectionActivity_ViewBinding(YearlyInspectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YearlyInspectionActivity_ViewBinding(YearlyInspectionActivity target, View source) {
    this.target = target;

    target.mSwipeCard = Utils.findRequiredViewAsType(source, R.id.im_swipe_card, "field 'mSwipeCard'", GifImageView.class);
    target.mInspectionOrder = Utils.findRequiredViewAsType(source, R.id.tv_inspection_order, "field 'mInspectionOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    YearlyInspectionActivity target = this.target;
    // unbind clears the target first, so calling it a second time throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeCard = null;
    target.mInspectionOrder = null;
  }
}
