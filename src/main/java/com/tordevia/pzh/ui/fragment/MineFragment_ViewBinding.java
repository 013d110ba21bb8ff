/*
 * Connects MineFragment to its layout. The constructor looks up each of the ten rows by id, casts
 * it into the fragment's field, keeps its own reference to the view and attaches a debouncing
 * listener that forwards clicks to MineFragment.onClick. unbind reverses this: it clears the
 * fragment fields, detaches each listener and drops the stored views. It can run only once; a
 * second call throws.
 */
package com.tordevia.pzh.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private MineFragment target;

  /**
   * Row views are kept here, apart from the fragment's fields, so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View tvLoginView;
  private View tvPointsMallView;
  private View tvExitLoginView;
  private View tvServiceItemView;
  private View tvPrivacyAgreementView;
  private View tvOtherView;
  private View tvInvitationCodeView;
  private View tvAccountCancelView;
  private View tvSatisSurveyView;
  private View tvPhoneNumView;

  /**
   * source is the inflated root. findRequiredView throws if an id is missing, and the description
   * string names the field and method in that error.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    // castView checks that the found view is a TextView, so a layout with a different widget type
    // fails here rather than at first use.
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern for every remaining row: find the view, cast it into the field, remember it,
    // and forward clicks to the single onClick.
    view = Utils.findRequiredView(source, R.id.tv_points_mall, "field 'tvPointsMall' and method 'onClick'");
    target.tvPointsMall = Utils.castView(view, R.id.tv_points_mall, "field 'tvPointsMall'", SuperTextView.class);
    tvPointsMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onClick'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", SuperTextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_item, "field 'tvServiceItem' and method 'onClick'");
    target.tvServiceItem = Utils.castView(view, R.id.tv_service_item, "field 'tvServiceItem'", SuperTextView.class);
    tvServiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onClick'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", SuperTextView.class);
    tvPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClick'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", SuperTextView.class);
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitationCode_item, "field 'tvInvitationCode' and method 'onClick'");
    target.tvInvitationCode = Utils.castView(view, R.id.tv_invitationCode_item, "field 'tvInvitationCode'", SuperTextView.class);
    tvInvitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_cancel, "field 'tvAccountCancel' and method 'onClick'");
    target.tvAccountCancel = Utils.castView(view, R.id.tv_account_cancel, "field 'tvAccountCancel'", SuperTextView.class);
    tvAccountCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_satis_survey, "field 'tvSatisSurvey' and method 'onClick'");
    target.tvSatisSurvey = Utils.castView(view, R.id.tv_satis_survey, "field 'tvSatisSurvey'", SuperTextView.class);
    tvSatisSurveyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last row; all ten listeners call the same MineFragment.onClick, which dispatches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum' and method 'onClick'");
    target.tvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'", SuperTextView.class);
    tvPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the stored views after
    // they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call trips the guard.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views when unbind runs.
    target.tvLogin = null;
    target.tvPointsMall = null;
    target.tvExitLogin = null;
    target.tvServiceItem = null;
    target.tvPrivacyAgreement = null;
    target.tvOther = null;
    target.tvInvitationCode = null;
    target.tvAccountCancel = null;
    target.tvSatisSurvey = null;
    target.tvPhoneNum = null;

    // Listeners are removed so a click after unbinding cannot reach the fragment.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvPointsMallView.setOnClickListener(null);
    tvPointsMallView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    tvServiceItemView.setOnClickListener(null);
    tvServiceItemView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
    tvInvitationCodeView.setOnClickListener(null);
    tvInvitationCodeView = null;
    tvAccountCancelView.setOnClickListener(null);
    tvAccountCancelView = null;
    tvSatisSurveyView.setOnClickListener(null);
    tvSatisSurveyView = null;
    tvPhoneNumView.setOnClickListener(null);
    tvPhoneNumView = null;
  }
}
