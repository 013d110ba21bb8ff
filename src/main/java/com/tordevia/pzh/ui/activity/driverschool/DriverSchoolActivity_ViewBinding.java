/*
 * Connects the activity's fields to views found under a root view and routes clicks on four of
 * them to the activity's onClick, then undoes all of it in unbind. Each required lookup throws if
 * the id is missing or the view has the wrong type. The clickable views are also kept in fields
 * here so their listeners can be cleared later.
 */
package com.tordevia.pzh.ui.activity.driverschool;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class DriverSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its nulling to detect a second call.
   */
  private DriverSchoolActivity target;

  private View llBackView;

  private View llCallView;

  private View tvBaoming1View;

  private View tvBaoming2View;

  /**
   * The window's decor view is the root here, so this must run after the activity's content view
   * is set.
   */
  public DriverSchoolActivity_ViewBinding(DriverSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverSchoolActivity_ViewBinding(final DriverSchoolActivity target, View source) {
    this.target = target;

    // The recycler view gets no click listener, so only the field is assigned.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The call area and both sign-up texts are wired the same way as back, each to the same
    // onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'onClick'");
    target.ll_call = Utils.castView(view, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baoming1, "field 'tv_baoming1' and method 'onClick'");
    target.tv_baoming1 = Utils.castView(view, R.id.tv_baoming1, "field 'tv_baoming1'", TextView.class);
    tvBaoming1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baoming2, "field 'tv_baoming2' and method 'onClick'");
    target.tv_baoming2 = Utils.castView(view, R.id.tv_baoming2, "field 'tv_baoming2'", TextView.class);
    tvBaoming2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverSchoolActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds these views.
    target.recyclerView = null;
    target.ll_back = null;
    target.ll_call = null;
    target.tv_baoming1 = null;
    target.tv_baoming2 = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // their callbacks.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    tvBaoming1View.setOnClickListener(null);
    tvBaoming1View = null;
    tvBaoming2View.setOnClickListener(null);
    tvBaoming2View = null;
  }
}
