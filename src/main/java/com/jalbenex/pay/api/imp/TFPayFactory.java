/*
 * Process-wide entry point that starts the payment screens and holds the state they read back. pay
 * parses the JSON parameters into a SignBean. pay, payAppointed and openQrCode store the callback
 * and start TFPayStartActivity with the raw string under "sign_params". openPage asks
 * TFOuterPagePresenter for a page address and acts as its OuterPageUrlView: it opens WebActivity
 * on success, or shows a toast and finishes the top activity on any error. Each launcher returns 0
 * once it starts work and -1 when input is missing. All state lives in one shared instance, so a
 * later call replaces the callback an earlier one stored.
 */
package com.jalbenex.pay.api.imp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.api.bean.SignBean;
import com.jalbenex.pay.api.contract.TFPayCallback;
import com.jalbenex.pay.listener.callback.OuterPageUrlView;
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean;
import com.jalbenex.pay.presenter.imp.TFOuterPagePresenter;
import com.jalbenex.pay.ui.activity.TFPayStartActivity;
import com.jalbenex.pay.widget.web.WebActivity;

/**
 * 支付工厂类，对外提供接口
 */
public class TFPayFactory implements OuterPageUrlView {

    /**
     * Created eagerly when the class is initialized, so the constructor's logging switch takes
     * effect on first use of getInstance.
     */
    private static final TFPayFactory instance = new TFPayFactory();

    /**
     * Set only by pay and setBean. After payAppointed or openQrCode it still holds the last values
     * stored, or null if neither ran.
     */
    private SignBean bean;
    private TFPayCallback mCallback = null;
    private String appId = "";

    private TFPayFactory() {
        /* 关闭日志 */
        LogUtils.getConfig().setLogSwitch(false);
    }

    /**
     * @return TFPayFactory的实例
     */
    public static TFPayFactory getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public SignBean getBean() {
        return bean;
    }

    public TFPayCallback getCallback() {
        return mCallback;
    }

    @Override
    public void onBusinessException(String errMsg) {
        ToastUtils.showShort(errMsg);
        // Errors close whichever activity ActivityUtils reports as topmost.
        ActivityUtils.getTopActivity().finish();
    }

    @Override
    public void onDataException() {
        ToastUtils.showShort(R.string.data_exception);
        ActivityUtils.getTopActivity().finish();
    }

    @Override
    public void onGeneralError(String errMsg) {
        ToastUtils.showShort(errMsg);
        ActivityUtils.getTopActivity().finish();
    }

    @Override
    public void onGetOuterPageUrlSuccess(TFGetPageUrlBackBean tfGetOuterUrlBackBean) {
        // The fetched page opens in a new WebActivity above the current top activity, and nothing
        // is finished here.
        WebActivity.start(ActivityUtils.getTopActivity(), tfGetOuterUrlBackBean.getPage_url());
    }

    @Override
    public void onNetWorkError() {
        ToastUtils.showShort(R.string.network_error);
        ActivityUtils.getTopActivity().finish();
    }

    @Override
    public void onNetWorkTimeout() {
        ToastUtils.showShort(R.string.network_timeout);
        ActivityUtils.getTopActivity().finish();
    }

    /**
     * 外部拉取后台传入的支付网址
     */
    public int openPage(Activity activity, String outerUrl) {
        if (activity == null || TextUtils.isEmpty(outerUrl)) {
            return -1;
        }
        TFOuterPagePresenter presenter = new TFOuterPagePresenter(activity, this);
        presenter.requestOuterPageUrl(outerUrl);

        return 0;
    }

    /**
     * 打开二维码页面
     */
    public int openQrCode(Activity activity, String qrParams, TFPayCallback callback) {
        // Unlike pay, this accepts a null callback and stores it as is.
        if (activity == null || TextUtils.isEmpty(qrParams)) {
            return -1;
        }
        mCallback = callback;
        Intent intent = new Intent(activity, TFPayStartActivity.class);
        intent.putExtra("sign_params", qrParams);
        // openQrCode sends pay type 1, payAppointed sends 2 and pay sends none. The three entry
        // points differ only in this extra and in which fields they set.
        intent.putExtra("KEY_PAY_TYPE", 1);

        activity.startActivity(intent);
        return 0;
    }

    /**
     * 外部调用支付，拉起支付的UI界面
     */
    public int pay(Activity baseActivity, String signParams, TFPayCallback callback) {

        if (baseActivity == null || TextUtils.isEmpty(signParams) || callback == null) {
            return -1;
        }
        // Parsing comes before the launch, so getBean already returns the new values when the
        // activity is started.
        bean = GsonUtils.fromJson(signParams, SignBean.class);
        mCallback = callback;
        // start PayStartActivity
        Intent intent = new Intent(baseActivity, TFPayStartActivity.class);
        intent.putExtra("sign_params", signParams);
        baseActivity.startActivity(intent);
        return 0;
    }

    /**
     * 外部调用支付，指向某个支付页面
     */
    public int payAppointed(Activity baseActivity, String signParams, TFPayCallback callback) {
        if (baseActivity == null || TextUtils.isEmpty(signParams) || callback == null) {
            return -1;
        }
        mCallback = callback;
        // start PayStartActivity
        Intent intent = new Intent(baseActivity, TFPayStartActivity.class);
        intent.putExtra("sign_params", signParams);
        intent.putExtra("KEY_PAY_TYPE", 2);
        baseActivity.startActivity(intent);
        return 0;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBean(SignBean bean) {
        this.bean = bean;
    }
}
