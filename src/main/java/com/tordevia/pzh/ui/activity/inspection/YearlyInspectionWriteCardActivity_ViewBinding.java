/*
 * Binds the activity's swipe-card GIF view from the inflated layout and clears it on unbind.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

import pl.droidsonroids.gif.GifImageView;

public class YearlyInspectionWriteCardActivity_ViewBinding implements Unbinder {
  private YearlyInspectionWriteCardActivity target;

  public YearlyInspectionWriteCardActivity_ViewBinding(
      YearlyInspectionWriteCardActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public YearlyInspectionWriteCardActivity_ViewBinding(
      YearlyInspectionWriteCardActivity target, View source) {
    this.target = target;

    target.mSwipeCard = Utils.findRequiredViewAsType(source, R.id.im_swipe_card, "field 'mSwipeCard'", GifImageView.class);
  }

  @Override
  public void unbind() {
    YearlyInspectionWriteCardActivity target = this.target;
    // Unbinding twice throws, as target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeCard = null;
  }
}
