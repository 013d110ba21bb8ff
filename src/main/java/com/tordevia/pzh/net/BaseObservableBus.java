/*
 * Observer for responses that are used whole: it reads the body into a string and hands it to
 * onSuccess without checking any status code, leaving all parsing to the subclass.
 */
package com.tordevia.pzh.net;

import android.app.Activity;

import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 直接返回整体数据的基类
 */
public abstract class BaseObservableBus extends BaseNormalObserver<ResponseBody> {
    private Activity context;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();

    protected BaseObservableBus() {
    }

    protected BaseObservableBus(Activity context) {
        super(context);
        this.context = context;


    }

    @Override
    protected void onHandleSuccess(ResponseBody stringResponse) {
        String result = null;

        if (stringResponse != null) {
            try {
                // string() reads the whole body, so it can be called only once; a read failure
                // goes to onFail with the exception's simple class name as the error code.
                result = stringResponse.string();
                Logger.eTag("0000", "后台返回整体数据--" + result);
                onSuccess(result);
            } catch (IOException e) {
                e.printStackTrace();
                onFail(e.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    protected abstract void onSuccess(String result);

    protected abstract void onFail(String errorCode, String message);
}
