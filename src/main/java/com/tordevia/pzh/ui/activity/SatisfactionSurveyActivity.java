/*
 * Builds a satisfaction survey form at run time from the questionnaire the presenter loads, and
 * sends the answers back. initData asks the presenter for the questionnaire. loadDataSuccess
 * receives it as JSON under the name questionnaireSubject. For each question it adds a numbered
 * title and, by dict type, a radio group or a multi-line edit box, then appends one answer entry
 * per question to answerDetailList. Radio choices write into that entry as soon as they change;
 * edit-box text is copied in only when the commit button is pressed. A reply named
 * questionnaireAnswer shows a success toast and closes the screen.
 */
package com.tordevia.pzh.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.survey.Option;
import com.tordevia.pzh.entity.survey.Question;
import com.tordevia.pzh.entity.survey.QuestionDictDataVOList;
import com.tordevia.pzh.entity.survey.QuestionTitleVOList;
import com.tordevia.pzh.presenter.SatisSurveyPresenter;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满意度调查
 */
public class SatisfactionSurveyActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.survey_title)
    TextView mSurveyTitle;

    /**
     * Container that receives every title, radio group and edit box built in loadDataSuccess, in
     * question order.
     */
    @BindView(R.id.ll_question)
    LinearLayout questionContent;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    private SatisSurveyPresenter satisSurveyPresenter;
    /**
     * Parsed questionnaire; null until the subject reply arrives, and the commit button does
     * nothing while it is null.
     */
    private Question question;
    /**
     * One JSON entry per question title, in title order, so index i belongs to the i-th question.
     * The edit box for that question carries i as its view id, and the radio group carries i as
     * its tag; each uses it to find this entry.
     */
    private JSONArray answerDetailList = new JSONArray();
    /**
     * Maps an option number, as a string, to its Option; on a first load key k matches the radio
     * button whose id is k.
     */
    private HashMap<String, Object> questionOption = new HashMap<>();
    /**
     * Next key for questionOption, starting at 1 and advancing once per radio option across all
     * questions.
     */
    private int optionId = 1;
    /**
     * Every edit box created, in question order; read by the commit handler.
     */
    private List<EditText> editTexts = new ArrayList<>();
    /**
     * Next radio button id, starting at 1 and shared across all questions so no two buttons from
     * one load share an id; reset to 1 when a questionnaire is loaded.
     */
    private int checkId = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_satisfaction_survey;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        setToolBarTitle(getString(R.string.satisfaction_survey));
        // Radio answers are already stored in their entries, so on commit only edit-box text is
        // copied in before the whole array is sent with the subject id.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question != null) {

                    // Each box's view id is its question index, so its entry is answerDetailList
                    // at that id; e.g. if question 3 is an input, its box has id 2 and writes into
                    // entry 2.
                    for (int i = 0; i < editTexts.size(); i++) {
                        // Empty boxes are skipped, so their entry keeps only dictId and titleId.
                        if (!StringUtils.isEmpty(editTexts.get(i).getText().toString())) {
                            try {
                                JSONObject jsonObject = (JSONObject) answerDetailList.get(editTexts.get(i).getId());
                                jsonObject.put("answerValue",editTexts.get(i).getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    satisSurveyPresenter.questionnaireAnswer(question.getSubjectId(), answerDetailList);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter reports back through loadDataSuccess or loadDataError on this view; the
        // questionnaire request starts right away.
        satisSurveyPresenter = new SatisSurveyPresenter(this, this);
        satisSurveyPresenter.questionnaireSubject();
    }

    @Override
    public void loadDataError(final String errorCode, String apiName, String badCode, String badMessage) {

    }

    @Override
    public void loadDataSuccess(String json, String apiName) {
        // apiName tells which presenter call this reply belongs to.
        switch (apiName) {
            case "questionnaireSubject":
                Gson gson = new Gson();
                question = gson.fromJson(json, Question.class);
                checkId = 1;
                if (question != null) {
                    mSurveyTitle.setText(question.getSubjectName());
                    List<QuestionTitleVOList> questionTitleVOList = question.getQuestionTitleVOList();
                    // Nothing is built when the questionnaire has no titles.
                    if (questionTitleVOList != null && questionTitleVOList.size() != 0) {
                        for (int i = 0; i < questionTitleVOList.size(); i++) {
                            // Answer entry for question i, starting with its dict and title ids;
                            // it is appended at the end of this pass, so its index in
                            // answerDetailList is i.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("dictId",questionTitleVOList.get(i).getDictId());
                                jsonObject.put("titleId",questionTitleVOList.get(i).getTitleId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TextView textView = new TextView(context);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            // Required questions get a star drawable to the left of the title.
                            if ("Y".equals(questionTitleVOList.get(i).getIsRequired())) {
                                Drawable drawable = getDrawable(R.mipmap.xinghao);
                                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            }
                            // Titles are numbered from 1, so index 0 shows "1." before its name.
                            textView.setText((i + 1) + "." + questionTitleVOList.get(i).getTitleName());
                            textView.setPadding(0, 10, 0, 0);
                            questionContent.addView(textView);
                            // Only option_level and input get an answer widget; any other type
                            // shows just its title, but its entry is still appended.
                            String dictType = questionTitleVOList.get(i).getDictType();
                            if ("option_level".equals(dictType)) {
                                RadioGroup radioGroup = new RadioGroup(context);
                                // The group tag is the question index, used to find its
                                // answerDetailList entry.
                                radioGroup.setTag(i);
                                List<QuestionDictDataVOList> questionDictDataVOList = questionTitleVOList.get(i).getQuestionDictDataVOList();
                                // Each option is stored under the next optionId and shown as a
                                // radio button with the next checkId. On a first load both
                                // counters begin at 1 and step together, so a button's id is also
                                // its option key: three options on the first question get ids and
                                // keys 1, 2, 3, and two options on the next get 4 and 5.
                                for (int j = 0; j < questionDictDataVOList.size(); j++) {
                                    Option option = new Option();
                                    option.setTitleSort(questionTitleVOList.get(i).getTitleSort());
                                    option.setDictCode(questionDictDataVOList.get(j).getDictCode());
                                    option.setDictLabel(questionDictDataVOList.get(j).getDictLabel());
                                    questionOption.put(String.valueOf(optionId++), option);
                                    RadioButton radioButton = new RadioButton(context);
                                    radioButton.setText(questionDictDataVOList.get(j).getDictLabel());
                                    radioButton.setId(checkId++);
                                    radioGroup.addView(radioButton);
                                    // The listener is set again on every option pass; each copy
                                    // does the same thing, so the one set last is the one that
                                    // runs.
                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            Logger.e("checkedId" + checkedId);
                                            Logger.e("RadioGroup" + group.getId());
                                            // The checked button id, as a string, is the key for
                                            // its Option.
                                            String s = String.valueOf(checkedId);
                                            Option option = (Option) questionOption.get(s);
                                            try {
                                                // The group tag gives the question index; the chosen
                                                // option's code and label overwrite any earlier
                                                // choice in that entry.
                                                JSONObject jsonObject= (JSONObject) answerDetailList.get((Integer) group.getTag());
                                                jsonObject.put("dictCode",option.getDictCode());
                                                jsonObject.put("answerValue",option.getDictLabel());
                                                answerDetailList.put((Integer) group.getTag(),jsonObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                                questionContent.addView(radioGroup);
                            } else if ("input".equals(dictType)) {
                                EditText et = new EditText(context);  //产生一个EditText（编辑框对象）
                                // The view id is the question index, which the commit handler uses
                                // to find the answer entry.
                                et.setId(i);
                                et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                et.setBackgroundColor(getResources().getColor(R.color.white));
                                et.setPadding(20,20,20,20);
                                et.setGravity(Gravity.START);
                                et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                                et.setHint(R.string.feedback_tip);
                                et.setHeight(300);
                                et.setSingleLine(false);
                                et.setHorizontallyScrolling(false);
                                editTexts.add(et);
                                et.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Text over 200 characters is cut back to the first 200
                                        // with a toast; setText fires this method again with 200
                                        // characters, which passes the check, so it does not loop.
                                        if (s.toString().length() > 200) {
                                            et.setText(s.toString().substring(0, 200));
                                            ToastUtils.toast(R.string.max_length);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                questionContent.addView(et);
                            }
                            // Appended after the widget is built, keeping entry i aligned with
                            // question i.
                            answerDetailList.put(jsonObject);
                        }
                    }
                }

                break;
            // Answers were accepted, so the user is told and the screen closes.
            case "questionnaireAnswer":
                ToastUtils.toast(R.string.commit_success);
                finish();
                break;
            default:
                break;
        }
    }

}
