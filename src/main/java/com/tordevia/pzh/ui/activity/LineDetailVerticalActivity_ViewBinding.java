/*
 * Binds the views of LineDetailVerticalActivity to its fields, including a map, a station list and
 * scroll and coordinator containers. It also gives six clickable views debounced listeners that
 * all forward to the activity's onClick(View). The constructor resolves every id at once and
 * throws if one is missing or of the wrong class. unbind clears all fields a single time and
 * detaches the six listeners through the View fields kept for that purpose.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.tordevia.pzh.R;

public class LineDetailVerticalActivity_ViewBinding implements Unbinder {
  private LineDetailVerticalActivity target;

  /**
   * One of six View fields, one per clickable view; each is set in the constructor and nulled in
   * unbind after its listener is removed.
   */
  private View view7f0901d4;

  private View view7f090973;

  private View view7f090993;

  private View view7f090907;

  private View view7f090659;

  private View view7f090747;

  /**
   * Looks views up from the decor view, so it must follow setContentView.
   */
  public LineDetailVerticalActivity_ViewBinding(LineDetailVerticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LineDetailVerticalActivity_ViewBinding(final LineDetailVerticalActivity target,
      View source) {
    this.target = target;

    View view;
    // The map id here is map_view, so the layout must define that id; a layout that only has the
    // map id used by the New binding would fail at this line.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_expected_departure = Utils.findRequiredViewAsType(source, R.id.tv_expected_departure, "field 'tv_expected_departure'", TextView.class);
    // The station list is only located and cast; its adapter and layout manager are not set here.
    target.recycler_view_station = Utils.findRequiredViewAsType(source, R.id.recycler_view_station, "field 'recycler_view_station'", RecyclerView.class);
    // The local view variable is reused for each clickable view and is stored in its View field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
    view7f090747 = view;
    // Debounced like the others, so a quick double tap on refresh reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view7f090659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onClick'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    view7f090993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onClick'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    view7f090907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'tv_remind' and method 'onClick'");
    target.tv_remind = Utils.castView(view, R.id.tv_remind, "field 'tv_remind'", TextView.class);
    view7f090973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two container lookups come last; if either id is missing, the views bound above are
    // already assigned to the activity when the exception is thrown.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    // Fails with IllegalStateException on a second call, since target is nulled first.
    LineDetailVerticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.startTime = null;
    target.endTime = null;
    target.price = null;
    target.changeLine = null;
    target.title = null;
    target.tv_expected_departure = null;
    target.recycler_view_station = null;
    target.refresh = null;
    target.ll_back = null;
    target.tv_switch = null;
    target.tv_feedback = null;
    target.tv_remind = null;
    target.nestedScrollView = null;
    target.coordinatorLayout = null;

    // Listeners are detached in a different order than they were attached, which is harmless
    // because each removal is independent.
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090747.setOnClickListener(null);
    view7f090747 = null;
    view7f090659.setOnClickListener(null);
    view7f090659 = null;
    view7f090993.setOnClickListener(null);
    view7f090993 = null;
    view7f090907.setOnClickListener(null);
    view7f090907 = null;
    view7f090973.setOnClickListener(null);
    view7f090973 = null;
  }
}
