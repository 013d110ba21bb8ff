/*
 * Self-rendered (native) ad entry point: the nested Builder collects a context and an
 * AdViewNativeListener and builds a YdNative, whose requestNative starts loading through
 * BaseAPI.request, while the sound and video controls hand the inherited manager and the call to
 * run on it to Check.checkNull.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.manager.AdViewNativeManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.util.Check;

/**
 * 类描述:自渲染
 */
@API(AdType.Native)
public class YdNative extends BaseAPI<InnerNativeBuilder<?>, AdViewNativeManager> {


    public YdNative(InnerNativeBuilder<?> builder) {
        super(builder);
    }

    public static class Builder extends InnerNativeBuilder.Builder<YdNative.Builder, YdNative> {

        public Builder(Context context) {
            super(context);
            // Stores itself in the inherited builder field so that field refers to this concrete
            // builder.
            builder = this;
        }

        @Override
        public YdNative build() {
            // The built ad keeps this builder, including any listener set on it.
            return new YdNative(this);
        }

        /**
         * 添加自渲染监听
         *
         * @param listener ...
         * @return ...
         */
        public YdNative.Builder setNativeListener(AdViewNativeListener listener) {
            // Writes the inherited listener field and returns this so calls can be chained before
            // build.
            this.listener = listener;
            return this;
        }
    }

    public void requestNative() {
        request();
    }

    /**
     * @param enable true 启用声音
     */
    public void setSoundEnable(boolean enable) {
        // The lambda parameter shadows the field and receives the manager passed to
        // Check.checkNull.
        Check.checkNull(manager, manager -> {
            manager.setSoundEnable(enable);
        });
    }

    public void resumeVideo() {

        Check.checkNull(manager, manager -> manager.resumeVideo());
    }

    public void pauseVideo() {

        Check.checkNull(manager, manager -> {
            manager.pauseVideo();
        });
    }

    public void startVideo() {

        Check.checkNull(manager, manager -> {
            manager.startVideo();
        });
    }

    public void resume() {
        Check.checkNull(manager, manager -> {
            manager.resume();
        });
    }

    public void stopVideo() {

        Check.checkNull(manager, manager -> manager.stopVideo());
    }


}
