/*
 * Binds FeedbackActivity's three view fields by id from a root view and nulls them again in
 * unbind. The one-argument constructor searches the window's decor view, so the views can sit
 * anywhere in the layout. Each binding can be unbound once.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.etInputFeedback = Utils.findRequiredViewAsType(source, R.id.et_input_feedback, "field 'etInputFeedback'", EditText.class);
    // Bound as MaterialEditText, not plain EditText, because the activity calls getEditValue and
    // validate on it; a view of another type makes this lookup throw.
    target.etContractNumber = Utils.findRequiredViewAsType(source, R.id.et_contract_number, "field 'etContractNumber'", MaterialEditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is set to null below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.etInputFeedback = null;
    target.etContractNumber = null;
    target.btn_commit = null;
  }
}
