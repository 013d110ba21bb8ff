/*
 * Splash ad entry point: the nested Builder gathers a context, a display listener and a load
 * listener, and build turns it into a YdSpread whose requestSpread starts loading through
 * BaseAPI.request. setSpreadLoadListener and setSpreadLoadEventListener write the same
 * spreadLoadListener field, so whichever is called last replaces the other. After build,
 * setSpreadListener and setListener can still change listeners, but only when the stored builder
 * is a YdSpread.Builder. The sound and splash-eye calls read the manager through a local copy and
 * do nothing while it is null.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SpreadLoadEventListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.manager.AdViewSpreadManager;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;

/**
 * 类描述:开屏广告
 */
@API(AdType.Spread)
public class YdSpread extends BaseAPI<InnerSpreadBuilder<?>, AdViewSpreadManager> {


    public YdSpread(InnerSpreadBuilder<?> builder) {
        super(builder);
    }

    public static class Builder extends InnerSpreadBuilder.Builder<YdSpread.Builder, YdSpread> {

        public Builder(Context context) {
            super(context);
            builder = this;
        }

        @Override
        public YdSpread build() {
            // Casts the inherited builder field, which the constructor set to this builder.
            return new YdSpread((InnerSpreadBuilder)builder);
        }


        /**
         * 添加开屏广告监听
         */
        public YdSpread.Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread.Builder setSpreadLoadListener(SpreadLoadListener spreadLoadListener) {
            this.spreadLoadListener = spreadLoadListener;
            return this;
        }

        /**
         * Stored in the same field as setSpreadLoadListener, so only the listener from the later
         * call is kept.
         */
        public YdSpread.Builder setSpreadLoadEventListener(SpreadLoadEventListener spreadLoadListener) {
            this.spreadLoadListener = spreadLoadListener;
            return this;
        }

    }

    public void requestSpread() {
        request();
    }


    /**
     * 启用声音
     *
     * @param enable true 启用
     */
    public void setSoundEnable(boolean enable) {
        // A local copy keeps the null check and the call on the same reference even if the field
        // changes in between.
        BuilderLoadManager manager = this.manager;
        if (manager != null) {
            ((AdViewSpreadManager) manager).setSoundEnable(enable);
        }
    }

    /**
     * 获得眼睛对象，没有时返回空
     *
     * @return ...
     */
    public ISplashEyeAd getSplashEyeAd() {
        BuilderLoadManager manager = this.manager;
        if (manager != null) {
            // Returns null when no manager exists yet, as well as whatever the manager returns.
            return ((AdViewSpreadManager) manager).getSplashEyeAd();
        }
        return null;
    }

    public void setSpreadListener(AdViewSpreadListener spreadListener) {
        BaseBuilder builder = this.builder;
        // For any other builder type the listener is silently not applied.
        if (builder instanceof YdSpread.Builder) {
            ((YdSpread.Builder) builder).setSpreadListener(spreadListener);
        }
    }

    /**
     * Sets both listeners. The load listener overwrites any SpreadLoadEventListener set earlier,
     * since both share one field.
     */
    public void setListener(SpreadLoadListener spreadLoadListener, AdViewSpreadListener spreadListener) {
        BaseBuilder builder = this.builder;
        if (builder instanceof YdSpread.Builder) {
            ((YdSpread.Builder) builder).setSpreadListener(spreadListener);
            ((YdSpread.Builder) builder).setSpreadLoadListener(spreadLoadListener);
        }
    }


}
