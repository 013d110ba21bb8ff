/*
 * Receives the random value fetched for password entry; errors go through BaseView.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFPwdRandomBean;

/**
 * 获取密码随机数
 */
public interface PwdRandomView extends BaseView {

    void onPwdRandomSuccess(TFPwdRandomBean tfPwdRandomBean);
}
