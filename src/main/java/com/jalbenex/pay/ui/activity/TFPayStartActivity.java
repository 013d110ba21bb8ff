/*
 * Starts a payment flow. It reads the "sign_params" extra and asks TFPayShakePresenter for a
 * public key. Routing then happens in hideLoading, which uses the "KEY_PAY_TYPE" extra to open the
 * QR page, request channel details or request pay channels. Each success callback opens the next
 * screen and finishes this one. Business and network errors, an empty channel list and cancel also
 * finish it.
 */
package com.jalbenex.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseActivity;
import com.jalbenex.pay.listener.callback.ChannelDetailsView;
import com.jalbenex.pay.listener.callback.PayChannelsView;
import com.jalbenex.pay.listener.callback.PayPageActions;
import com.jalbenex.pay.presenter.entity.ChannelDetailsData;
import com.jalbenex.pay.presenter.entity.TFGetPayChannelsBackBean;
import com.jalbenex.pay.presenter.imp.ChannelDetailsPresenter;
import com.jalbenex.pay.presenter.imp.TFPayChannelPresenter;
import com.jalbenex.pay.presenter.imp.TFPayShakePresenter;
import com.jalbenex.pay.ui.qr.activity.TFQrMainActivity;
import com.jalbenex.pay.utils.scy.TFShakeUtil;

public class TFPayStartActivity extends TFBaseActivity implements PayPageActions, PayChannelsView, ChannelDetailsView {
    private TFPayShakePresenter shakePresenter = null;
    private TFPayChannelPresenter channelPresenter = null;
    private ChannelDetailsPresenter channelDetailsPresenter = null;
    /**
     * Holds the intent's "sign_params" value, which is passed on to every route taken from here.
     */
    private String signParams = "";

    private void initPresenters() {
        shakePresenter = new TFPayShakePresenter(this, this);
        channelPresenter = new TFPayChannelPresenter(this, this);
        channelDetailsPresenter = new ChannelDetailsPresenter(this, this);
        addPresenters(shakePresenter, channelPresenter, channelDetailsPresenter);
        signParams = getIntent().getStringExtra("sign_params");
        // When the extra is missing or empty, no request is sent from here.
        if (!TextUtils.isEmpty(signParams)) {
            shakePresenter.requestPublicKey(signParams);
        }
    }

    @Override
    public void showLoading() {
        finish();
    }

    @Override
    public void hideLoading() {
        // 根据支付类型进入扫码页、请求通道详情或请求支付通道
        int payType = getIntent().getIntExtra("KEY_PAY_TYPE", 0);

        // A missing extra reads as 0, so only 1 and 2 take their own paths. Every other value,
        // including an absent one, falls through to the pay-channel request.
        if (1 == payType) {
            TFQrMainActivity.start(this, signParams);
            finish();
        } else if (2 == payType) {
            // The sign params go into the process-wide memory cache under "sign_params" for other
            // code to read. The QR branch skips this and passes them directly to TFQrMainActivity.
            CacheMemoryStaticUtils.put("sign_params", signParams);
            channelDetailsPresenter.requestSignAuth(signParams, 1);
        } else {
            CacheMemoryStaticUtils.put("sign_params", signParams);
            channelPresenter.requestPayChannels(signParams, 1);
        }
    }

    @Override
    public void onRetry() {
        // A retry asks for a token, not the public key requested in initPresenters.
        shakePresenter.requestToken();
    }

    @Override
    public void onPayChannelsNone() {
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    public void initView() {
        setContentView(R.layout.tf_pay_start_activity);
        TFShakeUtil.clearAll();
    }

    @Override
    public void onBusinessException(String message) {
        super.onBusinessException(message);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initPresenters, so TFShakeUtil.clearAll happens before
        // requestPublicKey is sent.
        initView();
        initPresenters();
    }

    @Override
    public void onNetWorkError() {
        super.onNetWorkError();
        finish();
    }

    @Override
    public void onGetPayChannelsSuccess(TFGetPayChannelsBackBean info) {
        // The channel list and sign params are handed to TFPayMainActivity, and this page is
        // finished so it leaves the back stack.
        Intent intent = new Intent(this, TFPayMainActivity.class);
        intent.putExtra("KEY_PAY_CHANNELS", info);
        intent.putExtra("sign_params", signParams);
        startActivity(intent);
        finish();
    }

    @Override
    public void onChannelDetailsSuccess(ChannelDetailsData channelDetailsData) {
        CheckOutActivity.start(this, channelDetailsData);
        finish();
    }
}
