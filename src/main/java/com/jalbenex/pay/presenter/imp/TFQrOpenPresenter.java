/*
 * Opens the payment-code feature for a member after a password check. openPaymentCode copies the
 * encrypted password fields, the partner and the outmemberno from a TFCheckPwdParamBean into a
 * form and posts it through RequestPlugin. The callback turns the decoded TFCheckPwdBackBean, or
 * the failure code, into one PwdCheckView callback.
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
 * 开通支付码的Presenter
 *
 */
public class TFQrOpenPresenter extends TFBasePresenter<PwdCheckView> {
    private Context mContext;
    private PwdCheckView mView;

    public TFQrOpenPresenter(Context context, PwdCheckView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * param must be non-null. Its getters are read as they are, so an empty field is sent empty.
     * Offline, only onNetWorkError fires and nothing is posted.
     */
    public void openPaymentCode(TFCheckPwdParamBean param) {
        if (!TFHttpUtil.isNetworkConnected(mContext)) {
            mView.onNetWorkError();
            return;
        }
        Map<String, String> mParams = new HashMap<>();
        mParams.put("clientRandom", param.getClientRandom());
        mParams.put("serverRandom", param.getServerRandom());
        mParams.put("encryptedValue", param.getEncryptedValue());
        mParams.put("partner", param.getPartner());
        mParams.put("outmemberno", param.getOutmemberno());

        RequestPlugin.getInstance().doRequest(mContext,
                TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl() + "/sdk/openMemberPaymentCode",
                mParams,
                TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFCheckPwdBackBean>(mContext) {
                    @Override
                    public void onSuccess(TFCheckPwdBackBean model) {
                        if (model != null) {
                            if (TFPayUtil.isHttpRstSuccess(model.getRetCode())) {
                                TFQrOpenPresenter.this.mView.onCheckPwdSuccess(model);
                            } else if ("3131".equals(model.getRetCode())||"3132".equals(model.getRetCode())) {
                                TFQrOpenPresenter.this.mView.onCheckPwdFailure(model.getRetCode(),model.getRetMsg());
                            } else {
                                TFQrOpenPresenter.this.mView.onBusinessException(model.getRetMsg());
                            }
                        } else {
                            TFQrOpenPresenter.this.mView.onDataException();
                        }
                    }

                    @Override
                    public void onFailure(String errorNo) {
                        super.onFailure(errorNo);
                        if ("9999".equals(errorNo)) {
                            TFQrOpenPresenter.this.mView.onNetWorkTimeout();
                        } else {
                            TFQrOpenPresenter.this.mView.onGeneralError(errorNo);
                        }
                    }
                },
                TFCheckPwdBackBean.class,
                true);
    }
}
