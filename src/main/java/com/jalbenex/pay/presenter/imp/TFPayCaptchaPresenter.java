/*
 * Drives a two-step verification-code exchange: requestCaptcha asks the server for a code and
 * checkCaptcha submits the code the user entered. Both post to the same handleCode endpoint and
 * are told apart by the handletype parameter. Each method stops early with onNetWorkError when
 * there is no network, otherwise builds a string map and hands it to RequestPlugin with a
 * callback. The callback turns the reply into one CaptchaView call: success, a captcha failure for
 * two specific codes, a business exception for any other code, or a data exception when no bean
 * arrives.
 */
package com.jalbenex.pay.presenter.imp;

import android.content.Context;

import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.listener.callback.CaptchaView;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaBackBean;
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaParamBean;
import com.jalbenex.pay.presenter.entity.TFGetCaptchaBackBean;
import com.jalbenex.pay.presenter.entity.TFGetCaptchaParamBean;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.TFPayUtil;

import java.util.HashMap;

public class TFPayCaptchaPresenter extends TFBasePresenter<CaptchaView> {

    /**
     * These hold the same objects given to the base constructor; the callbacks below use these
     * fields.
     */
    private final CaptchaView captchaView;
    private final Context captchaContext;

    public TFPayCaptchaPresenter(Context context, CaptchaView view) {
        super(context, view);
        this.captchaContext = context;
        this.captchaView = view;

    }

    /**
     * 请求获取验证码
     */
    public void requestCaptcha(TFGetCaptchaParamBean paramBean) {
        if (!TFHttpUtil.isNetworkConnected(captchaContext)) {
            captchaView.onNetWorkError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the seqid into text, since the params map holds
        // only strings.
        params.put("seqid", "" + paramBean.getSeqid());
        // handletype "0" marks this as the request for a code; checkCaptcha sends "1" to the same
        // URL.
        params.put("handletype", "0");
        params.put("transaction_id", paramBean.getTransaction_id());
        RequestPlugin.getInstance().doRequest(captchaContext, TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl()
                        + "/sdk/handleCode", params, TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFGetCaptchaBackBean>(captchaContext) {
                    @Override
                    public void onSuccess(TFGetCaptchaBackBean bean) {
                        if (bean != null) {
                            if (TFPayUtil.isHttpRstSuccess(bean.getRetCode())) {
                                captchaView.onGetCaptchaSuccess(bean);
                            } else if ("3131".equals(bean.getRetCode()) || "3132".equals(bean.getRetCode())) {
                                captchaView.onCaptchaFailure(bean.getRetCode(), bean.getRetMsg());
                            } else {
                                captchaView.onBusinessException(bean.getRetMsg());
                            }
                        } else {
                            captchaView.onDataException();
                        }
                    }

                    @Override
                    public void onFailure(String contentString) {
                        // The base callback's own failure handling runs first; then a content
                        // string of "9999" is reported as a timeout and anything else as a general
                        // error carrying that string.
                        super.onFailure(contentString);
                        if ("9999".equals(contentString)) {
                            captchaView.onNetWorkTimeout();
                        } else {
                            captchaView.onGeneralError(contentString);
                        }
                    }
                }, TFGetCaptchaBackBean.class);
    }

    /**
     * 请求校验验证码
     */
    public void checkCaptcha(TFCheckCaptchaParamBean paramBean) {
        if (!TFHttpUtil.isNetworkConnected(captchaContext)) {
            captchaView.onNetWorkError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("seqid", "" + paramBean.getSeqid());
        params.put("handletype", "1");
        // Only the check carries the code the user typed, under the sms key.
        params.put("sms", paramBean.getSms());
        params.put("transaction_id", paramBean.getTransaction_id());
        // Same endpoint as requestCaptcha; here the reply maps to TFCheckCaptchaBackBean and
        // success goes to onCheckCaptchaSuccess instead.
        RequestPlugin.getInstance().doRequest(captchaContext, TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl()
                        + "/sdk/handleCode", params, TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFCheckCaptchaBackBean>(captchaContext) {
                    @Override
                    public void onSuccess(TFCheckCaptchaBackBean bean) {
                        if (bean != null) {
                            if (TFPayUtil.isHttpRstSuccess(bean.getRetCode())) {
                                captchaView.onCheckCaptchaSuccess(bean);
                            } else if ("3131".equals(bean.getRetCode()) || "3132".equals(bean.getRetCode())) {
                                captchaView.onCaptchaFailure(bean.getRetCode(), bean.getRetMsg());
                            } else {
                                captchaView.onBusinessException(bean.getRetMsg());
                            }
                        } else {
                            captchaView.onDataException();
                        }
                    }

                    @Override
                    public void onFailure(String contentString) {
                        super.onFailure(contentString);
                        if ("9999".equals(contentString)) {
                            captchaView.onNetWorkTimeout();
                        } else {
                            captchaView.onGeneralError(contentString);
                        }
                    }
                }, TFCheckCaptchaBackBean.class);
    }
}
