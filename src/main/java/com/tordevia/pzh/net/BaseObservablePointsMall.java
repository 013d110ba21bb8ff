/*
 * Observer for the points-mall backend, whose JSON reports success as msgCode 1000 with the
 * payload under results. Success passes the results text to onSuccess. Any other msgCode, and any
 * read or JSON failure, goes to onFail, with -1 marking failures raised on the client. Unlike the
 * other envelopes, no code here triggers a re-login.
 */
package com.tordevia.pzh.net;

import android.app.Activity;
import android.content.Context;

import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城
 */
public abstract class BaseObservablePointsMall extends BaseNormalObserver<ResponseBody> {
    private Context context;
    private final static String TAG = "BaseObservablePointsMall";
    private Context activity;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();


    protected BaseObservablePointsMall() {
    }

    protected BaseObservablePointsMall(Activity context) {
        super(context);
        this.context = context;


    }

    @Override
    protected void onHandleSuccess(ResponseBody stringResponse) {
        String result = null;

        if (stringResponse != null) {
            try {
                result = stringResponse.string();
                Logger.eTag("0000", "积分商城后台返回整体数据--" + result);
                JSONObject pointsMallData = new JSONObject(result);

                // results is optional, so a success without it calls onSuccess with an empty
                // string.
                String data = "";

                if (pointsMallData.has("results")) {
                    data = pointsMallData.getString("results");
                }

                // A missing msgCode, or a missing msg on an error reply, throws JSONException and
                // becomes onFail(-1, ...).
                int code = pointsMallData.getInt("msgCode");
                if (1000 == code) {
                    onSuccess(data);
                } else {
                    onFail(code, pointsMallData.getString("msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                onFail(-1, e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                onFail(-1, e.getMessage());
            }
        }
    }


    protected abstract void onSuccess(String result);

    protected abstract void onFail(long state, String data);
}
