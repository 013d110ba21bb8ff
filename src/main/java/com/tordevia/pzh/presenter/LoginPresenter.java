/*
 * Drives phone-number sign-in: getVerifyCode asks the server to send a code to a number, and
 * loginForRegister sends the number with that code to log in or register. Neither method reads
 * stored credentials. Each builds its field map and runs it through CryptValiUtils.getContentMap
 * with a millisecond timestamp, then posts it as JSON. It reports the reply to the view under the
 * method's own name as tag. The presenter keeps no state between the two calls, so the view must
 * pass the received code into loginForRegister itself.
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
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginPresenter<V extends IBaseView> extends BasePresenter {

    public LoginPresenter(IBaseView iBaseView, Activity activity) {
        super(iBaseView, activity);
    }


    public void loginForRegister(String phone, String verifyCode) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> dataMap = new HashMap<>();
        // The identity fields not gathered here are still sent as empty strings, so the body
        // always carries all six keys and only userPhone and verifyCode come from the caller.
        dataMap.put("userOtherId", "");
        dataMap.put("userName", "");
        dataMap.put("userIdCardNo", "");
        dataMap.put("userPhone", phone);
        dataMap.put("isRealName", "");
        dataMap.put("verifyCode", verifyCode);
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, dataMap);

        JSONObject jsonObject = new JSONObject(contentMap);
        // The media type names no charset, so OkHttp encodes the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .loginForRegister(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservableNew(context) {

            @Override
            protected void onSuccess(String o) {
                iBaseView.loadDataSuccess(o, "loginForRegister");
            }

            @Override
            protected void onFail(String ret, String msg) {
                // Errors reach the view tagged loginForRegister and the message is also shown as a
                // toast.
                iBaseView.loadDataError("", ret, msg, "loginForRegister");
                ToastUtils.toast(msg);
            }
        });
    }


    public void getVerifyCode(String mobile) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("mobile", mobile);
        // verifyType is fixed at "1" for every code requested through this method.
        dataMap.put("verifyType", "1");
        HashMap<String, String> contentMap = CryptValiUtils.getInstance().getContentMap(timeStamp, dataMap);

        JSONObject jsonObject = new JSONObject(contentMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitClient.getInstance().create(ApiService.class)
                .getVerifyCode(body)
                .compose(RxSchedulers.compose())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) context)))).subscribe(new BaseObservableNew(context) {

            @Override
            protected void onSuccess(String o) {
                iBaseView.loadDataSuccess(o, "getVerifyCode");
            }

            @Override
            protected void onFail(String ret, String msg) {
                iBaseView.loadDataError("", ret, msg, "getVerifyCode");
                ToastUtils.toast(msg);
            }
        });
    }
}
