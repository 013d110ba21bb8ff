/*
 * Sends a recharge request and a follow-up query for an order number, reporting each result to the
 * view with a tag. Both methods put their values into a string-only HashMap and pass it with a
 * millisecond timestamp to CryptValiUtils.getContentMap. They serialize the result as the JSON
 * body and subscribe with a BaseObservableNew, whose failure callback supplies an error type
 * string. Credentials come from SettingSPUtils on every call. Neither method has a try block, so
 * an exception while building the request propagates to the caller.
 */
package com.tordevia.pzh.presenter;

import android.annotation.SuppressLint;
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

public class RechargePresenter<V extends IBaseView> extends BasePresenter {

    private SettingSPUtils spUtils;

    public RechargePresenter(IBaseView iBaseView, Activity context) {
        super(iBaseView, context);
        spUtils = SettingSPUtils.getInstance();
    }

    /**
     * Sends cardId, userId and token from the settings store, the three arguments, and the fixed
     * cityId and rechargeOwner literals. All eight values are Strings, so they go out as JSON
     * strings.
     */
    @SuppressLint("CheckResult")
    public void recharge(final String payType, final String rechargeSum, final String orderNo) {
        String times = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        // Read under the key "CardId" with a capital C, unlike the lower-case keys used for userId
        // and token.
        map.put("cardId",spUtils.getString("CardId", ""));
        map.put("userId",spUtils.getString("userId", ""));
        map.put("cityId", "6170");
        map.put("token",spUtils.getString("token", ""));
        map.put("payType",payType);
        map.put("orderNo",orderNo);
        map.put("rechargeSum",rechargeSum);
        map.put("rechargeOwner", "2");
        // The body is whatever CryptValiUtils returns for this timestamp and map, not the map
        // itself.
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(times, map);
        JSONObject jsonObject = new JSONObject(contentMap);
        String jsonStr = jsonObject.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        RetrofitClient.getInstance().create(ApiService.class).recharge(body).compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String bean) {
                        iBaseView.loadDataSuccess(bean, "recharge");
                    }

                    @Override
                    protected void onFail(String errorType, String errorMsg) {
                        // The subscriber's error type string is passed through unchanged as the
                        // second argument.
                        iBaseView.loadDataError("", errorType, errorMsg, "recharge");
                        ToastUtils.toast(errorMsg);
                    }
                });
    }

    /**
     * Checks one order through ApiService.rechargeCallback but tags the result "queryRecharge", so
     * the view must match on that tag, not on the endpoint name.
     */
    @SuppressLint("CheckResult")
    public void queryRecharge(final String orderNo) {
        String times = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId",spUtils.getString("userId", ""));
        map.put("token",spUtils.getString("token", ""));
        map.put("orderNo",orderNo);
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(times, map);
        JSONObject jsonObject = new JSONObject(contentMap);
        String jsonStr = jsonObject.toString();

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        RetrofitClient.getInstance().create(ApiService.class).rechargeCallback(body).compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String bean) {
                        iBaseView.loadDataSuccess(bean, "queryRecharge");
                    }

                    @Override
                    protected void onFail(String errorType, String errorMsg) {
                        iBaseView.loadDataError("", errorType, errorMsg, "queryRecharge");
                        ToastUtils.toast(errorMsg);
                    }
                });
    }

}
