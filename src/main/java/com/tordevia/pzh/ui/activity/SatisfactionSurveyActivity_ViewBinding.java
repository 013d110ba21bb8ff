/*
 * Links SatisfactionSurveyActivity's title, question container and commit button fields to their
 * layout views, and clears them again. The one-argument constructor searches the activity's decor
 * view. The two-argument one looks up each id under the given root and fails with an error naming
 * the field if a view is missing or of another type.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

/**
* 满意度调查
*/
public class SatisfactionSurveyActivity_ViewBinding implements Unbinder {
  private SatisfactionSurveyActivity target;

  public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target, View source) {
    this.target = target;

    target.mSurveyTitle = Utils.findRequiredViewAsType(source, R.id.survey_title, "field 'mSurveyTitle'", TextView.class);
    target.questionContent = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'questionContent'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    SatisfactionSurveyActivity target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurveyTitle = null;
    target.questionContent = null;
    target.btnCommit = null;
  }
}
