/*
 * Keeps template ad request settings (width, height, ad count, layout type) in a generic fluent
 * builder and passes load failures to an AdViewTemplateListener. Each setter stores its value and
 * returns the inherited `builder` field, so calls chain with the concrete type T. Default makes
 * that work by pointing `builder` at itself. Builder<T, S> also makes a subclass a Build<S>.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

public abstract class InnerTemplateBuilder<T> extends BaseBuilder<T> implements AdEventListener<AdViewTemplateListener> {
    private int width, height;
    private int adCount;
    private int layoutType;
    protected AdViewTemplateListener listener;

    public InnerTemplateBuilder(Context context) {
        super(context);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Returns `builder` rather than `this` so the chained type is the subclass T, not this
     * abstract type.
     */
    public T setWidth(int width) {
        this.width = width;
        return builder;
    }

    public T setHeight(int height) {
        this.height = height;
        return builder;
    }

    public T setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return builder;
    }

    public T setAdCount(int adCount) {
        this.adCount = adCount;
        return builder;
    }

    @Override
    public AdViewTemplateListener getEventListener() {
        return listener;
    }

    @Override
    public void onAdFailed(YdError error) {
        // With no listener set, the failure is dropped without any report.
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @API(AdType.Template)
    public static class Default extends InnerTemplateBuilder<InnerTemplateBuilder.Default> {
        public Default(Context context) {
            super(context);
            // Without this assignment the chained setters would return the inherited `builder`
            // value rather than this instance.
            builder = this;
        }
    }

    /**
     * Keeps the fluent type T separate from S, the result type that Build produces.
     */
    public static abstract class Builder<T, S> extends InnerTemplateBuilder<T> implements Build<S> {
        public Builder(Context context) {
            super(context);
        }
    }
}
