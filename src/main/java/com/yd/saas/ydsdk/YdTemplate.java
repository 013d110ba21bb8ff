/*
 * Template ad entry point: the nested Builder stores a context and an AdViewTemplateListener,
 * build passes that builder to YdTemplate, and requestAD starts loading through the inherited
 * request.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.manager.AdViewTemplateManager;
import com.yd.saas.base.type.AdType;

/**
 * 类描述:模板广告
 */
@API(AdType.Template)
public class YdTemplate extends BaseAPI<InnerTemplateBuilder<?>, AdViewTemplateManager> {


    public YdTemplate(InnerTemplateBuilder<?> builder) {
        super(builder);
    }

    public static class Builder extends InnerTemplateBuilder.Builder<YdTemplate.Builder, YdTemplate> {

        public Builder(Context context) {
            super(context);
            builder = this;
        }

        @Override
        public YdTemplate build() {
            return new YdTemplate(this);
        }

        /**
         * 添加模板广告监听
         */
        public YdTemplate.Builder setTemplateListener(AdViewTemplateListener listener) {
            // Writes the inherited listener field and returns this for chaining.
            this.listener = listener;
            return this;
        }
    }

    public void requestAD() {
        request();
    }


}
