/*
 * Reports points-mall events to the server: MkScoreTaskComplete sends task-completion data, and
 * MkScoreH5 sends data from a web page, each to its own endpoint. Both build the same seven-field
 * map: reqType naming the request, the caller's device id, app version and datas object, the
 * stored userId and a Long millisecond timestamp. They pass it through
 * PointsMallContentUtil.getContentMap instead of CryptValiUtils and post the result as JSON.
 * Replies go through BaseObservablePointsMall, whose failure code arrives as a long.
 */
package com.tordevia.pzh.presenter;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.tordevia.pzh.base.BasePresenter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.ApiService;
import com.tordevia.pzh.net.BaseObservablePointsMall;
import com.tordevia.pzh.net.RetrofitClient;
import com.tordevia.pzh.net.RxSchedulers;
import com.tordevia.pzh.utils.PointsMallContentUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PointsMallPresenter<V extends IBaseView> extends BasePresenter {
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();

    public PointsMallPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
    }

    /**
     * mk 任务完成情况
     */
    public void MkScoreTaskComplete(String deviceId, String appVersion, Object datas) {
        // Unlike the CryptValiUtils presenters, which pass a string timestamp beside the map, this
        // Long is stored inside the map under "timestamp".
        Long timeStamp = System.currentTimeMillis();
        // Any exception thrown while building the body or subscribing is only printed; the view
        // gets no loadDataError for it and will not hear back for that call.
        try {
            // Object values let datas be whatever structure the caller passes; it is placed in the
            // map unchanged.
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("reqType", "MkScoreTaskCompleteV2");
            dataMap.put("deviceId", deviceId);
            dataMap.put("appVersion", appVersion);
            dataMap.put("appId", "YOUR_APP_ID");
            dataMap.put("datas", datas);
            // An unsaved userId falls back to an empty string and the request is still sent.
            dataMap.put("userId", spUtils.getString("userId", ""));
            dataMap.put("timestamp", timeStamp);

            JSONObject jsonObject = new JSONObject(PointsMallContentUtil.getContentMap(dataMap));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class)
                    .MkScoreTaskCompleteV2(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservablePointsMall(context) {

                @Override
                protected void onSuccess(String o) {
                    iBaseView.loadDataSuccess(o, "MkScoreTaskCompleteV2");
                }

                @Override
                protected void onFail(long ret, String msg) {
                    // The long code is turned into text to fit the view's String parameter, e.g. a
                    // ret of 1001 becomes "1001"; the message is also shown as a toast.
                    iBaseView.loadDataError("", String.valueOf(ret), msg, "MkScoreTaskCompleteV2");
                    ToastUtils.toast(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same fields as MkScoreTaskComplete and differs only in reqType and endpoint, so a
     * field added to one map must also be added here to keep the two requests alike.
     */
    public void MkScoreH5(String deviceId, String appVersion, Object datas) {
        Long timeStamp = System.currentTimeMillis();
        try {
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("reqType", "MkScoreH5");
            dataMap.put("deviceId", deviceId);
            dataMap.put("appVersion", appVersion);
            dataMap.put("appId", "YOUR_APP_ID");
            dataMap.put("datas", datas);
            dataMap.put("userId", spUtils.getString("userId", ""));
            dataMap.put("timestamp", timeStamp);

            JSONObject jsonObject = new JSONObject(PointsMallContentUtil.getContentMap(dataMap));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            RetrofitClient.getInstance().create(ApiService.class)
                    .MkScoreH5(body)
                    .compose(RxSchedulers.compose())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservablePointsMall(context) {

                @Override
                protected void onSuccess(String o) {
                    iBaseView.loadDataSuccess(o, "MkScoreH5");
                }

                @Override
                protected void onFail(long ret, String msg) {
                    iBaseView.loadDataError("", String.valueOf(ret), msg, "MkScoreH5");
                    ToastUtils.toast(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
