/*
 * Submits one feedback entry as a JSON POST. The caller's contact number, text and type are joined
 * with the stored userId and token and a fixed cityId, then passed with a millisecond timestamp
 * through CryptValiUtils.getContentMap. The reply is reported to the IBaseView under the tag
 * "saveFeedback".
 */
package com.tordevia.pzh.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tordevia.pzh.base.BasePresenter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.ApiService;
import com.tordevia.pzh.net.BaseObservableNew;
import com.tordevia.pzh.net.RetrofitClient;
import com.tordevia.pzh.net.RxSchedulers;
import com.tordevia.pzh.utils.CryptValiUtils;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import static com.uber.autodispose.AutoDispose.autoDisposable;

/**
 * 【意见反馈业务】
 */
public class FeedbackPresenter<V extends IBaseView> extends BasePresenter {
    private SettingSPUtils spUtils;

    public FeedbackPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
        spUtils = SettingSPUtils.getInstance();
    }

    /**
     * 提交反馈
     */
    public void saveFeedback(String phoneNumber, String contentString, String type) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> objectHashMap = new HashMap<>();
        // Request keys differ from the parameter names: phoneNumber is sent as contactNumber and
        // contentString as body.
        objectHashMap.put("contactNumber", phoneNumber);
        objectHashMap.put("body", contentString);
        // userId and token default to "" when nothing is stored, so the request is still sent with
        // empty values.
        objectHashMap.put("userId", spUtils.getString("userId", ""));
        objectHashMap.put("token", spUtils.getString("token", ""));
        objectHashMap.put("cityId", "6170");
        objectHashMap.put("type", type);
        // Only the map returned by getContentMap is serialized and posted, not objectHashMap
        // itself.
        Map<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timestamp, objectHashMap);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.saveFeedback(requestBody);
        // Disposal follows the lifecycle of context, which must be a LifecycleOwner for the cast
        // to succeed.
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "saveFeedback");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        // On failure the view gets the code and message, and the message is also
                        // shown as a toast.
                        iBaseView.loadDataError("", code, msg, "saveFeedback");
                        ToastUtils.toast(msg);
                    }
                });
    }
}
