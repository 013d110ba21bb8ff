/*
 * Base class for ad-network adapters: it holds the ad source and context, checks readiness in
 * load, then hands the real request to the subclass's handle. Subclasses report results through
 * onLoadedEvent or disposeError, which forward success or failure to an AdViewAdapter bound to the
 * strategy manager. Request, response, click and display events go to ReportHelper. setCache drops
 * the activity and the manager binding and freezes the ad source until showAd or clearCache clears
 * the flag.
 */
package com.yd.saas.base.adapter.base;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Supplier;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

public abstract class BaseAdAdapter<S extends AdViewListener> implements AdapterAPI, ReportEventListener {
    private final String TAG;
    private Context mContext;
    /**
     * The Activity is held weakly, and setContext keeps only its application context in mContext,
     * so an adapter that outlives the screen does not pin it.
     */
    private WeakReference<Activity> activityRef;
    protected AdSource mAdSource;
    private AdViewAdapter mAdAdapter;
    private boolean isCache;
    /**
     * Boot time taken in load; onLoadedEvent subtracts it to get responseTime.
     */
    private long reqTime;

    public BaseAdAdapter() {
        TAG = CommConstant.getObjTag(this);
        isCache = false;
        createAdapter();
    }

    /**
     * Creates the AdViewAdapter lazily; setCache nulls it, so the setters below create it again
     * before use.
     */
    private void createAdapter() {
        if (mAdAdapter == null) {
            mAdAdapter = new AdViewAdapter();
        }
    }

    public abstract String getKey();

    public Context getContext() {
        return mContext;
    }

    @Override
    public BaseAdAdapter<S> setContext(Context context) {
        // For an Activity, the Activity goes into the weak ref and its application context is
        // stored instead; a non-Activity context is stored as given and leaves activityRef
        // unchanged.
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
            context = context.getApplicationContext();
        }
        this.mContext = context;
        return this;
    }

    protected String getAppId() {
        return getAdSource().app_id;
    }

    protected String getPosId() {
        return getAdSource().tagid;
    }

    @Override
    public AdSource getAdSource() {
        return mAdSource;
    }

    @Override
    public BaseAdAdapter<S> setAdSource(AdSource adSource) {
        // While cached, the new source is ignored and no AdViewAdapter is recreated, so the cached
        // ad keeps its original source.
        if (isCache) {
            return this;
        }
        mAdSource = adSource;
        createAdapter();
        if (mAdAdapter != null) {
            mAdAdapter.biddingRestAdSource(adSource);
        }
        return this;
    }

    /**
     * 绑定策略层
     */
    @Override
    public BaseAdAdapter<S> setAdAdapter(AdViewManager adAdapter) {
        createAdapter();
        if (mAdAdapter != null) {
            mAdAdapter.setAdViewManager(adAdapter);
        }
        return this;
    }

    protected void disposeError(YdError error) {
        // Reads mAdSource, so setAdSource must have been called first; the numeric adv_id and code
        // become strings in ErrorInfo.
        LogcatUtil.d(TAG, "disposeError: " + new YdError(error.getCode(), error.getMsg()));
        ErrorInfo info = new ErrorInfo();
        info.adv_id = mAdSource.adv_id + "";
        info.tagid = mAdSource.tagid;
        info.code = error.getCode() + "";
        info.msg = error.getMsg();
        disposeError(info);
    }

    protected void disposeError(ErrorInfo error) {
        // Does nothing after setCache has cleared mAdAdapter.
        if (mAdAdapter != null)
            mAdAdapter.onFailed(this, error);
    }

    protected void setECPM(int eCPM) {
        // Negative prices clamp to zero, e.g. -5 stores 0 and 120 stores 120.
        mAdSource.price = Math.max(eCPM, 0);
    }

    /**
     * 此方法处理C2S返回的价格出现异常时导致的崩溃
     */
    protected void bindC2SBidECPM(Supplier<Integer> eCPM) {
        // Runs only for C2S bidding sources; if the supplier throws, price stays 0 and is stored
        // as 0.
        if (getAdSource().isC2SBidAd && eCPM != null) {
            int price = 0;
            try {
                price = eCPM.get();
            } catch (Exception e) {
                e.printStackTrace();
                LogcatUtil.e(TAG, "bindC2SBidECPM is exception, " + getAdSource());
            }
            mAdSource.price = Math.max(price, 0);
        }
    }

    @Override
    public void load() {
        Activity activity = getActivityOrNull();
        // A missing context, or a subclass requiring an Activity whose weak ref is unset or
        // cleared, fails at once through onAdFailed, with no request report and no reqTime.
        if (mContext == null || (isCheckActivity() && activity == null)) {
            onAdFailed(YdError.create("adapter is not ready, context exception"));
            return;
        }
        // The timestamp and request report come before handle, so a response that arrives at once
        // still measures from the start.
        reqTime = DeviceUtil.getBootTime();
        onRequest();
        handle(activity);
    }

    protected boolean isCheckActivity() {
        return false;
    }

    protected abstract void handle(Activity activity);

    public abstract void onAdFailed(YdError error);

    @Override
    public void showAd() {
        // Showing the ad uses up the cache, so setAdSource works again afterwards.
        isCache = false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isCache() {
        return isCache;
    }

    @Override
    public void setCache() {
        isCache = true;
        // Dropping these keeps a cached adapter from holding the Activity or reporting to the
        // manager that loaded it.
        activityRef = null;
        mAdAdapter = null;
    }

    @Override
    public void clearCache() {
        isCache = false;
    }

    @Override
    public void reportRequestShow() {
        ReportHelper.getInstance().reportRequestShow(mAdSource);
    }

    protected void onRequest() {
        ReportHelper.getInstance().reportRequest(mAdSource);
    }

    @Override
    public void onLoadedEvent() {
        // Both times come from DeviceUtil.getBootTime, so responseTime is in its units.
        mAdSource.responseTime = DeviceUtil.getBootTime() - reqTime;
        ReportHelper.getInstance().reportResponse(mAdSource);
        if (mAdAdapter != null)
            mAdAdapter.onSuccess(this);
    }

    @Override
    public void onClickedEvent() {
        ReportHelper.getInstance().reportClick(mAdSource);
    }

    @Override
    public void onShowEvent() {
        ReportHelper.getInstance().reportDisplay(mAdSource);
    }

    protected Optional<Activity> getActivityValid() {
        // Unlike getActivityOrNull, this also rejects an Activity that is finishing.
        return Optional.ofNullable(activityRef)
                .map(WeakReference::get)
                .filter(activity -> !activity.isFinishing());
    }

    protected Activity getActivityOrNull() {
        return activityRef != null ? activityRef.get() : null;
    }

}
