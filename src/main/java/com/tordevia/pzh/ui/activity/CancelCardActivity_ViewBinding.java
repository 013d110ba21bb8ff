/*
 * Binds CancelCardActivity's two view fields by id from a root view and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as that root, so the whole
 * layout is searched. A binding can be unbound only once.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class CancelCardActivity_ViewBinding implements Unbinder {
  private CancelCardActivity target;

  @UiThread
  public CancelCardActivity_ViewBinding(CancelCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelCardActivity_ViewBinding(CancelCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or the
    // view has another type.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.btnCancelCard = Utils.findRequiredViewAsType(source, R.id.btn_cancel_card, "field 'btnCancelCard'", Button.class);
  }

  @Override
  public void unbind() {
    CancelCardActivity target = this.target;
    // unbind nulls target below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNo = null;
    target.btnCancelCard = null;
  }
}
