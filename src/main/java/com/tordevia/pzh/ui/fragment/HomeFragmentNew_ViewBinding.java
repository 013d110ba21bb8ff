/*
 * Ties HomeFragmentNew's layout to its fields. Each required view is looked up in source by id and
 * cast to the field's type; a missing id or a wrong type fails with an exception naming the field.
 * The 17 clickable views are also kept in this class's own fields and given a
 * DebouncingOnClickListener that forwards to target.onClick, so the fragment tells clicks apart by
 * view id. unbind undoes both steps and must be called only once.
 */
package com.tordevia.pzh.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.widget.RadiusImageBanner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

/**
 * Looks up the fragment_home_new views into HomeFragmentNew's fields and sends the clicks
 * to its single onClick. unbind reverses both steps.
 */
public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null, the bindings are live.
   */
  private HomeFragmentNew target;

  /**
   * Clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewImNoticeBg;
  private View viewTvMore;
  private View viewTvMaintenance;
  private View viewTvTravel;
  private View viewTvCode;
  private View viewTvAd;
  private View viewTvPvBus;
  private View viewTvFbc;
  private View viewTvOnlineInspect;
  private View viewTvDriverSchool;
  private View viewImCouponTop1;
  private View viewImCouponBottom1;
  private View viewTvPointsMall;
  private View viewTvSatisfactionSurvey;
  private View viewTvPassengerFlowSurvey;
  private View viewImSurvey;
  private View viewImSurvey2;

  /**
   * source is the inflated root. findRequiredView throws IllegalStateException for a missing id
   * and puts the quoted description in the message.
   */
  public HomeFragmentNew_ViewBinding(final HomeFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, for views that take no
    // clicks.
    target.banner = Utils.findRequiredViewAsType(source, R.id.rib_simple_usage, "field 'banner'", RadiusImageBanner.class);
    // The view is found as a plain View first, so one reference serves both the typed field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_fbc, "field 'mTvFbc' and method 'onClick'");
    target.mTvFbc = Utils.castView(view, R.id.tv_fbc, "field 'mTvFbc'", TextView.class);
    viewTvFbc = view;
    // The debounce gate is shared by all DebouncingOnClickListener instances. After one click,
    // further clicks on any of these views are ignored until the main thread reopens the gate, so
    // a double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onClick switches on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_maintenance, "field 'mTvMaintenance' and method 'onClick'");
    target.mTvMaintenance = Utils.castView(view, R.id.tv_maintenance, "field 'mTvMaintenance'", TextView.class);
    viewTvMaintenance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online_inspect, "field 'mTvOnlineInspect' and method 'onClick'");
    target.mTvOnlineInspect = Utils.castView(view, R.id.tv_online_inspect, "field 'mTvOnlineInspect'", TextView.class);
    viewTvOnlineInspect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'mTvAd' and method 'onClick'");
    target.mTvAd = Utils.castView(view, R.id.tv_ad, "field 'mTvAd'", TextView.class);
    viewTvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passenger_flow_survey, "field 'mTvPassFlowSurvey' and method 'onClick'");
    target.mTvPassFlowSurvey = Utils.castView(view, R.id.tv_passenger_flow_survey, "field 'mTvPassFlowSurvey'", TextView.class);
    viewTvPassengerFlowSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_coupon_top1, "field 'imCouponTop1' and method 'onClick'");
    // Cast to ConstraintLayout; if the layout gives this id another type, binding fails at this
    // line.
    target.imCouponTop1 = Utils.castView(view, R.id.im_coupon_top1, "field 'imCouponTop1'", ConstraintLayout.class);
    viewImCouponTop1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_coupon_bottom1, "field 'imCouponBottom1' and method 'onClick'");
    target.imCouponBottom1 = Utils.castView(view, R.id.im_coupon_bottom1, "field 'imCouponBottom1'", ConstraintLayout.class);
    viewImCouponBottom1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'mTvTravel' and method 'onClick'");
    target.mTvTravel = Utils.castView(view, R.id.tv_travel, "field 'mTvTravel'", TextView.class);
    viewTvTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id and the field name differ here; both appear in the failure message.
    view = Utils.findRequiredView(source, R.id.tv_pv_bus, "field 'mTvRvBus' and method 'onClick'");
    target.mTvRvBus = Utils.castView(view, R.id.tv_pv_bus, "field 'mTvRvBus'", TextView.class);
    viewTvPvBus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are bound as fields only, with no click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.im_notice_bg, "field 'imNoticeBg' and method 'onClick'");
    target.imNoticeBg = Utils.castView(view, R.id.im_notice_bg, "field 'imNoticeBg'", AppCompatImageView.class);
    viewImNoticeBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'", TextView.class);
    target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'mTvNoticeContent'", TextView.class);
    target.mTvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'mTvNoticeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_driver_school, "field 'mTvDriverSchool' and method 'onClick'");
    target.mTvDriverSchool = Utils.castView(view, R.id.tv_driver_school, "field 'mTvDriverSchool'", TextView.class);
    viewTvDriverSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imTop = Utils.findRequiredViewAsType(source, R.id.im_top, "field 'imTop'", AppCompatImageView.class);
    target.imTop1 = Utils.findRequiredViewAsType(source, R.id.im_top1, "field 'imTop1'", AppCompatImageView.class);
    target.mTvCouponTop = Utils.findRequiredViewAsType(source, R.id.tv_coupon_top, "field 'mTvCouponTop'", TextView.class);
    target.mTvCouponBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_bottom1, "field 'mTvCouponBottom1'", TextView.class);
    target.mTvCouponBottomOther1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_bottom_other1, "field 'mTvCouponBottomOther1'", TextView.class);
    target.mTvCouponTopOther = Utils.findRequiredViewAsType(source, R.id.tv_coupon_top_other, "field 'mTvCouponTopOther'", TextView.class);
    target.mTvCouponBottom = Utils.findRequiredViewAsType(source, R.id.tv_coupon_bottom, "field 'mTvCouponBottom'", TextView.class);
    target.mTvCouponBottomOther = Utils.findRequiredViewAsType(source, R.id.tv_coupon_bottom_other, "field 'mTvCouponBottomOther'", TextView.class);
    target.mTvCouponTopOther1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_top_other1, "field 'mTvCouponTopOther1'", TextView.class);
    target.mTvCouponTop1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_top1, "field 'mTvCouponTop1'", TextView.class);
    // Field mTvNoticeType is bound to id tv_cxtz.
    target.mTvNoticeType = Utils.findRequiredViewAsType(source, R.id.tv_cxtz, "field 'mTvNoticeType'", TextView.class);
    // The ids are spelled im_botom and im_botom1 in R, while the fields say imBottom.
    target.imBottom = Utils.findRequiredViewAsType(source, R.id.im_botom, "field 'imBottom'", AppCompatImageView.class);
    target.imBottom1 = Utils.findRequiredViewAsType(source, R.id.im_botom1, "field 'imBottom1'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_points_mall, "field 'tvPointsMall' and method 'onClick'");
    target.tvPointsMall = Utils.castView(view, R.id.tv_points_mall, "field 'tvPointsMall'", TextView.class);
    viewTvPointsMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_satisfaction_survey, "field 'tv_satisfaction_survey' and method 'onClick'");
    target.tv_satisfaction_survey = Utils.castView(view, R.id.tv_satisfaction_survey, "field 'tv_satisfaction_survey'", TextView.class);
    viewTvSatisfactionSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_survey, "field 'imSurvey' and method 'onClick'");
    target.imSurvey = Utils.castView(view, R.id.im_survey, "field 'imSurvey'", AppCompatImageView.class);
    viewImSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imCenterAd = Utils.findRequiredViewAsType(source, R.id.im_center_ad, "field 'imCenterAd'", RelativeLayout.class);
    // im_survey2 gets a listener but has no field on target, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.im_survey2, "method 'onClick'");
    viewImSurvey2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragmentNew target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this object stops referring to the fragment even if a later line
    // fails.
    this.target = null;

    // Clearing these fields lets the views be collected while the fragment object itself stays
    // alive.
    target.banner = null;
    target.mTvFbc = null;
    target.mTvMaintenance = null;
    target.mTvOnlineInspect = null;
    target.mTvAd = null;
    target.mTvCode = null;
    target.mTvPassFlowSurvey = null;
    target.imCouponTop1 = null;
    target.imCouponBottom1 = null;
    target.mTvTravel = null;
    target.mTvRvBus = null;
    target.tvMore = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.imNoticeBg = null;
    target.mTvNoticeTitle = null;
    target.mTvNoticeContent = null;
    target.mTvNoticeTime = null;
    target.mTvDriverSchool = null;
    target.imTop = null;
    target.imTop1 = null;
    target.mTvCouponTop = null;
    target.mTvCouponBottom1 = null;
    target.mTvCouponBottomOther1 = null;
    target.mTvCouponTopOther = null;
    target.mTvCouponBottom = null;
    target.mTvCouponBottomOther = null;
    target.mTvCouponTopOther1 = null;
    target.mTvCouponTop1 = null;
    target.mTvNoticeType = null;
    target.imBottom = null;
    target.imBottom1 = null;
    target.tvPointsMall = null;
    target.tv_satisfaction_survey = null;
    target.imSurvey = null;
    target.imCenterAd = null;

    // Each listener captures target, so it is removed to keep the fragment from staying reachable
    // through its views.
    viewImNoticeBg.setOnClickListener(null);
    viewImNoticeBg = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvMaintenance.setOnClickListener(null);
    viewTvMaintenance = null;
    viewTvTravel.setOnClickListener(null);
    viewTvTravel = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvAd.setOnClickListener(null);
    viewTvAd = null;
    viewTvPvBus.setOnClickListener(null);
    viewTvPvBus = null;
    viewTvFbc.setOnClickListener(null);
    viewTvFbc = null;
    viewTvOnlineInspect.setOnClickListener(null);
    viewTvOnlineInspect = null;
    viewTvDriverSchool.setOnClickListener(null);
    viewTvDriverSchool = null;
    viewImCouponTop1.setOnClickListener(null);
    viewImCouponTop1 = null;
    viewImCouponBottom1.setOnClickListener(null);
    viewImCouponBottom1 = null;
    viewTvPointsMall.setOnClickListener(null);
    viewTvPointsMall = null;
    viewTvSatisfactionSurvey.setOnClickListener(null);
    viewTvSatisfactionSurvey = null;
    viewTvPassengerFlowSurvey.setOnClickListener(null);
    viewTvPassengerFlowSurvey = null;
    viewImSurvey.setOnClickListener(null);
    viewImSurvey = null;
    // This is the last of the 17 listener views. The list here has to match the click bindings
    // made in the constructor.
    viewImSurvey2.setOnClickListener(null);
    viewImSurvey2 = null;
  }
}
