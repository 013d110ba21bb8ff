/*
 * Binds InvitationCodeActivity's image, code text and copy views by id from a root view and nulls
 * them in unbind. The one-argument constructor searches the window's decor view. A second unbind
 * is rejected with an exception.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  private InvitationCodeActivity target;

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // Searching from the decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target, View source) {
    this.target = target;

    target.imInvitationCode = Utils.findRequiredViewAsType(source, R.id.im_invitation_code, "field 'imInvitationCode'", AppCompatImageView.class);
    target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
    // The field tvCopy is bound to the id R.id.copy, so the two names differ.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // unbind clears target on its first run, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imInvitationCode = null;
    target.tvInvitationCode = null;
    target.tvCopy = null;
  }
}
