/*
 * Base RxJava observer for the network calls. Built with an Activity, it shows a cancelable
 * loading dialog at once, and next, complete and error each dismiss it again. Non-null values go
 * to the subclass through onHandleSuccess, while every error, whatever its cause, shows the same
 * time_out toast and is logged. The no-argument constructor leaves the dialog null, so those calls
 * run without one.
 */
package com.tordevia.pzh.net;

import android.app.Activity;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.MyApplication;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.tip.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @description RxJava基础观察者响应封装基类
 */
public abstract class BaseNormalObserver<T> implements Observer<T> {
    private final static String TAG = "Observer";

    private Activity activity;
    protected MiniLoadingDialog loading;

    protected BaseNormalObserver() {
    }

    protected BaseNormalObserver(Activity activity) {
        this.activity = activity;
        if (loading == null) {
            loading = new MiniLoadingDialog(activity, "加载中");
            loading.setCancelable(true);
        }
        // The dialog is shown only while the activity is not finishing, since a finishing window
        // can no longer host it.
        if (!this.activity.isFinishing() && !loading.isLoading()) {
            loading.show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        Logger.eTag(TAG,"onComplete");
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * @param t 请求后返回的数据实体类
     */
    @Override
    public void onNext(T t) {
        if (loading != null) {
            loading.dismiss();
        }
        if (t != null) {
            onHandleSuccess(t);
        }
    }

    protected abstract void onHandleSuccess(T t);

    /**
     * @param e 失败后的异常信息
     */
    @Override
    public void onError(Throwable e) {
        if (loading != null) {
            loading.dismiss();
        }

        ToastUtils.toast(MyApplication.getApplication().getString(R.string.time_out));
        Logger.eTag(TAG,"error:" + e.toString());
    }


}
