/*
 * Receives the results of fetching and of checking a captcha: a success callback for each step, or
 * onCaptchaFailure with a code and message.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaBackBean;
import com.jalbenex.pay.presenter.entity.TFGetCaptchaBackBean;

/**
 * 获取验证码回调
 */
public interface CaptchaView extends BaseView {

    void onGetCaptchaSuccess(TFGetCaptchaBackBean tfGetCaptchaBackBean);

    void onCheckCaptchaSuccess(TFCheckCaptchaBackBean tfCheckCaptchaBackBean);

    void onCaptchaFailure(String code, String errMsg);
}
