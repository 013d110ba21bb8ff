/*
 * Registry that maps integer adapter types to no-arg constructors of T. At construction it loads
 * the class names SPILoader lists for registerClass(), keeps those assignable to T that carry
 * @Advertiser, and stores their public constructors. loadAdapter instantiates by type, then tries
 * a named class, then falls back to the entry for type 5. It returns null if nothing is found or
 * the constructor throws.
 */
package com.yd.saas.base.adapter.manager;

import android.text.TextUtils;

import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.SPILoader;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class APIManager<T> {

    private final Map<Integer, Constructor<T>> adapters = new HashMap<>();

    private Constructor<T> register(int type, Class<T> tClass) throws NoSuchMethodException {
        // getConstructor needs a public no-arg constructor, or NoSuchMethodException ends
        // registration; a later class with the same type replaces the earlier one.
        Constructor<T> constructor = tClass.getConstructor();
        adapters.put(type, constructor);
        return constructor;
    }

    private void register(Class<T> tClass) {
        try {
            Advertiser advertiser = tClass.getAnnotation(Advertiser.class);
            if (advertiser == null) return;
            int type = advertiser.value();
            // Key classes are only logged, never registered.
            for (Class<?> keyClazz : advertiser.keyClass()) {
                if (keyClazz == Object.class) continue;
                LogcatUtil.d(keyClazz.toString());
            }
            // A value of -1 falls back to custom; if both are -1, the class registers under -1.
            if (type == -1) {
                type = advertiser.custom() == -1 ? type : advertiser.custom();
            }
            register(type, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract Class<?> registerClass();

    private void registerAdapter(Class<T> tClass) {
        for (String spi : SPILoader.loadSPINames(tClass.getClassLoader(), registerClass())) {
            try {
                Class<T> tc = (Class<T>) Class.forName(spi);
                // The cast above is unchecked, so this test is what keeps classes that are not T
                // out of the map.
                if (tClass.isAssignableFrom(tc)) {
                    register(tc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Constructor<T> registerCustom(int type, String name) {
        try {
            Class<T> tClass = (Class<T>) Class.forName(name);
            // Stored under the requested type, so later calls for that type skip Class.forName.
            return register(type, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public APIManager(Class<T> tClass) {
        // registerClass() is called from this constructor, before the subclass's fields are
        // initialised, so it can only return a value that does not depend on them.
        registerAdapter(tClass);
    }

    /**
     * 加载接入的API
     *
     * @param type  API的模式标志
     * @param cName 广告平台Adapter的全类名
     */
    public T loadAdapter(int type, String cName) {
        Constructor<T> constructor = adapters.get(type);
        //未注册时尝试加载自定义的适配器
        if (constructor == null && !TextUtils.isEmpty(cName)) {
            constructor = registerCustom(type, cName);
        }
        //仍找不到时使用类型5的适配器兜底
        if (constructor == null) {
            constructor = adapters.get(5);
        }
        if (constructor != null) {
            try {
                return constructor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
