/*
 * Confirms a payment for a transaction on a chosen channel. reservePay sends transaction_id and
 * trans_channel, plus a channel-specific JSON "map" built by addChannelParams. On success it
 * caches two values and then tells the PayView. The cache keys written here are the ones
 * TFPayResultActivity reads to decide whether to offer its user-info update button.
 */
package com.jalbenex.pay.presenter.imp;

import android.content.Context;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.listener.callback.PayView;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.presenter.entity.TFPayParamBean;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.TFPayUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认支付请求
 *
 */
public class TFToPayPresenter extends TFBasePresenter<PayView> {
    private final Context mContext;
    private final PayView mView;

    public TFToPayPresenter(Context context, PayView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * param must be non-null. Offline, the view gets onNetWorkError and nothing is sent.
     */
    public void reservePay(TFPayParamBean param) {
        if (!TFHttpUtil.isNetworkConnected(mContext)) {
            mView.onNetWorkError();
            return;
        }
        Map<String, String> mParams = new HashMap<>();
        mParams.put("transaction_id", param.getTransaction_id());
        String transChannel = param.getTrans_channel();
        mParams.put("trans_channel", transChannel);
        // Runs after trans_channel is put, and decides from that same value what "map" holds, or
        // whether it is added at all.
        addChannelParams(param, mParams, transChannel);
        RequestPlugin.getInstance().doRequest(mContext,
                TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl() + "/sdk/reservatePay",
                mParams,
                TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFPayBackBean>(mContext) {
                    @Override
                    public void onSuccess(TFPayBackBean model) {
                        if (model != null) {
                            if (TFPayUtil.isHttpRstSuccess(model.getRetCode())) {
                                // Both cache writes happen before onPaySuccess, so anything
                                // started from that callback already finds them. The completeness
                                // flag is stored under the same string the result screen uses as
                                // its broadcast action, and that screen treats a missing flag as
                                // true.
                                CacheMemoryStaticUtils.put("android.intent.action.updateUserInfoSuccess", Boolean.valueOf(model.isElement_complete()));
                                CacheMemoryStaticUtils.put("UPDATE_USER_INFO_URL", model.getElement_url());
                                TFToPayPresenter.this.mView.onPaySuccess(model);
                            } else {
                                // Any non-success code only surfaces the server message; nothing
                                // is cached.
                                TFToPayPresenter.this.mView.onBusinessException(model.getRetMsg());
                            }
                        } else {
                            TFToPayPresenter.this.mView.onDataException();
                        }
                    }

                    @Override
                    public void onFailure(String errorNo) {
                        super.onFailure(errorNo);
                        if ("9999".equals(errorNo)) {
                            TFToPayPresenter.this.mView.onNetWorkTimeout();
                        } else {
                            TFToPayPresenter.this.mView.onGeneralError(errorNo);
                        }
                    }
                },
                TFPayBackBean.class,
                true);
    }

    /**
     * Adds a "map" entry holding a JSON object. For "wallet" and "coin_purse" it holds the member
     * number from TFPayFactory's bean. For any other channel, including null, it holds seqid as a
     * string: seqid 5 gives {"seqid":"5"}, and seqid 0 adds no map at all.
     */
    private void addChannelParams(TFPayParamBean param, Map<String, String> mParams, String transChannel) {
        if ("wallet".equals(transChannel) || "coin_purse".equals(transChannel)) {
            Map<String, String> map = new HashMap<>();
            map.put("outmemberno", TFPayFactory.getInstance().getBean().getOutmemberno());
            mParams.put("map", new JSONObject(map).toString());
        } else {
            if (param.getSeqid() != 0) {
                Map<String, String> map = new HashMap<>();
                map.put("seqid", param.getSeqid() + "");
                mParams.put("map", new JSONObject(map).toString());
            }
        }
    }
}
