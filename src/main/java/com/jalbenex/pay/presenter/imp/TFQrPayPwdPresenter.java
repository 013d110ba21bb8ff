/*
 * Pays with a payment code after password entry. payWithPwdAndCode sends the same encrypted
 * password fields as opening the code, plus the qrno of the code being paid, and maps the server
 * reply onto PwdCheckView. It keeps no fields of its own and uses the context and view held by
 * TFBasePresenter.
 */
package com.jalbenex.pay.presenter.imp;

import android.content.Context;

import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.listener.callback.PwdCheckView;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean;
import com.jalbenex.pay.presenter.entity.TFCheckPwdParamBean;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.TFPayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付码支付的Presenter
 *
 */
public class TFQrPayPwdPresenter extends TFBasePresenter<PwdCheckView> {
    public TFQrPayPwdPresenter(Context context, PwdCheckView view) {
        super(context, view);
    }

    public void payWithPwdAndCode(TFCheckPwdParamBean param) {
        if (!TFHttpUtil.isNetworkConnected(context)) {
            // Offline, the view gets onNetWorkError and no request is sent.
            view.onNetWorkError();
            return;
        }
        Map<String, String> mParams = new HashMap<>();
        mParams.put("clientRandom", param.getClientRandom());
        mParams.put("serverRandom", param.getServerRandom());
        mParams.put("encryptedValue", param.getEncryptedValue());
        mParams.put("partner", param.getPartner());
        mParams.put("outmemberno", param.getOutmemberno());
        // qrno is the one field added beyond those TFQrOpenPresenter sends. It ties the password
        // check to the code being paid.
        mParams.put("qrno", param.getQrno());

        RequestPlugin.getInstance().doRequest(context,
                TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl() + "/sdk/handlePwdAndCodePay",
                mParams,
                TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFCheckPwdBackBean>(context) {
                    @Override
                    public void onSuccess(TFCheckPwdBackBean model) {
                        if (model != null) {
                            if (TFPayUtil.isHttpRstSuccess(model.getRetCode())) {
                                TFQrPayPwdPresenter.this.view.onCheckPwdSuccess(model);
                            } else if ("3131".equals(model.getRetCode())||"3132".equals(model.getRetCode())||"6606".equals(model.getRetCode())) {
                                TFQrPayPwdPresenter.this.view.onCheckPwdFailure(model.getRetCode(),model.getRetMsg());
                            } else {
                                TFQrPayPwdPresenter.this.view.onBusinessException(model.getRetMsg());
                            }
                        } else {
                            // No decoded model, so onDataException is reported.
                            TFQrPayPwdPresenter.this.view.onDataException();
                        }
                    }

                    @Override
                    public void onFailure(String errorNo) {
                        super.onFailure(errorNo);
                        if ("9999".equals(errorNo)) {
                            TFQrPayPwdPresenter.this.view.onNetWorkTimeout();
                        } else {
                            TFQrPayPwdPresenter.this.view.onGeneralError(errorNo);
                        }
                    }
                },
                TFCheckPwdBackBean.class,
                true);
    }
}
