package com.yd.saas.base.adapter;

import android.content.Context;

import com.yd.saas.base.adapter.manager.APIManager;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.type.AdType;

import java.util.HashMap;
import java.util.Map;

/**
 * One adapter registry per adapter base class, filled from the adapters listed under
 * META-INF/services/com.yd.saas.base.base.AdapterAPI.
 */
public class AdapterManager {
    private static final Map<Class<?>, APIManager<?>> MANAGERS = new HashMap<>();

    public static void preInitAdapter(Context context) {
        for (AdType type : AdType.values()) {
            if (type.getAdapterClass() != null) get(type.getAdapterClass());
        }
    }

    /** A new adapter for the network id (or the named class), or null when none fits. */
    public static <T> T loadAdapter(Class<T> base, int advId, String className) {
        return base == null ? null : get(base).loadAdapter(advId, className);
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> APIManager<T> get(Class<T> base) {
        APIManager<T> manager = (APIManager<T>) MANAGERS.get(base);
        if (manager == null) {
            manager = new APIManager<T>(base) {
                @Override
                protected Class<?> registerClass() {
                    return AdapterAPI.class;
                }
            };
            MANAGERS.put(base, manager);
        }
        return manager;
    }
}
