package com.tordevia.pzh;

import static com.tordevia.pzh.MainSupport.login;
import static com.tordevia.pzh.MainSupport.toast;
import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.next;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.started;
import static com.tordevia.pzh.UiSubSupport.text;
import static com.tordevia.pzh.UiSubSupport.waitFor;
import static com.tordevia.pzh.UiSubSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.tordevia.pzh.ui.activity.PointsMallActivity;
import com.tordevia.pzh.ui.activity.QuestionsAnswerActivity;
import com.tordevia.pzh.ui.activity.SatisfactionSurveyActivity;
import com.tordevia.pzh.ui.activity.SearchLineActivityNew;
import com.tordevia.pzh.ui.activity.ShowQrCodeActivity;
import com.tordevia.pzh.ui.activity.WebViewActivity;
import com.tordevia.pzh.ui.activity.maintenance.MaintenanceMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import wendu.dsbridge.DWebView;

/** Home notices, home tiles, points mall with its JS tasks, satisfaction survey, bus quiz. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        MainSupport.fresh();
    }

    @Test
    public void pinnedAndNormalNoticesFillTheHomeTabAndOpenTheirPage() {
        MainActivity main = open(MainActivity.class);
        // The cards fill only after the backend answers, so the test polls for the top pinned
        // title; the bottom card is then asserted without a further wait.
        waitFor("the pinned cards", () -> "乘车码首乘优惠".equals(text(main, R.id.tv_coupon_top)));
        assertEquals("定制公交开通", text(main, R.id.tv_coupon_bottom));
        waitFor("the notice list", () -> "5路公交线路临时调整".equals(text(main, R.id.tv_coupon_top1)));
        assertEquals("失物招领", text(main, R.id.tv_coupon_bottom1));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 0);
        click(main.findViewById(R.id.im_coupon_top1));
        WebViewActivity page = next(WebViewActivity.class);
        // The page URL is the pzh.notice.url property followed by the notice's id, so the first
        // list card is expected to carry id 3.
        assertEquals(System.getProperty("pzh.notice.url") + "3",
                shadowOf((WebView) page.findViewById(R.id.web_base)).getLastLoadedUrl());
        assertEquals("清明节公交运营安排", text(main, R.id.tv_notice_title));
        // Each picture must open a WebViewActivity, and the URL it loads is fetched over HTTP and
        // must answer 200, not merely be non-empty.
        for (int picture : new int[]{R.id.im_notice_bg, R.id.im_survey2}) {
            click(main.findViewById(picture));
            String url = shadowOf((WebView) next(WebViewActivity.class).findViewById(R.id.web_base)).getLastLoadedUrl();
            assertEquals(200, status(url));
        }
    }

    /**
     * Makes a real request (GET by default) and returns only the status code; any I/O failure
     * becomes an AssertionError so the test fails instead of needing a checked exception.
     */
    private static int status(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tilesOpenTheirModuleAndLoginGatedOnesAskForLogin() {
        MainActivity main = open(MainActivity.class);
        // The maintenance tile opens its module directly, while the tv_fbc tile, with no one
        // logged in here, must lead to LoginActivity instead.
        click(main.findViewById(R.id.tv_maintenance));
        next(MaintenanceMainActivity.class);
        click(main.findViewById(R.id.tv_fbc));
        next(LoginActivity.class);
    }

    @Test
    public void pointsMallPageAndItsJsTasks() {
        // Logs in first so the mall tile starts the mall rather than the login screen.
        login("13700000001");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_points_mall));
        // The block returns false until an intent has been started, so waitFor retries it; once
        // one exists, the mall is built from it and every assertion runs in that same pass.
        waitFor("the mall page", () -> {
            Intent i = started();
            if (i == null) return false;
            // Built from the started intent so the activity receives its "url" extra, which the
            // DWebView must be showing.
            PointsMallActivity mall = open(PointsMallActivity.class, i);
            DWebView web = mall.findViewById(R.id.webview);
            assertEquals(i.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
            // a link to another site opens in the browser, away from the bridge
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/");
            // The last loaded URL is still the mall's, so the external link was not loaded in the
            // page, and the next line checks it went out as a browser intent.
            assertEquals(i.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
            assertEquals(Uri.parse("https://elsewhere.example/"), started().getData());
            // The bridge object registered under "_dsbridge" is called directly, as the page
            // script would call it; each payload is JSON whose data field names the task.
            DWebView.Bridge js = (DWebView.Bridge) shadowOf(web).getJavascriptInterface("_dsbridge");
            js.call("goTaskAction", "{\"data\":\"SEARCH_BUS_V2\"}");
            Intent search = started();
            assertEquals(SearchLineActivityNew.class.getName(), search.getComponent().getClassName());
            // The search screen must know it was opened from the page, shown by its "from" extra
            // being "JS".
            assertEquals("JS", search.getStringExtra("from"));
            js.call("goTaskAction", "{\"data\":\"OPEN_WALLET_V2\"}");
            assertEquals(ShowQrCodeActivity.class.getName(), started().getComponent().getClassName());
            // A backAction with null data must finish the mall activity.
            js.call("backAction", "{\"data\":null}");
            assertTrue(mall.isFinishing());
            return true;
        });
    }

    @Test
    public void surveyAnswersAreKeptAndAnUnansweredOneIsRefused() {
        login("13700000002");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_satisfaction_survey));
        SatisfactionSurveyActivity s = next(SatisfactionSurveyActivity.class);
        ViewGroup questions = s.findViewById(R.id.ll_question);
        waitFor("the questions", () -> questions.getChildCount() > 0);
        // Baseline number of stored survey answers, taken before the empty commit.
        int kept = BackendServer.kept("surveyAnswers").size();
        click(s.findViewById(R.id.btn_commit));
        // Committing with nothing answered must show a toast starting with either refusal text,
        // and the next line checks that nothing was stored.
        waitFor("the refusal", () -> toast() != null && toast().matches("(选项无效|请回答).*"));
        assertEquals(kept, BackendServer.kept("surveyAnswers").size());
        answerAll(questions);
        click(s.findViewById(R.id.btn_commit));
        // The activity finishing marks the accepted submission, which must add exactly one stored
        // record.
        waitFor("the answers", s::isFinishing);
        assertEquals(kept + 1, BackendServer.kept("surveyAnswers").size());
    }

    @Test
    public void quizWrongAnswerIsCountedAndAllRightIsReported() {
        login("13700000003");
        QuestionsAnswerActivity q = open(QuestionsAnswerActivity.class);
        // Reads the quiz's answer letters by reflection; index i is taken to belong to the i-th
        // RadioGroup in layout order.
        String[] key = ReflectionHelpers.getField(q, "answerStr");
        List<RadioGroup> groups = new ArrayList<>();
        collect(q.findViewById(R.id.ll_question), groups);
        // Question 0 gets a wrong letter ("A" when the key is "C", otherwise "C"; for key "B" it
        // picks "C") and every other question gets its key, so exactly one answer is wrong.
        for (int i = 0; i < groups.size(); i++) pick(groups.get(i), i == 0 ? "C".equals(key[0]) ? "A" : "C" : key[i]);
        click(q.findViewById(R.id.btn_commit));
        // The latest dialog must report that count, one wrong question.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有1道题目回答错误！"));
        int correct = BackendServer.kept("quizCorrect").size();
        // Correcting question 0 makes every answer right, so the second commit must finish the
        // quiz and add one quizCorrect record.
        pick(groups.get(0), key[0]);
        click(q.findViewById(R.id.btn_commit));
        waitFor("the report", q::isFinishing);
        assertEquals(correct + 1, BackendServer.kept("quizCorrect").size());
    }

    private static void collect(View v, List<RadioGroup> out) {
        // Depth-first in child order; a RadioGroup is itself a ViewGroup, so it is matched first
        // and its buttons are not searched.
        if (v instanceof RadioGroup) out.add((RadioGroup) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void pick(RadioGroup g, String letter) {
        for (int i = 0; i < g.getChildCount(); i++) {
            // Clicks every child whose text starts with the letter, so nothing is clicked when
            // none match; every child of the group is cast to RadioButton.
            if (((RadioButton) g.getChildAt(i)).getText().toString().startsWith(letter)) click(g.getChildAt(i));
        }
    }

    /** Checks the first option of every question and types into every text box. */
    private static void answerAll(View v) {
        // RadioGroup is tested before ViewGroup because it is one, so each group gets exactly one
        // click instead of its buttons being walked.
        if (v instanceof RadioGroup) {
            click(((RadioGroup) v).getChildAt(0));
        } else if (v instanceof EditText) {
            ((EditText) v).setText("司机服务很好");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) answerAll(((ViewGroup) v).getChildAt(i));
        }
    }
}
