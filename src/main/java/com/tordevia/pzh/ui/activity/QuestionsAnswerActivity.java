/*
 * Runs a short single-choice quiz on one screen. It picks one of three built-in JSON question
 * sets, with a matching array of answer letters, by the current day string. It parses the set with
 * Gson and builds, inside the ll_question container, a numbered label plus a RadioGroup of options
 * for each title. Radio button ids and the keys of a HashMap of Option objects are counted up
 * together from 1, and each RadioGroup's id is its question index, so a check event finds both the
 * chosen option and that question's slot in a JSONArray of answers built in the same order. On
 * submit, every slot must hold a dictCode; then each chosen label's leading letter is compared
 * with the answer array. A perfect score calls the presenter's answerCorrectUser, while any error
 * shows a dialog with the count whose confirm button closes the screen.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.tordevia.pzh.utils.TimeUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the screen and as the IBaseView handed to its presenter, so the presenter's outcome
 * arrives through loadDataSuccess and loadDataError below. All per-screen state sits in instance
 * fields that initView fills once, and the anonymous listeners read them later.
 */
public class QuestionsAnswerActivity extends BaseActivity implements IBaseView {
    /**
     * Bound by ButterKnife to R.id.survey_title in the layout from getLayoutId. initView writes
     * the subject name into it and then replaces that at once with a fixed heading text.
     */
    @BindView(R.id.survey_title)
    TextView mSurveyTitle;
    /**
     * Parsed form of whichever question set initView picked. It stays null if Gson yields nothing,
     * in which case no questions are built and the answer array stays empty.
     */
    private Question question;
    /**
     * Container that receives, for each title in list order, a TextView label followed by its
     * RadioGroup, so on-screen order matches the index used in answerDetailList and answerStr.
     */
    @BindView(R.id.ll_question)
    LinearLayout questionContent;
    /**
     * One JSONObject per title, appended in the same order as the titles. Each starts with dictId
     * and titleId, and the check listener later adds dictCode and answerValue. The index of an
     * entry equals the id of its RadioGroup, which is how the listener finds it, and it also
     * equals the position in answerStr used for grading.
     */
    private JSONArray answerDetailList = new JSONArray();
    /**
     * Maps the string form of an option's running number to its Option. Because radio button ids
     * are assigned from the same running count, String.valueOf(checkedId) is the key for the
     * checked button. Values are typed Object, so the listener casts them back to Option.
     */
    private HashMap<String, Object> questionOption = new HashMap<>();
    /**
     * Next key for questionOption. It starts at 1 from this initialiser and goes up once per
     * option across all titles, so with ten titles of three options each the keys run from "1" to
     * "30".
     */
    private int optionId = 1;
    /**
     * Next id given to a RadioButton. initView sets it to 1 before building and it goes up in the
     * same inner loop as optionId, so for every option both counters hold the same number.
     */
    private int checkId = 1;
    /**
     * Bound to R.id.btn_commit. Its click handler, set at the end of initView, runs the
     * completeness check and the grading.
     */
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Created in initView with this activity for both constructor arguments. It is used only when
     * a submission has zero wrong answers.
     */
    private SatisSurveyPresenter satisSurveyPresenter;
    /**
     * First question set as a JSON literal in the shape Gson maps onto Question: subjectId,
     * subjectName and a questionTitleVOList of ten titles. Every title has isRequired "Y",
     * dictType "option_level" and three entries in questionDictDataVOList whose dictLabel starts
     * with the letter A, B or C. That leading letter is what grading compares. This class reads
     * titleName, isRequired, titleSort, dictId, titleId, dictType, dictCode and dictLabel;
     * dictName, dictValue, isDefault and dictSort are not read here. It is paired with answer1.
     */
    private String questionStr1 = "{\n" +
            "    \"subjectId\":1,\n" +
            "    \"subjectName\":\"2023年公交乘客满意度调查\",\n" +
            "    \"questionTitleVOList\":[\n" +
            "        {\n" +
            "            \"titleId\":1,\n" +
            "            \"titleName\":\"文明乘坐公交车时应遵循（）的上下原则。\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":0,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"文明乘坐公交车时应遵循（）的上下原则。\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、前门上、后门下\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、前门下、后门上\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、随意上下\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":2,\n" +
            "            \"titleName\":\"乘坐公共交通，以下选项哪个行为是正确的？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":1,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公共交通，以下选项哪个行为是正确的？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、霸座\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、随地吐痰\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、让座\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":3,\n" +
            "            \"titleName\":\"乘坐公交车不可以携带什么物品?\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":2,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车不可以携带什么物品?\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、汽油\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、背包\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、雨伞\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":4,\n" +
            "            \"titleName\":\"乘坐公交车，哪种支付方式是错误的？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":3,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车，哪种支付方式是错误的？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、微信、支付宝、云闪付扫码支付\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、门禁卡刷卡支付\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、公交IC卡刷卡支付\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":5,\n" +
            "            \"titleName\":\"以下哪条公交线路是多票制线路？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":4,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"以下哪条公交线路是多票制线路？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、109路\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、12路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、34路\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":6,\n" +
            "            \"titleName\":\"公交12路车由炳三区开往巴斯箐的末班车时间是()\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":5,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"公交12路车由炳三区开往巴斯箐的末班车时间是()\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、18：00\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、19:00\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、22:00\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":7,\n" +
            "            \"titleName\":\"乘坐公交车时应做到（）\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":6,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车时应做到（）\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、依次排队上下车\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、拥挤上车\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、插队上车\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":8,\n" +
            "            \"titleName\":\"27路公交车终点站是（）\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":7,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"27路公交车终点站是（）\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、大湾丘\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、智学北路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、大花地\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":9,\n" +
            "            \"titleName\":\"下列哪条公交线路能到攀枝花南站？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":5,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"下列哪条公交线路能到攀枝花南站？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、12路\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、6路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、69路\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":10,\n" +
            "            \"titleName\":\"乘坐公交车可以()？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":9,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车可以()？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、抓抢驾驶员方向盘\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、把手伸向车窗外\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、向驾驶员询问线路去向\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Second question set, in the same JSON shape as the first: ten titles, each with isRequired
     * "Y", dictType "option_level" and three options labelled from A to C. initView uses it only
     * for the second of its three fixed day strings, and always together with answer2, so the
     * order of titles here must match the order of letters there.
     */
    private String questionStr2 = "{\n" +
            "    \"subjectId\":1,\n" +
            "    \"subjectName\":\"2023年公交乘客满意度调查\",\n" +
            "    \"questionTitleVOList\":[\n" +
            "        {\n" +
            "            \"titleId\":1,\n" +
            "            \"titleName\":\"下面哪条线路要经过竹湖园·攀大附院？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":0,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"下面哪条线路要经过竹湖园·攀大附院？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、3路\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、105路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、41路\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":2,\n" +
            "            \"titleName\":\"从榕树街前往西区星瑞时代广场，可以乘坐下列哪条公交线路直达？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":1,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"从榕树街前往西区星瑞时代广场，可以乘坐下列哪条公交线路直达？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、6路\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、27路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、32路\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":3,\n" +
            "            \"titleName\":\"通过“花城出行”APP，可以查询什么？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":2,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"通过“花城出行”APP，可以查询什么？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、公交线路运营时刻\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、个人社保\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、飞机时刻信息\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":4,\n" +
            "            \"titleName\":\"公交车进站，乘客怎么做到安全上车？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":3,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"公交车进站，乘客怎么做到安全上车？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、等车停稳再上车\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、跟着公交车追跑\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、肆意拍打公交车门\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":5,\n" +
            "            \"titleName\":\"公交车行驶过程中，乘客可以？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":4,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"公交车行驶过程中，乘客可以？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、在车厢随意走动\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、高声喧哗\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、轻声接打电话\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":6,\n" +
            "            \"titleName\":\"以下哪条公交线路途经“三线博物馆”。\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":5,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"以下哪条公交线路途经“三线博物馆”。\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、27路\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、8路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、34路\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":7,\n" +
            "            \"titleName\":\"公交车到站，乘客下车后可以（）过街。\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":6,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"公交车到站，乘客下车后可以（）过街。\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、随意穿行过街\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、走斑马线过街\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、不观察跑步过街\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":8,\n" +
            "            \"titleName\":\"乘坐公交车，以下哪项是文明行为？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":7,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车，以下哪项是文明行为？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、随意搬弄车上安全锤\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、把垃圾扔在车厢内垃圾筐内\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、随意踩踏座椅\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":9,\n" +
            "            \"titleName\":\"乘坐公交车时，上错公交车且车已出站，怎么办？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":5,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车时，上错公交车且车已出站，怎么办？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、要求驾驶员立即停车\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、等待车到下一站后下车，再选择正确线路的公交车乘坐\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、无理要求驾驶员退还车费\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":10,\n" +
            "            \"titleName\":\"以下哪种出行方式不属于绿色出行？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":9,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"以下哪种出行方式不属于绿色出行？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、乘坐公共交通工具，文明出行\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、驾驶大排量机动车\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、步行、骑自行车等低碳出行方式\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Third question set, in the same shape as the other two. initView picks it for the third
     * fixed day string and also for any other day, always paired with answer3. Numbering and
     * grading follow the order of questionTitleVOList, never titleSort, so reordering titles here
     * means reordering answer3 to match.
     */
    private String questionStr3 = "{\n" +
            "    \"subjectId\":1,\n" +
            "    \"subjectName\":\"2023年公交乘客满意度调查\",\n" +
            "    \"questionTitleVOList\":[\n" +
            "        {\n" +
            "            \"titleId\":1,\n" +
            "            \"titleName\":\"使用老年卡乘坐公交车可以()？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":0,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"使用老年卡乘坐公交车可以()？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、主动刷卡、接受查验\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、转借别人使用\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、拾得别人的老年卡后自己继续使用\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":2,\n" +
            "            \"titleName\":\"乘坐公交车，错过下车地点后，应该怎么办？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":1,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车，错过下车地点后，应该怎么办？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、要求驾驶员立即停车\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、等待到达下一站后再下车\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、谩骂公交车驾驶员\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":3,\n" +
            "            \"titleName\":\"攀枝花市规定的儿童免费乘坐公交车身高上限是多少？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":2,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"攀枝花市规定的儿童免费乘坐公交车身高上限是多少？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、130cm\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、150cm\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、160cm\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":4,\n" +
            "            \"titleName\":\"绿色出行宣传月一般在几月开展。\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":3,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"绿色出行宣传月一般在几月开展。\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、5月\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、9月\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、11月\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":5,\n" +
            "            \"titleName\":\"乘坐公交车，以下哪种行为是正确的？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":4,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"乘坐公交车，以下哪种行为是正确的？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、在公交车上吸烟\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、携带危险物品乘车\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、上车坐稳拉好扶手\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"titleId\":6,\n" +
            "            \"titleName\":\"“花城出行”APP现推出了什么活动？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":5,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"“花城出行”APP现推出了什么活动？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、1分钱乘公交\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、1分钱乘地铁\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、1分钱乘出租\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":7,\n" +
            "            \"titleName\":\"机动车行经人行横道应该（）。\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":6,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"机动车行经人行横道应该（）。\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、主动停车礼让行人\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、鸣笛催促行人\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、加速通过\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":8,\n" +
            "            \"titleName\":\"新能源公交车的优点？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":7,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"新能源公交车的优点？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、尾气排放污染物少\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、噪音大\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、踏板高上车不方便\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":9,\n" +
            "            \"titleName\":\"行人怎样文明通过斑马线？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":5,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"行人怎样文明通过斑马线？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、直接闯红灯通过\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、绿灯后快速有序通过\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、绿灯后站在马路中间不通过\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        },{\n" +
            "            \"titleId\":10,\n" +
            "            \"titleName\":\"从万达广场到火车南站可以乘坐以下哪条公交线路直达？\",\n" +
            "            \"isRequired\":\"Y\",\n" +
            "            \"titleSort\":9,\n" +
            "            \"dictId\":1,\n" +
            "            \"dictType\":\"option_level\",\n" +
            "            \"dictName\":\"从万达广场到火车南站可以乘坐以下哪条公交线路直达？\",\n" +
            "            \"questionDictDataVOList\":[\n" +
            "                {\n" +
            "                    \"dictCode\":1,\n" +
            "                    \"dictLabel\":\"A、27A\",\n" +
            "                    \"dictValue\":\"0\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":2,\n" +
            "                    \"dictLabel\":\"B、12路\",\n" +
            "                    \"dictValue\":\"1\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"dictCode\":3,\n" +
            "                    \"dictLabel\":\"C、11路\",\n" +
            "                    \"dictValue\":\"2\",\n" +
            "                    \"isDefault\":\"N\",\n" +
            "                    \"dictSort\":2\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * Holds the JSON text chosen in initView. Every branch of the day check assigns it before Gson
     * parses it, so the parse never sees this initial value.
     */
    private String questionStr = "";
    /**
     * Points at answer1, answer2 or answer3. It is assigned in the same branch as questionStr, so
     * the answer key always belongs to the question set being shown. The grading loop reads
     * answerStr[i] for answer slot i.
     */
    private String[] answerStr;
    /**
     * Expected leading letter for each title of questionStr1, by list position. It has ten letters
     * for ten titles. Grading checks whether the chosen label startsWith the letter, so for
     * example answer1[1] being "C" means only a second-question label beginning with "C" counts as
     * correct.
     */
    private String[] answer1 = {"A", "C", "A", "B", "C", "C", "A", "A", "C", "C"};
    /**
     * Answer letters for questionStr2 by list position, read the same way: the third entry "A"
     * accepts only a third-question label that starts with "A".
     */
    private String[] answer2 = {"B", "C", "A", "A", "C", "A", "B", "B", "B", "B"};
    /**
     * Answer letters for questionStr3, also used on any day that matches none of the fixed
     * strings, because the fallback branch shows questionStr3 as well. The second entry "B"
     * accepts only a second-question label that starts with "B".
     */
    private String[] answer3 = {"A", "B", "A", "B", "C", "A", "A", "A", "B", "A"};
    /**
     * Result of the latest completeness check. The click handler sets it to true at the start of
     * each press and clears it when any slot lacks dictCode, so an earlier press never leaks into
     * a later one.
     */
    private boolean isAllAnswer = true;
    /**
     * Number of wrong answers from the latest complete submission. It is set to 0 before grading
     * and shown in the dialog text when it is above zero.
     */
    private int errorNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questions_answer;
    }

    /**
     * Does all of the setup: picks a question set by day, parses it, builds the question views and
     * wires the listeners. Order matters inside the title loop: each answer slot is appended after
     * its RadioGroup is built, but still within the same iteration, so slot i exists before any
     * user can check a button in group i.
     */
    @Override
    public void initView() {
        // Tints the status bar with colorAccent through the xutil BarUtils helper.
        // getResources().getColor(int) is the plain resource lookup without a theme.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        // Sets the toolbar heading from the questions string resource through the base class
        // helper.
        setToolBarTitle(getString(R.string.questions));

        // The presenter receives this activity twice. answerCorrectUser on it is the only call
        // made in this class, and it is made from the submit handler.
        satisSurveyPresenter = new SatisSurveyPresenter<>(this, this);

        // Writes the current day string to the log at error level, so the value that decides the
        // question set can be seen when debugging.
        Logger.e(TimeUtil.getYearMonthDay());
        // Each day has its own question set and answer key; any other day falls back to the last set
        String yyyyMMDd = TimeUtil.getYearMonthDay();
        // Compares the day string against three fixed values. The literal is on the left, so a
        // null from TimeUtil simply fails each test and lands in the fallback branch instead of
        // throwing.
        if ("20230921".equals(yyyyMMDd)) {
            questionStr = questionStr1;
            answerStr = answer1;
        } else if ("20230922".equals(yyyyMMDd)) {
            questionStr = questionStr2;
            answerStr = answer2;
        } else if ("20230923".equals(yyyyMMDd)) {
            questionStr = questionStr3;
            answerStr = answer3;
        } else {
            // Any day that matches none of the three fixed strings gets the third set and its key,
            // so the screen always has a question set to show.
            questionStr = questionStr3;
            answerStr = answer3;
        }
        // A new Gson instance per call is enough here, because parsing happens once per initView.
        Gson gson = new Gson();
        // Maps the chosen JSON onto Question and its nested lists by field name. Fields not
        // declared in those entity classes are ignored by Gson.
        question = gson.fromJson(questionStr, Question.class);
        // Starts radio button ids at 1 so the first button's id equals the first questionOption
        // key, which is "1" from the field initialiser of optionId.
        checkId = 1;
        // With no parsed question, no labels, groups or answer slots are created. The submit
        // handler then loops over an empty array, so isAllAnswer stays true and errorNum stays 0.
        if (question != null) {
            // Shows the subject name, but the next statement replaces it straight away.
            mSurveyTitle.setText(question.getSubjectName());
            // Replaces the heading with a fixed text written as Unicode escapes. It is made of
            // four pieces, each starting with eight spaces of indent, and the first three end in a
            // newline. The text does not depend on which question set was picked.
            mSurveyTitle.setText("        \u7eff\u8272\u51fa\u884c\u3001\u7f8e\u597d\u751f\u6d3b\u30022023\u5e74\u7eff\u8272\u51fa\u884c\u5ba3\u4f20\u6708\u548c\u516c\u4ea4\u51fa\u884c\u5ba3\u4f20\u5468\uff0c\u516c\u4ea4\u77e5\u8bc6\u95ee\u7b54\u798f\u5229\u9001\u4e00\u6ce2\u3002\n" +
                    "        \u6d3b\u52a8\u5185\u5bb9\uff1a9\u670821\u65e5\u201423\u65e5\uff0c\u6bcf\u5929\u63a8\u900110\u9053\u516c\u4ea4\u77e5\u8bc6\u5c0f\u95ee\u7b54\uff08\u5355\u9009\u9898\uff09\uff0c\u7f51\u53cb\u901a\u8fc7\u9009\u62e9\u7b54\u6848\u7684\u65b9\u5f0f\u8fdb\u884c\u7b54\u9898\u3002\n" +
                    "        \u6d3b\u52a8\u5956\u52b1\uff1a\u4ece\u6bcf\u5929\u7b54\u9898\u6b63\u786e\u7387\u6700\u9ad8\u7684\u7f51\u53cb\u4e2d\uff0c\u968f\u673a\u62bd\u90093\u540d\u5e78\u8fd0\u7f51\u53cb\uff0c\u8d60\u9001100\u5143\u201c\u82b1\u57ce\u51fa\u884c\u201dAPP\u4e58\u8f66\u652f\u4ed8\u91d1\u989d\uff08\u4ee5\u7f51\u53cb\u6ce8\u518c\u201c\u82b1\u57ce\u51fa\u884c\u201dAPP\u624b\u673a\u53f7\u5bf9\u5e94\u865a\u62df\u516c\u4ea4IC\u5361\u4e3a\u51c6\uff0c\u4e0d\u63d0\u4f9b\u7ebf\u4e0b\u5956\u52b1\u5145\u503c\uff09\u3002\n" +
                    "        \u5145\u503c\u5956\u52b1\u5151\u6362\u65f6\u95f4\u53e6\u884c\u901a\u77e5\u3002");
            // Title list in the order that drives everything below: label number, RadioGroup id,
            // answer slot index and answerStr index are all the loop position i.
            List<QuestionTitleVOList> questionTitleVOList = question.getQuestionTitleVOList();
            // A null or empty list skips building, which leaves answerDetailList empty with the
            // outcome described for a null question.
            if (questionTitleVOList != null && questionTitleVOList.size() != 0) {
                // i is both the display number minus one and the shared index tying a group to its
                // answer slot and its answer letter.
                for (int i = 0; i < questionTitleVOList.size(); i++) {
                    // Answer slot for this title. It is filled with the title's ids now and
                    // appended at the end of the iteration, so the slot's array index equals i.
                    JSONObject jsonObject = new JSONObject();
                    // JSONObject.put throws JSONException only for values such as NaN or infinite
                    // numbers. The catch prints the trace, and the slot is still appended with
                    // whatever was stored.
                    try {
                        // dictId and titleId identify the question inside the slot. The listener
                        // later adds the chosen dictCode and label next to them.
                        jsonObject.put("dictId", questionTitleVOList.get(i).getDictId());
                        jsonObject.put("titleId", questionTitleVOList.get(i).getTitleId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Builds the question label with the context field from the base class. Each
                    // title gets its own label view.
                    TextView textView = new TextView(context);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    // A title whose isRequired is "Y" gets the marker drawable. Any other value,
                    // null included, gets a plain label.
                    if ("Y".equals(questionTitleVOList.get(i).getIsRequired())) {
                        // Puts the xinghao drawable at the left of the text at its intrinsic size;
                        // the other three sides stay empty. Context.getDrawable(int) is the
                        // resource lookup used here.
                        textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.xinghao), null, null, null);
                    }
                    // Java evaluates i + 1 as an int before the string concatenation starts, so
                    // for i = 0 the label reads "1." followed by the title name, not "01.".
                    textView.setText(i + 1 + "." + questionTitleVOList.get(i).getTitleName());
                    // Adds 10 pixels of space above each label, in raw pixels rather than dp, to
                    // separate it from the previous question's options.
                    textView.setPadding(0, 10, 0, 0);
                    // The label is added before its RadioGroup, so every question shows as a label
                    // followed by its options.
                    questionContent.addView(textView);
                    //题型
                    if ("option_level".equals(questionTitleVOList.get(i).getDictType())) {
                        // Only titles of type option_level get a RadioGroup. For any other type
                        // only the label is shown, and since only the check listener writes
                        // dictCode, such a slot would never count as answered.
                        RadioGroup radioGroup = new RadioGroup(context);
                        // The group id is the question index i, so the first group's id is 0. The
                        // listener reads group.getId() to find the answer slot, so this id must
                        // stay equal to the slot's position in answerDetailList.
                        radioGroup.setId(i);
                        // Options in JSON order. Their order sets the order of the radio buttons
                        // and of the running ids given to them.
                        List<QuestionDictDataVOList> questionDictDataVOList = questionTitleVOList.get(i).getQuestionDictDataVOList();
                        // Each pass uses up one optionId key and one checkId value. For example,
                        // the first title's three options take ids 1, 2 and 3, and the second
                        // title's take 4, 5 and 6.
                        for (int j = 0; j < questionDictDataVOList.size(); j++) {
                            // Snapshot of this option kept for the listener: titleSort from its
                            // title, and dictCode and dictLabel from the option itself.
                            Option option = new Option();
                            option.setTitleSort(questionTitleVOList.get(i).getTitleSort());
                            option.setDictCode(questionDictDataVOList.get(j).getDictCode());
                            option.setDictLabel(questionDictDataVOList.get(j).getDictLabel());
                            // option keys and radio button ids are counted up in step, so a checked id finds its option
                            questionOption.put(String.valueOf(optionId++), option);
                            // One RadioButton per option, captioned with the full dictLabel,
                            // including its leading letter that grading compares.
                            RadioButton radioButton = new RadioButton(context);
                            radioButton.setText(questionDictDataVOList.get(j).getDictLabel());
                            // The id handed out here is the same number that optionId used as a
                            // key just above, because both counters started at 1 and advance in
                            // this loop.
                            radioButton.setId(checkId++);
                            // Adding the button to the RadioGroup makes the options of one
                            // question mutually exclusive, so a slot only ever holds the latest
                            // choice.
                            radioGroup.addView(radioButton);
                            // Runs once per option, and each call replaces the group's previous
                            // listener. Every instance does the same thing, because it reads only
                            // the group id, checkedId and fields, so one working listener per
                            // group remains.
                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // Logs the checked button id and, on the next line, the group
                                    // id. These are the two numbers that choose the Option and the
                                    // answer slot.
                                    Logger.e("checkedId" + checkedId);
                                    Logger.e("RadioGroup" + group.getId());
                                    // Turns the id into the string key form used when
                                    // questionOption was filled.
                                    String checkIdStr = String.valueOf(checkedId);
                                    // Finds the Option for the checked button. For example,
                                    // checking the second option of the second question gives
                                    // checkedId 5, key "5", and the Option with dictCode 2 and a
                                    // label starting with "B".
                                    Option option = (Option) questionOption.get(checkIdStr);
                                    // A JSONException from get, if the index were out of range, or
                                    // from put is printed and the choice is not recorded.
                                    try {
                                        JSONObject jsonObject;
                                        // Fetches the slot for this question by the group id. In
                                        // the example above that is group 1, so it is index 1, the
                                        // second question's slot.
                                        jsonObject = (JSONObject) answerDetailList.get(group.getId());
                                        // Checking another option in the same group later
                                        // overwrites dictCode and answerValue, so grading sees
                                        // only the final choice for each question.
                                        jsonObject.put("dictCode", option.getDictCode());
                                        // answerValue holds the full label text. Grading tests its
                                        // first characters against the answer letter.
                                        jsonObject.put("answerValue", option.getDictLabel());
                                        // Writes the entry back at the same index, so the array
                                        // still has exactly one slot per question, now holding the
                                        // answer.
                                        answerDetailList.put(group.getId(), jsonObject);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // The group is added after all of its buttons, placing the options
                        // directly below their label.
                        questionContent.addView(radioGroup);
                    }
                    // Appends this title's slot. It is the only append in the loop and happens
                    // once per title whatever the type, so slot i always belongs to title i.
                    answerDetailList.put(jsonObject);
                }
            }
        }
        // Submit handler. It can be pressed any number of times: an incomplete try only shows a
        // toast, while a complete one either calls the presenter or opens the error dialog.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first, so a slot answered since the last press is judged fresh.
                isAllAnswer = true;
                // Walks every slot without stopping early. One missing dictCode is enough to block
                // the submission.
                for (int i = 0; i < answerDetailList.length(); i++) {
                    try {
                        // The slot is read back as the JSONObject that initView stored.
                        JSONObject jsonObject = (JSONObject) answerDetailList.get(i);
                        // dictCode is the answered marker, because only the check listener adds
                        // it. A slot that was never checked lacks it.
                        if (!jsonObject.has("dictCode"))
                            isAllAnswer = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Grading happens only once every slot has a choice. Otherwise the else branch
                // asks the user to finish.
                if (isAllAnswer) {
                    // Reset so that a second full submission does not add to the count from an
                    // earlier one.
                    errorNum = 0;
                    // Slot index i is also the index into answerStr, because both follow the title
                    // order of the chosen set.
                    for (int i = 0; i < answerDetailList.length(); i++) {
                        try {
                            JSONObject jsonObject = (JSONObject) answerDetailList.get(i);
                            // A label counts as correct when it starts with the expected letter.
                            // For example, a chosen "B、…" against answerStr[i] "B" passes, and
                            // against "C" adds one to errorNum. A slot without answerValue is not
                            // counted as wrong.
                            if (jsonObject.has("answerValue") && !jsonObject.getString("answerValue").startsWith(answerStr[i])) {
                                // Each question adds at most one error, so errorNum ranges from 0
                                // to the number of titles.
                                errorNum++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only a perfect sheet reaches the presenter. A single wrong answer leads to
                    // the dialog instead.
                    if (errorNum == 0) {
                        // Hands the perfect result to the presenter. This class sends no answer
                        // data with the call; loadDataSuccess is where the screen reacts to
                        // success.
                        satisSurveyPresenter.answerCorrectUser();
                    } else {
                        //提示题目错误
                        new MaterialDialog.Builder(QuestionsAnswerActivity.this)
                                .content("有" + errorNum + "道题目回答错误！")
                                .contentGravity(GravityEnum.CENTER)
                                .buttonsGravity(GravityEnum.CENTER)
                                .positiveText(R.string.confirm)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Only the positive button closes the screen. After any
                                        // wrong answer the user leaves without a second try on
                                        // this screen.
                                        finish();
                                    }
                                })
                                .show();

                    }
                } else {
                    // Shown when at least one slot has no choice. The screen stays open and the
                    // choices already made are kept, so the user can finish and press submit
                    // again.
                    ToastUtils.toast("请全部回答完问题之后再提交！");
                }
            }
        });
    }

    /**
     * Nothing is loaded here; all setup, including picking and parsing the question set, happens
     * in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * IBaseView success callback. It ignores method and result, shows a success toast and then
     * closes the screen.
     */
    @Override
    public void loadDataSuccess(String method, String result) {
        ToastUtils.toast("回答全部正确，提交成功！");
        finish();
    }

    /**
     * IBaseView error callback. It does nothing, so after a failure the screen stays open with the
     * answers in place and submit can be pressed again.
     */
    @Override
    public void loadDataError(String method, String errorCode, String uuid, String msg) {

    }
}
