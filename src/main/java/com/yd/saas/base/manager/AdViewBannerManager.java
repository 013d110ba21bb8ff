/*
 * Loads banner ads through BuilderLoadManager and puts each received view into one FrameLayout,
 * which the app listener receives once. When the builder's auto-slide interval is positive and the
 * valid adapter is an InnerNativeBannerAdapter, a one-shot Timer reloads the ad after that many
 * seconds. Each later receipt, or a failure after the first receipt, schedules the next reload, so
 * the reloads form a chain. destroy cancels the timer.
 */
package com.yd.saas.base.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

import java.util.Timer;
import java.util.TimerTask;

public class AdViewBannerManager extends BuilderLoadManager<InnerBannerBuilder<?>, AdViewBannerAdapter, AdViewBannerListener> {

    /**
     * Timer for the next scheduled reload; it is null when no refresh is pending and after
     * cancelRefresh.
     */
    private Timer mTimer;

    public AdViewBannerManager() {
        super(AdType.Banner);
    }

    private void cancelRefresh() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void innerAutoRefresh() {
        // A null timer means refresh was cancelled, so a task that is already running on the timer
        // thread does nothing.
        if (mTimer == null) {
            return;
        }
        this.restManagerLoad(AdType.Banner);
    }

    private void setRefresh() {
        // The interval is in seconds: for example, 30 schedules the reload 30000 ms later, and 0
        // or a negative value disables auto-refresh.
        int t = getBuilder().getAutoSlideInterval();
        if (t > 0) {
            final AdViewBannerAdapter adapter = getValidAdapterOrNull();
            if (adapter instanceof InnerNativeBannerAdapter) {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        innerAutoRefresh();
                    }
                };
                // Cancelling first keeps at most one reload pending, because each received ad or
                // failure calls setRefresh again.
                cancelRefresh();
                mTimer = new Timer();
                mTimer.schedule(timerTask, t * 1000L);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        this.cancelRefresh();
    }

    /**
     * Static, so all banner manager instances share one lazily created cache.
     */
    private static AdAdapterCache<AdViewBannerAdapter> cacheAdapters;

    @Override
    public AdAdapterCache<AdViewBannerAdapter> getCaches() {
        if (null == cacheAdapters) {
            cacheAdapters = new AdAdapterCache<>();
        }
        return cacheAdapters;
    }

    @Override
    protected AdViewBannerListener initProxyEventListener(InnerBannerBuilder<?> builder) {
        final AdViewBannerListener adViewAdInterface = builder.getEventListener();
        return new AdViewBannerListener() {
            private final FrameLayout banner;
            private boolean isLoaded = false;

            {
                banner = new FrameLayout((Context) getContextOpt().get());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                banner.setLayoutParams(lp);
            }

            @Override
            public void onAdClick(String dpDeeplink) {
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdClick(dpDeeplink);
            }

            @Override
            public void onAdExposure() {
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdExposure();
            }

            @Override
            public void onAdFailed(YdError ydError) {
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onAdFailed(ydError);
                // A failure before the first banner schedules no refresh; after the first banner,
                // a failed refresh still reschedules, so the cycle continues.
                if (isLoaded) {
                    AdViewBannerManager.this.setRefresh();
                }
            }

            @Override
            public void onClosed() {
                ViewParent parent = banner.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(banner);
                }
                if (null == adViewAdInterface) {
                    return;
                }
                adViewAdInterface.onClosed();
            }

            @Override
            public void onReceived(View view) {
                banner.removeAllViews();
                banner.addView(view);
                // Only the first banner is reported to the app; refreshed views replace the
                // container's content in place, so the app's view updates without another
                // callback.
                if (!isLoaded) {
                    isLoaded = true;
                    // With no app listener, the first load returns before setRefresh, so no
                    // refresh is ever scheduled.
                    if (null == adViewAdInterface) {
                        return;
                    }
                    adViewAdInterface.onReceived(banner);
                }
                AdViewBannerManager.this.setRefresh();
            }
        };
    }
}
