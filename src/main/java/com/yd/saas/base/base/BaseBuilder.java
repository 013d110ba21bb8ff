/*
 * Common state for ad request builders: a key and a weakly held context. Setters return the
 * builder field, which concrete subclasses set to themselves so calls chain with their own type.
 * isValid needs both a live context and a non-empty key.
 */
package com.yd.saas.base.base;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.config.exception.YdError;

import java.lang.ref.WeakReference;

public abstract class BaseBuilder<T> implements AdViewListener {
    private String key;
    protected T builder;
    private final WeakReference<Context> contextRef;

    public BaseBuilder(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public String getKey() {
        return key;
    }

    public T setKey(String key) {
        this.key = key;
        // Returns null unless a subclass has assigned builder.
        return builder;
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public T getBuilder() {
        return builder;
    }

    public boolean isValid() {
        return contextRef.get() != null && !TextUtils.isEmpty(key);
    }

    @Override
    public abstract void onAdFailed(YdError error);
}
