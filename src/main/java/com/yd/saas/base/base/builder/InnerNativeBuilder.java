/*
 * Builder for native ad requests that holds display size, sound, logo, timeout, stream, manual
 * reporting and ad count settings on top of the base key and context. Sound starts enabled and the
 * ad count at one. Width and height fall back to defaults when read, not when set. Failures go to
 * the native listener when one is set and are dropped otherwise. Default binds the type parameter
 * to itself so setters chain, and the abstract Builder adds Build<S> for subclasses.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

public abstract class InnerNativeBuilder<T> extends BaseBuilder<T> implements AdEventListener<AdViewNativeListener> {
    private boolean isStreamAd;
    private boolean showLogo;
    private int maxTimeoutSeconds;
    private int width;
    private int height;
    private boolean isManualReport;
    private boolean soundEnable = true;
    /**
     * Starts at one; setAdCount stores any value without bounds.
     */
    private int adCount = 1;
    protected AdViewNativeListener listener;

    public InnerNativeBuilder(Context context) {
        super(context);
    }

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public T setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
        return builder;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public T showLogo(boolean showLogo) {
        this.showLogo = showLogo;
        return builder;
    }

    public int getWidth() {
        // Only zero is replaced: unset or setWidth(0) reads as 690, while setWidth(-1) reads as
        // -1.
        return width == 0 ? 690 : width;
    }

    public T setWidth(int width) {
        this.width = width;
        return builder;
    }

    public int getHeight() {
        // Same rule as width: zero reads as 388.
        return height == 0 ? 388 : height;
    }

    public T setHeight(int height) {
        this.height = height;
        return builder;
    }

    /**
     * Stays 0 unless set; no default is substituted here.
     */
    public int getMaxTimeoutSeconds() {
        return maxTimeoutSeconds;
    }

    public T setMaxTimeoutSeconds(int maxTimeoutSeconds) {
        this.maxTimeoutSeconds = maxTimeoutSeconds;
        return builder;
    }

    public boolean isStreamAd() {
        return isStreamAd;
    }

    /**
     * Sets the same flag that isStreamAd returns.
     */
    public T setTTStreamAd(boolean streamAd) {
        isStreamAd = streamAd;
        return builder;
    }

    public boolean isManualReport() {
        return isManualReport;
    }

    public T setManualReport(boolean manualReport) {
        isManualReport = manualReport;
        return builder;
    }

    public int getAdCount() {
        return adCount;
    }

    public T setAdCount(int adCount) {
        this.adCount = adCount;
        return builder;
    }

    @Override
    public AdViewNativeListener getEventListener() {
        return listener;
    }

    @Override
    public void onAdFailed(YdError error) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        AdViewListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @API(AdType.Native)
    public static class Default extends InnerNativeBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Assigns builder so the setters above return this Default instead of null.
            builder = this;
        }
    }

    public static abstract class Builder<T, S> extends InnerNativeBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }
}
