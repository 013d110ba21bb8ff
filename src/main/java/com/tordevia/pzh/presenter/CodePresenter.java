/*
 * Sends four card requests as JSON POST bodies and forwards each reply to the IBaseView with a tag
 * naming the method. Each method builds a string map from values stored in SettingSPUtils plus a
 * fixed cityId. It passes the map and a millisecond timestamp through CryptValiUtils.getContentMap
 * and posts the returned map through the shared RetrofitClient. Replies are handled by
 * BaseObservableNew; on failure the view is told and the message is also toasted.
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
 * 【乘车码】
 */
public class CodePresenter<V extends IBaseView> extends BasePresenter {
    private SettingSPUtils spUtils;

    public CodePresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
        spUtils = SettingSPUtils.getInstance();
    }

    /**
     * 获取余额
     */
    public void getBalance() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> objectHashMap = new HashMap<>();
        // Stored values default to "", so a missing login still sends the request with an empty
        // userId or token instead of failing here.
        objectHashMap.put("userId", spUtils.getString("userId", ""));
        // cityId is the same fixed string in every method of this class and in FeedbackPresenter.
        objectHashMap.put("cityId", "6170");
        // The stored key is "CardId" while the request key is "cardId"; keep both spellings when
        // changing either.
        objectHashMap.put("cardId", spUtils.getString("CardId", ""));
        objectHashMap.put("token", spUtils.getString("token", ""));
        // Only the map returned here is serialized and sent, not objectHashMap itself.
        Map<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timestamp, objectHashMap);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.getBalance(requestBody);
        // AutoDispose ties the subscription to the lifecycle of context, so context must be a
        // LifecycleOwner for the cast to succeed.
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "getBalance");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "getBalance");
                        // The toast is shown here in addition to the view callback.
                        ToastUtils.toast(msg);
                    }
                });
    }

    /**
     * 申请卡片
     */
    public void applyCard() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> objectHashMap = new HashMap<>();
        objectHashMap.put("userId", spUtils.getString("userId", ""));
        // Unlike the other three methods, no cardId is sent.
        objectHashMap.put("cityId", "6170");
        objectHashMap.put("token", spUtils.getString("token", ""));
        Map<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timestamp, objectHashMap);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.applyCard(requestBody);
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "applyCard");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "applyCard");
                        ToastUtils.toast(msg);
                    }
                });
    }

    /**
     * 是否签约
     */
    public void getAuthorize(String keyX, String keyY) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> objectHashMap = new HashMap<>();
        objectHashMap.put("userId", spUtils.getString("userId", ""));
        objectHashMap.put("cityId", "6170");
        objectHashMap.put("token", spUtils.getString("token", ""));
        objectHashMap.put("cardId", spUtils.getString("CardId", ""));
        // keyX and keyY come from the caller and are sent next to the stored userId, token and
        // CardId.
        objectHashMap.put("keyX", keyX);
        objectHashMap.put("keyY", keyY);
        Map<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timestamp, objectHashMap);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.getAuthorize(requestBody);
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "getAuthorize");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "getAuthorize");
                        ToastUtils.toast(msg);
                    }
                });
    }

    /**
     * 取消签约
     */
    public void cardCancel() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> objectHashMap = new HashMap<>();
        // Sends the same stored fields as getBalance: userId, token and CardId with the fixed
        // cityId.
        objectHashMap.put("userId", spUtils.getString("userId", ""));
        objectHashMap.put("cityId", "6170");
        objectHashMap.put("token", spUtils.getString("token", ""));
        objectHashMap.put("cardId", spUtils.getString("CardId", ""));
        Map<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timestamp, objectHashMap);
        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiService _api = RetrofitClient.getInstance().create(ApiService.class);
        Observable<ResponseBody> observable = _api.cardCancel(requestBody);
        observable.compose(RxSchedulers.compose())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new BaseObservableNew(context) {
                    @Override
                    protected void onSuccess(String obj) {
                        iBaseView.loadDataSuccess(obj, "cardCancel");
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        iBaseView.loadDataError("", code, msg, "cardCancel");
                        ToastUtils.toast(msg);
                    }
                });
    }

}
