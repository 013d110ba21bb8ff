/*
 * Base fragment that keeps its host as a TFBaseActivity and, like that activity, shows a short
 * toast for each BaseView error. Presenters registered through addPresenters follow the fragment's
 * own lifecycle, so their view is cleared when the fragment is destroyed, not when the activity
 * is.
 */
package com.jalbenex.pay.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;

/**
 * 所有的Fragment都要继承的基类
 */
public class TFBaseFragment extends Fragment implements BaseView {

    /**
     * Null until onAttach runs, and getMActivity returns this same reference.
     */
    protected TFBaseActivity activity;

    /** The host activity under the name the Kotlin fragments read (mActivity). */
    protected TFBaseActivity getMActivity() {
        return activity;
    }

    /**
     * 将需要交给系统生命周期管理的Presenter加入管理，自动注册
     */
    protected void addPresenters(TFBasePresenter... presenters) {
        for (TFBasePresenter presenter : presenters) {
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not extend TFBaseActivity, so
        // every activity hosting these fragments must extend it.
        activity = (TFBaseActivity) context;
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
    public void onDestroy() {
        super.onDestroy();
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
