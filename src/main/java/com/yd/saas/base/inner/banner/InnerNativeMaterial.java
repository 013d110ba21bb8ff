package com.yd.saas.base.inner.banner;

import java.util.List;

/**
 * 自渲染广告素材抽象类
 */
public interface InnerNativeMaterial {

    /**
     * 素材类型
     */
    enum Type {
        // 空类型
        NULL,
        // 单图
        SING_IMG,
        // 组图
        GROUP_IMG,
        // 视频
        VIDEO,
    }

    /**
     * 包括单图和组图
     *
     * @return image url list
     */
    List<String> getImageBindList();

    /**
     * title
     *
     * @return title
     */
    String getTitle();

    /**
     * desc
     *
     * @return desc
     */
    String getDesc();

    /**
     * 广告组件类型
     *
     * @return Type
     */
    Type getType();
}
