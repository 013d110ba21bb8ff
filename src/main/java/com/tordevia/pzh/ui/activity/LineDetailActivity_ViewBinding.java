/*
 * Binds the views of LineDetailActivity to its fields in the same way as the other line-detail
 * bindings, with two stop labels and only two clickable views, change_line and refresh, both
 * routed to the activity's onClick(View). Here refresh is bound as an ImageView, so the activity's
 * field must accept that type or castView throws at bind time. unbind may run only once; it clears
 * the fields and detaches both listeners.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;
import com.tordevia.pzh.widget.BoardView;

public class LineDetailActivity_ViewBinding implements Unbinder {
  private LineDetailActivity target;

  /**
   * Both View fields exist so unbind can detach the listeners on change_line and refresh.
   */
  private View view7f0901d4;

  private View view7f090747;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public LineDetailActivity_ViewBinding(LineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LineDetailActivity_ViewBinding(final LineDetailActivity target, View source) {
    this.target = target;

    View view;
    target.startBusStop = Utils.findRequiredViewAsType(source, R.id.startBusStop, "field 'startBusStop'", TextView.class);
    target.endBusStop = Utils.findRequiredViewAsType(source, R.id.endBusStop, "field 'endBusStop'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_line, "field 'changeLine' and method 'onClick'");
    target.changeLine = Utils.castView(view, R.id.change_line, "field 'changeLine'", TextView.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.boardView = Utils.findRequiredViewAsType(source, R.id.bv, "field 'boardView'", BoardView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    // castView checks the view against ImageView, unlike the TextView used for the same id in the
    // other line-detail bindings; a layout that puts a TextView here fails with
    // IllegalStateException.
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    view7f090747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.two_info = Utils.findRequiredViewAsType(source, R.id.two_info, "field 'two_info'", LinearLayout.class);
    target.one_info = Utils.findRequiredViewAsType(source, R.id.one_info, "field 'one_info'", LinearLayout.class);
    target.tv_cur_arrive = Utils.findRequiredViewAsType(source, R.id.tv_cur_arrive, "field 'tv_cur_arrive'", TextView.class);
    target.tv_next_arrive = Utils.findRequiredViewAsType(source, R.id.tv_next_arrive, "field 'tv_next_arrive'", TextView.class);
    target.cur_info = Utils.findRequiredViewAsType(source, R.id.cur_info, "field 'cur_info'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second call fails with IllegalStateException because target is cleared before the fields.
    LineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBusStop = null;
    target.endBusStop = null;
    target.startTime = null;
    target.endTime = null;
    target.price = null;
    target.changeLine = null;
    target.boardView = null;
    target.refresh = null;
    target.two_info = null;
    target.one_info = null;
    target.tv_cur_arrive = null;
    target.tv_next_arrive = null;
    target.cur_info = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090747.setOnClickListener(null);
    view7f090747 = null;
  }
}
