/*
 * Ties each ad type to a position number, the adapter class its network adapters extend, a manager
 * and a default builder. fromPosition turns a number back into a type, and getType reads the type
 * from a class's @API annotation. createManager and createDefaultBuilder make a new object on
 * every call.
 */
package com.yd.saas.base.type;

import android.content.Context;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.manager.AdViewBannerManager;
import com.yd.saas.base.manager.AdViewNativeManager;
import com.yd.saas.base.manager.AdViewSpreadManager;
import com.yd.saas.base.manager.AdViewTemplateManager;

/**
 * The ad types, each with its ad position number (as in preload lists), the adapter class its
 * networks implement (none for templates yet), its manager and its default builder.
 */
public enum AdType {
    Spread(1, AdViewSpreadAdapter.class),
    Banner(2, AdViewBannerAdapter.class),
    Native(3, AdViewNativeAdapter.class),
    /**
     * There is no adapter class here, so a BuilderAdLoader for this type passes null to
     * AdapterManager.loadAdapter.
     */
    Template(4, null);

    private final int position;
    private final Class<?> adapterClass;

    AdType(int position, Class<?> adapterClass) {
        this.position = position;
        this.adapterClass = adapterClass;
    }

    public Class<?> getAdapterClass() {
        return adapterClass;
    }

    /**
     * This is a linear search over the constants; an unknown number such as 0 or 5 gives null, so
     * callers must check the result.
     */
    public static AdType fromPosition(int position) {
        for (AdType type : values()) {
            if (type.position == position) return type;
        }
        return null;
    }

    /** The type named by the class's @API, or null. */
    public static AdType getType(Class<?> clazz) {
        API api = clazz.getAnnotation(API.class);
        return api == null ? null : api.value();
    }

    public Object createManager() {
        switch (this) {
            case Spread:
                return new AdViewSpreadManager();
            case Banner:
                return new AdViewBannerManager();
            case Native:
                return new AdViewNativeManager();
            // Template, the only constant without its own case, lands here, as would any constant
            // added without a case.
            default:
                return new AdViewTemplateManager();
        }
    }

    public BaseBuilder<?> createDefaultBuilder(Context context) {
        switch (this) {
            case Spread:
                return new InnerSpreadBuilder.Default(context);
            case Banner:
                return new InnerBannerBuilder.Default(context);
            case Native:
                return new InnerNativeBuilder.Default(context);
            default:
                return new InnerTemplateBuilder.Default(context);
        }
    }
}
