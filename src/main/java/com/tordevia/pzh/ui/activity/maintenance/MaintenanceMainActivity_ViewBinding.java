/*
 * Wires MaintenanceMainActivity's views: the two-argument constructor finds six required views
 * under a root, stores them in the activity's fields, and gives each a debouncing click listener
 * that calls the activity's onClick. Each view is also kept privately, so unbind can detach its
 * listener after the activity's fields are cleared. unbind must be called at most once. A second
 * call throws, because target is set to null as the first step.
 */
package com.tordevia.pzh.ui.activity.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class MaintenanceMainActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private MaintenanceMainActivity target;

  /**
   * These copies exist only for unbind, which clears the activity's own fields before it removes
   * the listeners.
   */
  private View llBackViewField;
  private View llCallViewField;
  private View tvReservationViewField;
  private View peopleOneViewField;
  private View peopleTwoViewField;
  private View peopleThreeViewField;

  @UiThread
  public MaintenanceMainActivity_ViewBinding(MaintenanceMainActivity target) {
    // Searching from the window's decor view covers the whole content, so this form is for binding
    // an activity after its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintenanceMainActivity_ViewBinding(final MaintenanceMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout. The description string names both
    // the field and the onClick method, so that failure says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    // castView checks the view's actual class against LinearLayout and fails with the field name
    // on a mismatch, instead of failing later at a cast in the activity.
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackViewField = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a quick double
    // tap does not start two dialogs or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onClick's switch on getId() is what
        // tells the six buttons apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'onClick'");
    target.ll_call = Utils.castView(view, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    llCallViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tv_reservation' and method 'onClick'");
    target.tv_reservation = Utils.castView(view, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    tvReservationViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_one, "field 'peopleOne' and method 'onClick'");
    target.peopleOne = Utils.castView(view, R.id.people_one, "field 'peopleOne'", ConstraintLayout.class);
    peopleOneViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_two, "field 'peopleTwo' and method 'onClick'");
    target.peopleTwo = Utils.castView(view, R.id.people_two, "field 'peopleTwo'", ConstraintLayout.class);
    peopleTwoViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.people_three, "field 'peopleThree' and method 'onClick'");
    target.peopleThree = Utils.castView(view, R.id.people_three, "field 'peopleThree'", ConstraintLayout.class);
    peopleThreeViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceMainActivity target = this.target;
    // Binding again after unbind needs a new instance; this one cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.ll_back = null;
    target.ll_call = null;
    target.tv_reservation = null;
    target.peopleOne = null;
    target.peopleTwo = null;
    target.peopleThree = null;

    // Removing each listener cuts the last link from the views back to the activity through the
    // anonymous listeners, which capture target.
    llBackViewField.setOnClickListener(null);
    llBackViewField = null;
    llCallViewField.setOnClickListener(null);
    llCallViewField = null;
    tvReservationViewField.setOnClickListener(null);
    tvReservationViewField = null;
    peopleOneViewField.setOnClickListener(null);
    peopleOneViewField = null;
    peopleTwoViewField.setOnClickListener(null);
    peopleTwoViewField = null;
    peopleThreeViewField.setOnClickListener(null);
    peopleThreeViewField = null;
  }
}
