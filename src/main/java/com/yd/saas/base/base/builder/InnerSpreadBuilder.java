/*
 * Collects a splash request's settings and routes its failures. onAdFailed always goes to the
 * event listener. onLoadFailed goes to the load listener only when that listener also handles load
 * events. Setters return the builder field, so chained calls keep the concrete subclass type.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdLoadEvent;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

/**
 * Splash settings: the container the ad goes in (unless a SpreadLoadListener takes the ad), and
 * its height in dp or, when 0, a share of the screen height (whole screen by default).
 */
public abstract class InnerSpreadBuilder<T> extends BaseBuilder<T> implements AdEventListener<AdViewSpreadListener>, AdLoadEvent {
    protected AdViewSpreadListener listener;
    protected SpreadLoadListener spreadLoadListener;
    private ViewGroup container;
    private float screenPercentage = 1f;
    private int height;

    public InnerSpreadBuilder(Context context) {
        super(context);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public T setContainer(ViewGroup container) {
        this.container = container;
        return builder;
    }

    public float getScreenPercentage() {
        return screenPercentage;
    }

    public T setScreenPercentage(float screenPercentage) {
        this.screenPercentage = screenPercentage;
        return builder;
    }

    public int getHeight() {
        return height;
    }

    public T setHeight(int height) {
        this.height = height;
        return builder;
    }

    public SpreadLoadListener getSpreadLoadListener() {
        return spreadLoadListener;
    }

    @Override
    public AdViewSpreadListener getEventListener() {
        return listener;
    }

    @Override
    public void onAdFailed(YdError error) {
        // With no listener set, the failure is dropped.
        if (listener != null) listener.onAdFailed(error);
    }

    /** A load failure goes to a SpreadLoadEventListener when there is one. */
    @Override
    public void onLoadFailed(YdError error) {
        // A plain SpreadLoadListener cannot take errors, so the failure falls back to the event
        // listener through onAdFailed.
        if (spreadLoadListener instanceof AdLoadEvent) ((AdLoadEvent) spreadLoadListener).onLoadFailed(error);
        else onAdFailed(error);
    }

    /**
     * Ready-to-use splash builder, marked with the splash ad type.
     */
    @API(AdType.Spread)
    public static class Default extends InnerSpreadBuilder<Default> {
        public Default(Context context) {
            super(context);
            // Setters return builder, so pointing it here makes them return this Default for
            // chaining.
            builder = this;
        }
    }

    /**
     * Base for builders whose build() produces an object of type S.
     */
    public static abstract class Builder<T, S> extends InnerSpreadBuilder<T> implements Build<S> {
        public Builder(Context context) {
            super(context);
        }
    }
}
