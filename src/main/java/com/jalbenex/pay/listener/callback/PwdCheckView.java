/*
 * Receives the outcome of checking the payment password: the response bean on success, or a code
 * and message on failure.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean;

/**
 * 验证支付密码回调
 */
public interface PwdCheckView extends BaseView {

    void onCheckPwdSuccess(TFCheckPwdBackBean tfCheckPwdBackBean);

    void onCheckPwdFailure(String code, String errMsg);
}
