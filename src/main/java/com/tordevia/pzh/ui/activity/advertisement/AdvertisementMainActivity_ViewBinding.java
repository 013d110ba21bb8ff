/*
 * Connects AdvertisementMainActivity's annotated fields to the views in its layout and routes
 * clicks on nine of those views to the activity's onClick. The constructor looks up each view by
 * id, casts it to the field's type and stores it on the activity. The clickable views are also
 * kept in this object so that unbind can detach their listeners. unbind clears both the activity's
 * fields and these copies, and it may run only once per binding.
 */
package com.tordevia.pzh.ui.activity.advertisement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class AdvertisementMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private AdvertisementMainActivity target;

  /**
   * Clickable views are kept here instead of being read back from the activity, because unbind
   * nulls the activity's fields before it removes the listeners.
   */
  private View ad_left_arrow;

  private View ad_right_arrow;

  private View ad_left_arrow1;

  private View ad_right_arrow1;

  private View ad_left_arrow2;

  private View ad_right_arrow2;

  private View ll_back;

  private View ll_call;

  private View tv_reservation;

  @UiThread
  public AdvertisementMainActivity_ViewBinding(AdvertisementMainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or every lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisementMainActivity_ViewBinding(final AdvertisementMainActivity target, View source) {
    this.target = target;

    View view;
    // The RecyclerViews take no clicks, so they are only looked up and cast. A missing id or a
    // wrong type stops construction with an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recycler_view3, "field 'recyclerView3'", RecyclerView.class);
    // Each clickable view follows the same steps: find it, cast it into the activity's field, keep
    // the raw view here and attach a listener.
    view = Utils.findRequiredView(source, R.id.ad_left_arrow, "field 'ad_left_arrow' and method 'onClick'");
    target.ad_left_arrow = Utils.castView(view, R.id.ad_left_arrow, "field 'ad_left_arrow'", AppCompatImageView.class);
    ad_left_arrow = view;
    // The debouncing listener drops further clicks that arrive before the current one is handled,
    // so rapid repeated taps do not each page a strip or open a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners call the same onClick, which picks the action from the clicked view's
        // id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_right_arrow, "field 'ad_right_arrow' and method 'onClick'");
    target.ad_right_arrow = Utils.castView(view, R.id.ad_right_arrow, "field 'ad_right_arrow'", AppCompatImageView.class);
    ad_right_arrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_left_arrow1, "field 'ad_left_arrow1' and method 'onClick'");
    target.ad_left_arrow1 = Utils.castView(view, R.id.ad_left_arrow1, "field 'ad_left_arrow1'", AppCompatImageView.class);
    ad_left_arrow1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_right_arrow1, "field 'ad_right_arrow1' and method 'onClick'");
    target.ad_right_arrow1 = Utils.castView(view, R.id.ad_right_arrow1, "field 'ad_right_arrow1'", AppCompatImageView.class);
    ad_right_arrow1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_left_arrow2, "field 'ad_left_arrow2' and method 'onClick'");
    target.ad_left_arrow2 = Utils.castView(view, R.id.ad_left_arrow2, "field 'ad_left_arrow2'", AppCompatImageView.class);
    ad_left_arrow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_right_arrow2, "field 'ad_right_arrow2' and method 'onClick'");
    target.ad_right_arrow2 = Utils.castView(view, R.id.ad_right_arrow2, "field 'ad_right_arrow2'", AppCompatImageView.class);
    ad_right_arrow2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    ll_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'onClick'");
    target.ll_call = Utils.castView(view, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    ll_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tv_reservation' and method 'onClick'");
    target.tv_reservation = Utils.castView(view, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    tv_reservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementMainActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be freed along with the activity.
    target.recyclerView = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.ad_left_arrow = null;
    target.ad_right_arrow = null;
    target.ad_left_arrow1 = null;
    target.ad_right_arrow1 = null;
    target.ad_left_arrow2 = null;
    target.ad_right_arrow2 = null;
    target.ll_back = null;
    target.ll_call = null;
    target.tv_reservation = null;

    // Each listener captures the activity through target, so removing it stops the views from
    // routing clicks to an unbound activity and from keeping that activity reachable.
    ad_left_arrow.setOnClickListener(null);
    ad_left_arrow = null;
    ad_right_arrow.setOnClickListener(null);
    ad_right_arrow = null;
    ad_left_arrow1.setOnClickListener(null);
    ad_left_arrow1 = null;
    ad_right_arrow1.setOnClickListener(null);
    ad_right_arrow1 = null;
    ad_left_arrow2.setOnClickListener(null);
    ad_left_arrow2 = null;
    ad_right_arrow2.setOnClickListener(null);
    ad_right_arrow2 = null;
    ll_back.setOnClickListener(null);
    ll_back = null;
    ll_call.setOnClickListener(null);
    ll_call = null;
    tv_reservation.setOnClickListener(null);
    tv_reservation = null;
  }
}
