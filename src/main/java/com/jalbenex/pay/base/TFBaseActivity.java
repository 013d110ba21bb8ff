/*
 * Base activity whose BaseView callbacks only show a short toast, using either the passed message
 * or a fixed string resource. A subclass overrides a callback when an error needs more than a
 * message.
 */
package com.jalbenex.pay.base;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;

/**
 * 所有的Activity都要继承的基类
 */
public abstract class TFBaseActivity extends AppCompatActivity implements BaseView {

    /**
     * 将需要交给系统生命周期管理的Presenter加入管理，自动注册
     */
    protected void addPresenters(TFBasePresenter... presenters) {
        // Each presenter observes this activity's lifecycle. A presenter added after creation is
        // still brought up to the current state, so its onCreate runs at registration. A call with
        // no arguments registers nothing.
        for (TFBasePresenter presenter : presenters) {
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onBusinessException(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void onDataException() {
        ToastUtils.showShort(getString(R.string.data_exception));
    }

    @Override
    public void onGeneralError(String errMsg) {
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void onNetWorkError() {
        ToastUtils.showShort(getString(R.string.network_error));
    }

    @Override
    public void onNetWorkTimeout() {
        ToastUtils.showShort(getString(R.string.network_timeout));
    }
}
