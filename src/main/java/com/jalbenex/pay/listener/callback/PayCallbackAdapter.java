/*
 * Gives every PwdCheckView and BaseView callback an empty body, so a subclass overrides only the
 * ones it needs. Any callback it leaves alone, errors included, is silently ignored.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean;

/**
 * 输入密码Callback
 */
public abstract class PayCallbackAdapter implements PwdCheckView {

    @Override
    public void onCheckPwdSuccess(TFCheckPwdBackBean tfCheckPwdBackBean) {

    }

    @Override
    public void onCheckPwdFailure(String code, String errMsg) {
    }

    @Override
    public void onBusinessException(String errMsg) {

    }

    @Override
    public void onDataException() {

    }

    @Override
    public void onGeneralError(String errMsg) {

    }

    @Override
    public void onNetWorkError() {

    }

    @Override
    public void onNetWorkTimeout() {

    }
}
