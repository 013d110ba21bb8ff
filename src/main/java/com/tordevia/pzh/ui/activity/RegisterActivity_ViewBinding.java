/*
 * Wires RegisterActivity to its layout. The constructor looks up each annotated view under the
 * source view and stores it in the activity's field. For the seven clickable views, it also
 * installs a debouncing listener that forwards to RegisterActivity.onClick and keeps its own
 * reference to the view. unbind uses those references to remove the listeners, clears all twelve
 * view fields and the target, and may run only once; a second call throws.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings were already cleared.
   */
  private RegisterActivity target;

  /**
   * Clickable views are held here so unbind can detach their listeners even after the activity's
   * own fields are nulled.
   */
  private View view7f0900a0;

  private View view7f0900ba;

  private View view7f0900c7;

  private View view7f09015a;

  private View view7f090166;

  private View view7f0902bf;

  private View view7f0902d7;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or of the wrong
    // type, so a layout mismatch surfaces at bind time rather than on first use.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phoneNum, "field 'etInputPhone'", MaterialEditText.class);
    target.etInputVerify = Utils.findRequiredViewAsType(source, R.id.et_input_verifyCode, "field 'etInputVerify'", MaterialEditText.class);
    target.etInputInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_input_invitationCode, "field 'etInputInvitationCode'", MaterialEditText.class);
    // Clickable views are looked up untyped first, so the same view can be cast into the
    // activity's field and also kept here for later listener removal.
    view = Utils.findRequiredView(source, R.id.bt_countdown, "field 'btnCountDown' and method 'onClick'");
    target.btnCountDown = Utils.castView(view, R.id.bt_countdown, "field 'btnCountDown'", RoundButton.class);
    view7f0900c7 = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "field 'llAgree' and method 'onClick'");
    target.llAgree = Utils.castView(view, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clickable get only a typed lookup and no stored reference.
    target.imAgreeOrNo = Utils.findRequiredViewAsType(source, R.id.im_agree_or_no, "field 'imAgreeOrNo'", AppCompatImageView.class);
    target.tvAgreeItem = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgreeItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_item, "field 'tvServiceIte' and method 'onClick'");
    target.tvServiceIte = Utils.castView(view, R.id.tv_service_item, "field 'tvServiceIte'", TextView.class);
    view7f0902d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onClick'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_close_activity, "field 'imCloseActivity' and method 'onClick'");
    target.imCloseActivity = Utils.castView(view, R.id.im_close_activity, "field 'imCloseActivity'", AppCompatImageView.class);
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be released even if the activity outlives its
    // layout.
    target.etInputPhone = null;
    target.etInputVerify = null;
    target.etInputInvitationCode = null;
    target.btnCountDown = null;
    target.llAgree = null;
    target.imAgreeOrNo = null;
    target.tvAgreeItem = null;
    target.btnRegister = null;
    target.tvServiceIte = null;
    target.tvPrivacyAgreement = null;
    target.imCloseActivity = null;
    target.tvScan = null;

    // Each listener captures target, so the listeners are removed before the view references are
    // dropped.
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0902d7.setOnClickListener(null);
    view7f0902d7 = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
  }
}
