/*
 * Connects a LoginActivity to its layout. The constructor looks up nine required views by id and
 * stores them in the activity's fields. Clicks on six of them go to the activity's single onClick
 * handler. unbind reverses this by nulling the activity's fields and detaching the click
 * listeners, and it may be called only once per binding.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Raw references to each clickable view are kept in these fields so unbind can still remove
   * their listeners after it has nulled the activity's typed fields.
   */
  private View tvRegisterView;

  private View btnCountDownView;

  private View btnLoginView;

  private View btnCancelLoginView;

  private View llAgreeView;

  private View tvPrivacyAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set on the activity or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // The debouncing listener ignores further clicks until the main thread has run again after the
    // previous one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this one handler, so the activity must tell them apart by
        // the id of v.
        target.onClick(v);
      }
    });
    // Input fields are looked up and cast in one step and get no click listener.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phoneNum, "field 'etInputPhone'", MaterialEditText.class);
    target.etInputVerify = Utils.findRequiredViewAsType(source, R.id.et_input_verifyCode, "field 'etInputVerify'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_countdown, "field 'btnCountDown' and method 'onClick'");
    target.btnCountDown = Utils.castView(view, R.id.bt_countdown, "field 'btnCountDown'", RoundButton.class);
    btnCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_login, "field 'btnCancelLogin' and method 'onClick'");
    target.btnCancelLogin = Utils.castView(view, R.id.btn_cancel_login, "field 'btnCancelLogin'", Button.class);
    btnCancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "field 'llAgree' and method 'onClick'");
    target.llAgree = Utils.castView(view, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement' and method 'onClick'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tv_privacy_agreement, "field 'tvPrivacyAgreement'", TextView.class);
    tvPrivacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, so only the activity's field is set for this view.
    target.imAgreeOrNo = Utils.findRequiredViewAsType(source, R.id.im_agree_or_no, "field 'imAgreeOrNo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegister = null;
    target.etInputPhone = null;
    target.etInputVerify = null;
    target.btnCountDown = null;
    target.btnLogin = null;
    target.btnCancelLogin = null;
    target.llAgree = null;
    target.tvPrivacyAgreement = null;
    target.imAgreeOrNo = null;

    // Listeners are removed through the kept raw views, because the target's fields were just set
    // to null.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnCountDownView.setOnClickListener(null);
    btnCountDownView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnCancelLoginView.setOnClickListener(null);
    btnCancelLoginView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
  }
}
