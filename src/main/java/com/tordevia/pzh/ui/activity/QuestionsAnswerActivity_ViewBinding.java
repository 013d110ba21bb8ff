/*
 * Binds QuestionsAnswerActivity's survey title text, question container and commit button by id,
 * each lookup failing if the view is missing or has another type. No listeners are attached.
 * unbind nulls the three fields.
 */
package com.tordevia.pzh.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class QuestionsAnswerActivity_ViewBinding implements Unbinder {
  private QuestionsAnswerActivity target;

  @UiThread
  public QuestionsAnswerActivity_ViewBinding(QuestionsAnswerActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionsAnswerActivity_ViewBinding(QuestionsAnswerActivity target, View source) {
    this.target = target;

    target.mSurveyTitle = Utils.findRequiredViewAsType(source, R.id.survey_title, "field 'mSurveyTitle'", TextView.class);
    target.questionContent = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'questionContent'", LinearLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAnswerActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurveyTitle = null;
    target.questionContent = null;
    target.btnCommit = null;
  }
}
