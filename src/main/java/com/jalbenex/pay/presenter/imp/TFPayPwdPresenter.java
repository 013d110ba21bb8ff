/*
 * Sends the user's encrypted password for checking: checkPwd copies the client and server random
 * values, the encrypted value, channel, transaction id and seqid from the param bean into a map
 * and posts them to handlePwdAndSms. Any reply code other than success goes to onCheckPwdFailure
 * with its message, with no codes singled out as in the captcha flow.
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

public class TFPayPwdPresenter extends TFBasePresenter<PwdCheckView> {

    /**
     * The same objects passed to the base constructor, kept for use in the request callback.
     */
    private final PwdCheckView pwdView;
    private final Context pwdContext;

    public TFPayPwdPresenter(Context context, PwdCheckView view) {
        super(context, view);
        this.pwdContext = context;
        this.pwdView = view;
    }

    public void checkPwd(TFCheckPwdParamBean paramBean) {
        if (!TFHttpUtil.isNetworkConnected(pwdContext)) {
            pwdView.onNetWorkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("clientRandom", paramBean.getClientRandom());
        params.put("serverRandom", paramBean.getServerRandom());
        params.put("encryptedValue", paramBean.getEncryptedValue());
        params.put("trans_channel", paramBean.getTrans_channel());
        params.put("transaction_id", paramBean.getTransaction_id());
        // Empty-string concatenation turns the seqid into text so it fits the string map.
        params.put("seqid", "" + paramBean.getSeqid());
        RequestPlugin.getInstance().doRequest(pwdContext, TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl()
                        + "/sdk/handlePwdAndSms", params, TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFCheckPwdBackBean>(pwdContext) {
                    @Override
                    public void onSuccess(TFCheckPwdBackBean bean) {
                        String code = bean.getRetCode();
                        if (TFPayUtil.isHttpRstSuccess(code)) {
                            pwdView.onCheckPwdSuccess(bean);
                        } else {
                            // Both the code and the message go to the view, leaving it to decide
                            // per code what to show.
                            pwdView.onCheckPwdFailure(code, bean.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(String contentString) {
                        // After the base handling, "9999" is reported as a timeout and any other
                        // string as a general error.
                        super.onFailure(contentString);
                        if ("9999".equals(contentString)) {
                            pwdView.onNetWorkTimeout();
                        } else {
                            pwdView.onGeneralError(contentString);
                        }
                    }
                }, TFCheckPwdBackBean.class, true);
    }
}
