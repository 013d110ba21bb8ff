/*
 * Builder for banner requests that adds width, height and an auto slide interval to the base key
 * and context. A failure goes to the banner listener when one is set and is dropped otherwise.
 * Default fixes the type parameter to itself so chained setters return Default, while the nested
 * abstract Builder also implements Build<S> for subclasses that produce their own S.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

public abstract class InnerBannerBuilder<T> extends BaseBuilder<T> implements AdEventListener<AdViewBannerListener> {
    private float width;
    private float height;
    private int autoSlideInterval;
    /**
     * No setter is declared here; while it stays null, onAdFailed discards errors.
     */
    protected AdViewBannerListener listener;

    public InnerBannerBuilder(Context context) {
        super(context);
    }

    public float getWidth() {
        return width;
    }

    public T setWidth(float width) {
        this.width = width;
        return builder;
    }

    public float getHeight() {
        return height;
    }

    public T setHeight(float height) {
        this.height = height;
        return builder;
    }

    @Override
    public AdViewBannerListener getEventListener() {
        return listener;
    }

    public int getAutoSlideInterval() {
        return autoSlideInterval;
    }

    public T setAutoSlideInterval(int autoSlideInterval) {
        this.autoSlideInterval = autoSlideInterval;
        return builder;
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

    @API(AdType.Banner)
    public static class Default extends InnerBannerBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Without this assignment every chained setter would return null.
            builder = this;
        }
    }

    public static abstract class Builder<T, S> extends InnerBannerBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }
}
