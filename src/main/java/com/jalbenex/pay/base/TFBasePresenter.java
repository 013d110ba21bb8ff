/*
 * Base presenter that stores the context and view given at construction and drops the view on
 * ON_DESTROY. A subclass must therefore check view for null before calling back after its owner is
 * gone. onCreate and onLifecycleChanged are empty hooks.
 */
package com.jalbenex.pay.base;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Presenter基类，实现了生命周期
 */
public class TFBasePresenter<V extends BaseView> implements ITFBasePresenter {

    protected Context context;
    protected V view;

    public TFBasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    /** The context under the name the Kotlin presenters read (mContext). */
    protected Context getMContext() {
        return context;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        view = null;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }
}
