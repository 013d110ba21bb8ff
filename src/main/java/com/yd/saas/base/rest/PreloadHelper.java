/*
 * Preloads a list of placements one at a time. requestAd handles the entry at the static index: it
 * reports a preload traffic request, creates the ad type's manager and default builder, and calls
 * preload with a callback that moves on through next. Entries whose type is unknown, or whose
 * manager, builder or context is unavailable, are skipped at once. requestPreloadAd starts the
 * chain only once per process, because isRequest is only ever set to true.
 */
package com.yd.saas.base.rest;

import android.content.Context;

import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.manager.api.ManagerAPI;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.PreAdPlace;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 广告预加载工具
 */
public class PreloadHelper {
    private static PreloadHelper sInstance;
    private static int index = 0;
    private static boolean isRequest = false;
    /**
     * Captured once, on the first getInstance call. It prefers the preload activity and otherwise
     * uses the context from DeviceUtil, held weakly so the activity can still be collected.
     */
    private static WeakReference<Context> contextRef;

    /**
     * The synchronized method already serialises callers, so exactly one instance is created even
     * though the inner block does not check again.
     */
    public static synchronized PreloadHelper getInstance() {
        if (null == sInstance) {
            synchronized (PreloadHelper.class) {
                sInstance = new PreloadHelper();
                if (DeviceUtil.preloadAcitity != null) {
                    contextRef = new WeakReference<>(DeviceUtil.preloadAcitity);
                } else {
                    contextRef = new WeakReference<>(DeviceUtil.getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Advances the shared index and stops quietly after the last entry.
     */
    private void next(List<PreAdPlace> preAdPlaces) {
        index++;
        if (index < preAdPlaces.size()) {
            requestAd(preAdPlaces);
        }
    }

    private void requestAd(List<PreAdPlace> preAdPlaces) {
        // A null entry ends the chain here. next is not called, so later entries are not
        // preloaded.
        PreAdPlace preAdPlace = preAdPlaces.get(index);
        if (preAdPlace == null) {
            return;
        }
        AdPlace adPlace = preAdPlace.getAdPlace();
        AdType type = AdType.fromPosition(preAdPlace.getPosition());
        if (type == null) {
            //暂不支持的广告类型
            next(preAdPlaces);
            return;
        }

        String place_id_ = adPlace.place_id;
        // Each preload gets a new track id, and the report is flagged as a preload request.
        String track_id_ = DeviceUtil.getReqID(place_id_);
        ConfigHelper.getInstance().sdkTrafficReq(adPlace.req_id, place_id_, adPlace.group_id,
                adPlace.test_id, track_id_, true);
        Context context = contextRef.get();
        //创建管理类
        ManagerAPI manager = (ManagerAPI) type.createManager();
        if (manager != null && context != null) {
            //创建builder
            BaseBuilder baseBuilder = type.createDefaultBuilder(context);
            if (baseBuilder != null) {
                // The chain continues only when the manager invokes this callback. If it never
                // does, the remaining entries are not loaded.
                manager.preload(baseBuilder, adPlace, () -> next(preAdPlaces));
                return;
            }
        }
        next(preAdPlaces);
    }

    /**
     * An empty list returns without setting isRequest, so a later call can still start preloading.
     * Example: for three entries, index 0 is preloaded here and each callback advances to 1 and
     * then 2.
     */
    public synchronized void requestPreloadAd(List<PreAdPlace> preAdPlaces) {
        if (isRequest) {
            LogcatUtil.d("YdSDK-Preload", "PreloadAd has been requested");
            return;
        }
        if (preAdPlaces.isEmpty()) {
            return;
        }
        index = 0;
        requestAd(preAdPlaces);
        isRequest = true;
    }
}
