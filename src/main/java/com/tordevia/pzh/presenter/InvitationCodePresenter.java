/*
 * Sends the two invitation-code requests to the server, one fetching the current user's code and
 * one submitting a code, and forwards each reply to the view. Both methods read the saved user id
 * and token from SettingSPUtils. They pass them with a millisecond timestamp through
 * CryptValiUtils.getContentMap and post the resulting map as a JSON body. The reply goes back
 * through loadDataSuccess or loadDataError with a tag naming the call, so one view can tell the
 * replies apart.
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

/**
 * 邀请码
 */
public class InvitationCodePresenter<V extends IBaseView> extends BasePresenter {
    /**
     * Preference store used by both requests; userId and token are read from it on each call
     * rather than captured when the presenter is built.
     */
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();

    public InvitationCodePresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
    }

    public void getInvitationCode() {
        // Milliseconds since the epoch, as a decimal string; it is handed to getContentMap beside
        // the data rather than put into dataMap.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> dataMap = new HashMap<>();
        // A missing stored userId or token falls back to an empty string, so the request is still
        // sent with empty values.
        dataMap.put("userId", spUtils.getString("userId", ""));
        dataMap.put("token", spUtils.getString("token", ""));
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, dataMap);

        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The context must implement LifecycleOwner or this cast throws ClassCastException;
        // AutoDispose then disposes the subscription when that lifecycle ends, so callbacks do not
        // reach a finished screen.
        RetrofitClient.getInstance().create(ApiService.class)
                .getInvitationCede(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservableNew(context) {

            @Override
            protected void onSuccess(String o) {
                iBaseView.loadDataSuccess(o, "getInvitationCode");
            }

            @Override
            protected void onFail(String ret, String msg) {
                // The failure is both handed to the view under the same tag and shown as a toast,
                // so views need not display msg themselves.
                iBaseView.loadDataError("", ret, msg, "getInvitationCode");
                ToastUtils.toast(msg);
            }
        });
    }


    public void addInvitationCode(String code) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", spUtils.getString("userId", ""));
        // The caller's code is sent unchanged as shareCode; nothing here trims it or rejects an
        // empty or null value.
        dataMap.put("shareCode", code);
        dataMap.put("token", spUtils.getString("token", ""));

        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, dataMap);

        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .addInvitationCede(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservableNew(context) {

            @Override
            protected void onSuccess(String o) {
                iBaseView.loadDataSuccess(o, "addInvitationCode");
            }

            @Override
            protected void onFail(String ret, String msg) {
                iBaseView.loadDataError("", ret, msg, "addInvitationCode");
                ToastUtils.toast(msg);
            }
        });
    }
}
