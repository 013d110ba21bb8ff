/*
 * Runs the satisfaction survey exchange with the server: fetching the survey subject, checking
 * whether the stored user has already answered, and submitting answers. Each method builds a
 * parameter map and wraps it with a fresh millisecond timestamp into a content map. It then posts
 * that map as a JSON body through Retrofit and reports the raw response string to the view, tagged
 * with the method name. Fetching the subject goes through CryptValiUtils with String-only values.
 * The other two go through the static PbGetContentUtil with Object values and carry the stored
 * token and user id. Failures arrive with a numeric code that is turned into text for the view,
 * and the message is toasted.
 */
package com.tordevia.pzh.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tordevia.pzh.base.BasePresenter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.ApiService;
import com.tordevia.pzh.net.BaseObservablePBus;
import com.tordevia.pzh.net.RetrofitClient;
import com.tordevia.pzh.net.RxSchedulers;
import com.tordevia.pzh.utils.CryptValiUtils;
import com.tordevia.pzh.utils.PbGetContentUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SatisSurveyPresenter<V extends IBaseView> extends BasePresenter {
    /**
     * Preferences helper fetched once in the constructor; token and user id are read from it on
     * each call.
     */
    private SettingSPUtils spUtils;

    public SatisSurveyPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
        spUtils = SettingSPUtils.getInstance();
    }

    /**
     * 获取满意度调查主题
     */
    public void questionnaireSubject() {
        // Epoch milliseconds as a decimal string, taken fresh for every request.
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // No parameters are added, so the content map is built from the timestamp and an empty map
        // only.
        HashMap<String, String> params = new HashMap<String, String>();

        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, params);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class).questionnaireSubject(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservablePBus() {
                    @Override
                    protected void onSuccess(String data) {
                        iBaseView.loadDataSuccess(data, "questionnaireSubject");
                    }

                    @Override
                    protected void onFail(long error_code, String msg) {
                        // error_code arrives as a long; String.valueOf turns, for example, 1001
                        // into "1001" to fit the view's String parameter.
                        iBaseView.loadDataError("", String.valueOf(error_code), msg, "questionnaireSubject");
                        ToastUtils.toast(msg);
                    }
                });
    }

    /**
     * 满意度问卷-提交问卷回答
     *
     * @param questionnaireId 问卷id
     * @param answerDetailList     答案详情-jsonArray
     */
    public void questionnaireAnswer(int questionnaireId, Object answerDetailList) {
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // Object values let the integer id and the caller's answer structure go into the map
        // without conversion.
        HashMap<String, Object> params = new HashMap<>();
        params.put("answerDetailList", answerDetailList);
        // The questionnaire id is sent under the key subjectId, not questionnaireId.
        params.put("subjectId", questionnaireId);
        params.put("token", spUtils.getString("token", ""));
        params.put("userId", spUtils.getString("userId", ""));

        // Static helper here, unlike the CryptValiUtils singleton used in questionnaireSubject;
        // its returned map, not params, becomes the JSON body.
        HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class).questionnaireAnswer(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservablePBus(context) {

                    @Override
                    protected void onSuccess(String data) {
                        iBaseView.loadDataSuccess(data, "questionnaireAnswer");
                    }

                    @Override
                    protected void onFail(long error_code, String msg) {
                        iBaseView.loadDataError("", String.valueOf(error_code), msg, "questionnaireAnswer");
                        ToastUtils.toast(msg);
                    }
                });
    }

    /**
     * 是否已回答问卷
     */
    public void answerCorrectUser() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, Object> params = new HashMap<>();
        // Only the stored token and user id are sent; each defaults to an empty string when
        // nothing is saved, and the request still goes out.
        params.put("token", spUtils.getString("token", ""));
        params.put("userId", spUtils.getString("userId", ""));
        HashMap<String, Object> contentMap = PbGetContentUtil.getContentMap(timeStamp, params);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class).answerCorrectUser(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservablePBus(context) {

                    @Override
                    protected void onSuccess(String data) {
                        // The view receives the raw response string and has to read the answered
                        // state from it itself.
                        iBaseView.loadDataSuccess(data, "answerCorrectUser");
                    }

                    @Override
                    protected void onFail(long error_code, String msg) {
                        iBaseView.loadDataError("", String.valueOf(error_code), msg, "answerCorrectUser");
                        ToastUtils.toast(msg);
                    }
                });
    }

}
