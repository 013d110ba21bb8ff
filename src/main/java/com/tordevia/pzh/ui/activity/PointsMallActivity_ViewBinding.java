/*
 * Binds PointsMallActivity's webView field to the view with id webview, failing if that view is
 * missing or is not a DWebView. unbind clears the field and throws when it is called a second
 * time.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

import wendu.dsbridge.DWebView;

public class PointsMallActivity_ViewBinding implements Unbinder {
  private PointsMallActivity target;

  @UiThread
  public PointsMallActivity_ViewBinding(PointsMallActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsMallActivity_ViewBinding(PointsMallActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
