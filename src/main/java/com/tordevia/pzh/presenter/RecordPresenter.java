/*
 * Fetches two paged histories for the stored user and card, top-up records and card spending
 * records, and hands each raw response to the view. Both methods build the same parameter map from
 * SettingSPUtils values and fixed constants. Each passes the map with a fresh millisecond
 * timestamp through CryptValiUtils.getContentMap and posts the returned map as a JSON body through
 * a Retrofit ApiService call. Results come back through BaseObservableNew callbacks tagged with
 * the method name, so a view that issues both requests can tell the responses apart. Failures also
 * show the server message as a toast.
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
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RecordPresenter<V extends IBaseView> extends BasePresenter {
    /**
     * Preferences helper obtained once in the constructor; the user id, card id and token are read
     * from it on every call rather than kept in this presenter.
     */
    private SettingSPUtils spUtils;

    public RecordPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
        spUtils = SettingSPUtils.getInstance();
    }

    //充值记录
    public void getRecharge(String pageNo) {
        // Current epoch milliseconds as a decimal string, handed to getContentMap together with
        // the parameters.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        // Missing preference values fall back to an empty string, and the request is still sent
        // with those empty values.
        params.put("userId", spUtils.getString("userId", ""));
        params.put("cityId", "6170");
        params.put("cardId", spUtils.getString("CardId", ""));
        params.put("token", spUtils.getString("token", ""));
        // The time bounds and isPage "1" are constants, so the caller never narrows the period;
        // only pageNo changes between calls, and each page holds at most pageSize "10" entries as
        // requested.
        params.put("startTime", "20000101");
        params.put("endTime", "29990101");
        params.put("isPage", "1");
        // pageNo is sent exactly as given, with no parsing or range check here.
        params.put("pageNo", pageNo);
        params.put("pageSize", "10");
        // The body is built from the map getContentMap returns, not from params directly, so the
        // server receives whatever that helper produces from the timestamp and parameters.
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, params);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class).getRecharge(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {

                    @Override
                    protected void onSuccess(String data) {
                        // The second argument tags the response so the view can route it; the data
                        // string is passed on unparsed.
                        iBaseView.loadDataSuccess(data, "getRecharge");
                    }

                    @Override
                    protected void onFail(String error_code, String msg) {
                        // The error path sends an empty first argument, the code, the message and
                        // the tag, then shows the message as a toast.
                        iBaseView.loadDataError("", error_code, msg, "getRecharge");
                        ToastUtils.toast(msg);
                    }
                });
    }

    //票卡消费记录
    public void getBill(String pageNo) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", spUtils.getString("userId", ""));
        params.put("cityId", "6170");
        params.put("cardId", spUtils.getString("CardId", ""));
        params.put("token", spUtils.getString("token", ""));
        params.put("startTime", "20000101");
        params.put("endTime", "29990101");
        params.put("isPage", "1");
        params.put("pageNo", pageNo);
        params.put("pageSize", "10");
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, params);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Same request as getRecharge apart from the ApiService method and the tag used in the
        // callbacks.
        RetrofitClient.getInstance().create(ApiService.class).getBill(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {

                    @Override
                    protected void onSuccess(String data) {
                        iBaseView.loadDataSuccess(data, "getBill");
                    }

                    @Override
                    protected void onFail(String error_code, String msg) {
                        iBaseView.loadDataError("", error_code, msg, "getBill");
                        ToastUtils.toast(msg);
                    }
                });
    }

}
