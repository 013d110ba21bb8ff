/*
 * Fetches server parameters for the running app version. getParam sends the installed version name
 * with versionType "2" through CryptValiUtils.getContentMap and a millisecond timestamp, then
 * forwards the reply or failure to the view. Like the other presenters, it needs its context to be
 * a LifecycleOwner so the request is disposed with that lifecycle.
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
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ParamPresenter<V extends IBaseView> extends BasePresenter {

    public ParamPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
    }

    public void getParam() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> dataMap = new HashMap<>();
        // The version name is read from the installed package at call time, so the server always
        // sees the build that is actually running.
        dataMap.put("versionNo", AppUtils.getAppVersionName());
        dataMap.put("versionType", "2");
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, dataMap);

        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .getParam(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservableNew() {

            @Override
            protected void onSuccess(String o) {
                iBaseView.loadDataSuccess(o, "saveFeedback");
            }

            @Override
            protected void onFail(String ret, String msg) {
                // Failures are passed to the view with the server's ret and msg and also shown as
                // a toast.
                iBaseView.loadDataError("", ret, msg, "saveFeedback");
                ToastUtils.toast(msg);
            }
        });
    }
}
