/*
 * Sets up a shared key with the server in two steps whose order matters. requestPublicKey sends
 * the sign parameters and the app package name, stores the returned public key through TFShakeUtil
 * and calls onRetry. requestToken then reads that stored key, encrypts a freshly generated local
 * key with it and sends the result; on reply it decrypts the returned token with the local key and
 * saves it as the ptoken. TFShakeUtil is the state shared between the two calls and between each
 * request and its callback.
 */
package com.jalbenex.pay.presenter.imp;

import security.crypto.cipher.symmetric.util.CryptoUtil;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.listener.callback.PayPageActions;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.presenter.entity.TFGetTFPayPKeyBackBean;
import com.jalbenex.pay.presenter.entity.TFGetTFPayTokenBackBean;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.TFPayUtil;
import com.jalbenex.pay.utils.scy.Base64;
import com.jalbenex.pay.utils.scy.RSAKeysUtil;
import com.jalbenex.pay.utils.scy.TFShakeUtil;

import java.util.HashMap;

public class TFPayShakePresenter extends TFBasePresenter<PayPageActions> {

    public TFPayShakePresenter(Context context, PayPageActions view) {
        super(context, view);
    }

    /**
     * 先获取公钥，填充起来
     */
    public void requestPublicKey(String signParams) {
        if (!TFHttpUtil.isNetworkConnected(context)) {
            view.onNetWorkError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("signParams", signParams);
        params.put("bundle_id", AppUtils.getAppPackageName());
        // This URL is built from the main URL alone, without the getSubUrl() part the other
        // endpoints use.
        RequestPlugin.getInstance().doRequest(context, TFHttpUtil.getMainUrl() + "tianfupay/sdk/getSdkPublicKey",
                params, TFHttpUtil.getHttpCommHeader(), new RequestModelCallBack<TFGetTFPayPKeyBackBean>(context) {
                    @Override
                    public void onSuccess(TFGetTFPayPKeyBackBean bean) {
                        if (bean != null) {
                            if (TFPayUtil.isHttpRstSuccess(bean.getRetCode())) {
                                TFShakeUtil.savePublicKey(bean.getPublic_key());
                                // onRetry comes after the key is saved, so whatever it triggers
                                // can already read the public key.
                                view.onRetry();
                            } else {
                                view.onBusinessException(bean.getRetMsg());
                                view.showLoading();
                            }
                        } else {
                            view.onDataException();
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onFailure(String contentString) {
                        super.onFailure(contentString);
                        view.onGeneralError(contentString);
                        view.showLoading();
                    }
                }, TFGetTFPayPKeyBackBean.class);
    }

    /**
     * 用公钥加密本地密钥，获取令牌
     */
    public void requestToken() {
        if (!TFHttpUtil.isNetworkConnected(context)) {
            view.onNetWorkError();
            return;
        }
        String privateKey16 = TFShakeUtil.generatePrivateKey16();
        String publicKey = TFShakeUtil.getPublicKey();
        // Without the public key from requestPublicKey there is nothing to encrypt with, so the
        // method returns before any request is made.
        if (TextUtils.isEmpty(privateKey16) || TextUtils.isEmpty(publicKey)) {
            return;
        }
        // The request carries only the local key encrypted with the server's public key.
        String encrypt_key = RSAKeysUtil.encryptEncryptStrByPublicKey(privateKey16, publicKey);
        if (TextUtils.isEmpty(encrypt_key)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("encrypt_key", encrypt_key);
        RequestPlugin.getInstance().doRequest(context, TFHttpUtil.getMainUrl() + "tianfupay/sdk/getSdkToken",
                params, TFHttpUtil.getHttpCommHeader(), new RequestModelCallBack<TFGetTFPayTokenBackBean>(context) {
                    @Override
                    public void onSuccess(TFGetTFPayTokenBackBean bean) {
                        if (bean != null) {
                            if (TFPayUtil.isHttpRstSuccess(bean.getRetCode())) {
                                // Reads the local key back from TFShakeUtil rather than from the
                                // outer variable; it must be the key encrypted above, or the token
                                // will not decrypt correctly.
                                String privateKey16 = TFShakeUtil.getPrivateKey16();
                                if (TextUtils.isEmpty(bean.getToken()) || TextUtils.isEmpty(privateKey16)) {
                                    view.onDataException();
                                    view.onCancel();
                                    return;
                                }
                                try {
                                    // The token arrives as Base64 text; its decoded bytes are
                                    // decrypted with the UTF-8 bytes of the local key and read
                                    // back as a UTF-8 string.
                                    byte[] decrypt = CryptoUtil.decrypt(privateKey16.getBytes("UTF-8"), Base64.decode(bean.getToken()));
                                    String ptoken = new String(decrypt, "UTF-8");
                                    TFShakeUtil.savePToken(ptoken);
                                    view.hideLoading();
                                } catch (Exception e) {
                                    view.onDataException();
                                    view.onCancel();
                                }
                            } else {
                                view.onBusinessException(bean.getRetMsg());
                                view.onCancel();
                            }
                        } else {
                            view.onDataException();
                            view.onCancel();
                        }
                    }

                    @Override
                    public void onFailure(String contentString) {
                        super.onFailure(contentString);
                        if ("9999".equals(contentString)) {
                            view.onNetWorkTimeout();
                        } else {
                            view.onGeneralError(contentString);
                        }
                        // Every failed or rejected token request ends in onCancel, while only a
                        // saved ptoken leads to hideLoading.
                        view.onCancel();
                    }
                }, TFGetTFPayTokenBackBean.class);
    }
}
