package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerTemplateListener;

/**
 * 模板广告
 */
public interface AdViewTemplateListener extends AdViewListener, InnerTemplateListener {
}
