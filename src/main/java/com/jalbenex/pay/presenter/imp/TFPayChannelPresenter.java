/*
 * Asks the server for the available payment channels: requestPayChannels cleans the caller's sign
 * parameters, posts them with the display type to signAuth, and reports the outcome to
 * PayChannelsView. On success it also stores the order number, amount, goods name and transaction
 * id in the static memory cache under fixed keys, for other code to read later.
 */
package com.jalbenex.pay.presenter.imp;

import android.content.Context;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.listener.callback.PayChannelsView;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.presenter.entity.TFGetPayChannelsBackBean;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.TFPayUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 支付方式的主持者
 */
public class TFPayChannelPresenter extends TFBasePresenter<PayChannelsView> {

    public TFPayChannelPresenter(Context context, PayChannelsView view) {
        super(context, view);
    }

    /**
     * 请求支付的通道
     */
    public void requestPayChannels(String signParams, int showDefaultType) {
        if (!TFHttpUtil.isNetworkConnected(context)) {
            view.onNetWorkError();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // object stays null only when signParams is not valid JSON; a missing partner key throws
        // from getString after object is set, so the request still goes ahead.
        JSONObject object = null;
        try {
            object = new JSONObject(signParams);
            String partner = object.getString("partner");
            // An empty partner, or one given as the text "null", is dropped instead of being sent,
            // e.g. {"partner":"","a":1} goes out as {"a":1}.
            if (partner == null || partner.equals("null") || partner.isEmpty()) {
                object.remove("partner");
            }
        } catch (JSONException e) {
            LogUtils.e("参数异常");
        }
        if (object == null) {
            view.onNetWorkError();
            return;
        }
        params.put("sign_params", object.toString());
        params.put("show_default_type", showDefaultType+"");
        RequestPlugin.getInstance().doRequest(context, TFHttpUtil.getMainUrl() + TFHttpUtil.getSubUrl()
                        + "/sdk/signAuth", params, TFHttpUtil.getHttpCommHeader(),
                new RequestModelCallBack<TFGetPayChannelsBackBean>(context) {
                    @Override
                    public void onSuccess(TFGetPayChannelsBackBean bean) {
                        if (bean != null) {
                            if (TFPayUtil.isHttpRstSuccess(bean.getRetCode())) {
                                // The view is told before the cache is filled, so code run inside
                                // onGetPayChannelsSuccess still sees the previously cached values.
                                view.onGetPayChannelsSuccess(bean);
                                CacheMemoryStaticUtils.put("OUT_TRADE_NO", bean.getOut_trade_no());
                                CacheMemoryStaticUtils.put("TOTAL_FEE", bean.getTotal_fee());
                                CacheMemoryStaticUtils.put("GOODS_NAME", bean.getGoods_name());
                                CacheMemoryStaticUtils.put("transaction_id", bean.getTransaction_id());

                            } else {
                                view.onBusinessException(bean.getRetMsg());
                                // Once the request has been sent, every failure path ends in
                                // onPayChannelsNone after its specific error call, so the view
                                // always receives that signal.
                                view.onPayChannelsNone();
                            }
                        } else {
                            view.onDataException();
                            view.onPayChannelsNone();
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
                        view.onPayChannelsNone();
                    }
                }, TFGetPayChannelsBackBean.class);
    }

}
