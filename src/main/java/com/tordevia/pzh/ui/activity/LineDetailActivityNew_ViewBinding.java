/*
 * Looks up the views of LineDetailActivityNew by id, assigns them to the activity's fields, and
 * routes clicks on six of them to the activity's single onClick(View). The constructor binds
 * everything at once and fails fast when a required view is missing or of the wrong class. unbind
 * reverses this only once, clearing every field and detaching the six listeners. The six View
 * fields exist so unbind can still reach the clickable views after the activity's own fields have
 * been nulled.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.tordevia.pzh.R;
import com.tordevia.pzh.widget.BoardView;

/**
 * Holds the activity between binding and unbind; a null value marks the bindings as already
 * cleared.
 */
public class LineDetailActivityNew_ViewBinding implements Unbinder {
  private LineDetailActivityNew target;

  /**
   * Keeps the change-line view so its click listener can be removed in unbind; this and the five
   * View fields below are each written once in the constructor.
   */
  private View view7f0901d4;

  private View view7f090747;

  private View view7f090659;

  private View view7f090973;

  private View view7f090993;

  private View view7f090907;

  /**
   * Searches the whole window from its decor view, so it must run after the activity has set its
   * content view, otherwise the required lookups find nothing and throw.
   */
  public LineDetailActivityNew_ViewBinding(LineDetailActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired/cast call throws IllegalStateException, naming the field from its quoted
   * description, if the id is absent or the view is not of the requested class. A layout change
   * therefore shows up here at bind time rather than as a later NullPointerException.
   */
  public LineDetailActivityNew_ViewBinding(final LineDetailActivityNew target, View source) {
    this.target = target;

    View view;
    target.startTime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // For clickable views, the view is fetched once as a plain View, cast for the field, stored,
    // and given a listener. All six listeners call the same target.onClick, which must tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.change_line, "field 'changeLine' and method 'onClick'");
    target.changeLine = Utils.castView(view, R.id.change_line, "field 'changeLine'", TextView.class);
    view7f0901d4 = view;
    // The debouncing listener ignores further clicks until a re-enable step posted after the first
    // click has run on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.boardView = Utils.findRequiredViewAsType(source, R.id.bv, "field 'boardView'", BoardView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view7f090659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.scroll1 = Utils.findRequiredViewAsType(source, R.id.scroll1, "field 'scroll1'", NestedScrollView.class);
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
    target.tv_expected_departure = Utils.findRequiredViewAsType(source, R.id.tv_expected_departure, "field 'tv_expected_departure'", TextView.class);
  }

  @Override
  public void unbind() {
    LineDetailActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbind; using any of
    // them afterwards gives a NullPointerException.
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
    target.title = null;
    target.ll_back = null;
    target.mapView = null;
    target.scroll1 = null;
    target.tv_switch = null;
    target.tv_feedback = null;
    target.tv_remind = null;
    target.tv_expected_departure = null;

    // Listeners are removed before the View fields are dropped, because each anonymous listener
    // captures the target and would otherwise keep the activity reachable from its view.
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
