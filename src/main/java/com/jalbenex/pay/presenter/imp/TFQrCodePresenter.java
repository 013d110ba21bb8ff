/*
 * Requests a payment QR code from the server and reports the outcome to a QrCodeView.
 * requestQrCode first checks connectivity. It then builds a form from the caller's sign
 * parameters, the device IP and the shared static accountType, and posts it through RequestPlugin.
 * The anonymous RequestModelCallBack maps the decoded TFQrCodeBean, or the failure code, onto
 * exactly one view callback.
 */
package com.jalbenex.pay.presenter.imp;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.listener.callback.QrCodeView;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.network.security.DeviceIdUtil;
import com.jalbenex.pay.presenter.entity.TFQrCodeBean;
import com.jalbenex.pay.utils.Logger;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.TFPayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付码的Presenter
 *
 */
public class TFQrCodePresenter extends TFBasePresenter<QrCodeView> {
    private Context mContext;
    private QrCodeView mView;
    /**
     * Static, so every instance shares it and reads it only when a request is built. Set it before
     * calling requestQrCode; otherwise account_type carries whatever value was last assigned, or
     * null if none was.
     */
    public static String accountType;

    public TFQrCodePresenter(Context context, QrCodeView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * data is sent unchanged as sign_params. With no network the view gets onNetWorkError and no
     * request is made.
     */
    public void requestQrCode(String data) {
        if (!TFHttpUtil.isNetworkConnected(mContext)) {
            mView.onNetWorkError();
            return;
        }
        Logger.d("TFQrCodePresenter", "data " + data);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("sign_params", data);
        mParams.put("source_ip", DeviceIdUtil.getIpAddress(mContext));
        mParams.put("account_type", accountType);

        RequestPlugin.getInstance().doRequest(mContext,
                TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl() + "/sdk/getQRcode",
                mParams,
                TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFQrCodeBean>(mContext) {
                    @Override
                    public void onSuccess(TFQrCodeBean model) {
                        // A null model means nothing was decoded, so only onDataException fires
                        // and no result callback is reached.
                        if (model != null) {
                            String retCode = model.getRetCode();
                            // On a success code, an empty qrno goes to onQrCodePaid and a
                            // non-empty one goes to onQrCodeSuccess.
                            if (TFPayUtil.isHttpRstSuccess(retCode)) {
                                if (TextUtils.isEmpty(model.getQrno())) {
                                    TFQrCodePresenter.this.mView.onQrCodePaid(model);
                                } else {
                                    TFQrCodePresenter.this.mView.onQrCodeSuccess(model);
                                }
                            } else if ("3080".equals(retCode)) {
                                // "3080" is routed to onQrCodeExpired and "3081" to
                                // onQrCodeCancelled. Any other code shows the server message.
                                TFQrCodePresenter.this.mView.onQrCodeExpired(model);
                            } else if ("3081".equals(retCode)) {
                                TFQrCodePresenter.this.mView.onQrCodeCancelled(model);
                            } else {
                                TFQrCodePresenter.this.mView.onBusinessException(model.getRetMsg());
                            }
                        } else {
                            TFQrCodePresenter.this.mView.onDataException();
                        }
                    }

                    @Override
                    public void onFailure(String errorNo) {
                        super.onFailure(errorNo);
                        if ("9999".equals(errorNo)) {
                            TFQrCodePresenter.this.mView.onNetWorkTimeout();
                        } else {
                            TFQrCodePresenter.this.mView.onGeneralError(errorNo);
                        }
                    }
                },
                TFQrCodeBean.class,
                true);
    }
}
