/*
 * Binds PeopleIntroduceActivity's image and three text views from a root view into the activity's
 * fields. There are no click handlers, so unbind only nulls those four fields. It may run once.
 */
package com.tordevia.pzh.ui.activity.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class PeopleIntroduceActivity_ViewBinding implements Unbinder {
  private PeopleIntroduceActivity target;

  @UiThread
  public PeopleIntroduceActivity_ViewBinding(PeopleIntroduceActivity target) {
    // The decor view is the search root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleIntroduceActivity_ViewBinding(PeopleIntroduceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the field name if the id is absent or the view is not an
    // ImageView or TextView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
  }

  @Override
  public void unbind() {
    PeopleIntroduceActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
  }
}
