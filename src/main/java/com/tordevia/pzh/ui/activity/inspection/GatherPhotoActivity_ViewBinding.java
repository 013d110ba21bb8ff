/*
 * Finds the activity's upload button, face image and prompt text under a root view and assigns
 * them to its fields, then clears them in unbind. No listeners are set here, because the activity
 * attaches its own. A missing id or a wrong view type makes a lookup throw.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class GatherPhotoActivity_ViewBinding implements Unbinder {
  private GatherPhotoActivity target;

  /**
   * Uses the decor view as root, so this needs the content view already set.
   */
  public GatherPhotoActivity_ViewBinding(GatherPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatherPhotoActivity_ViewBinding(GatherPhotoActivity target, View source) {
    this.target = target;

    target.mBtnUpPhoto = Utils.findRequiredViewAsType(source, R.id.btn_up_and_open, "field 'mBtnUpPhoto'", Button.class);
    target.mFacePhoto = Utils.findRequiredViewAsType(source, R.id.im_face_photo, "field 'mFacePhoto'", RadiusImageView.class);
    target.mTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTakePhoto'", TextView.class);
  }

  @Override
  public void unbind() {
    GatherPhotoActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.mBtnUpPhoto = null;
    target.mFacePhoto = null;
    target.mTakePhoto = null;
  }
}
