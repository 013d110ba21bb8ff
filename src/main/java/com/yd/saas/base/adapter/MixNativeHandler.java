/*
 * Base for mixed native ad adapters that choose their load routine by reflection. A subclass marks
 * load methods with MixNativeLoad, giving a style and a type. The first time a concrete class
 * loads, those methods are indexed in a static map keyed by class, style and type. load picks the
 * method from the ad source's style and type (or the overrides), calls init, then invokes it with
 * no arguments, with the activity, or with the activity and the AdSource. Subclasses report
 * results through handleAd or handleListAd; these turn the SDK object into a NativeAd and pass
 * success or failure to the current listener. setContext and setAdSource must run before load.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.arch.core.util.Function;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Implements NativeLoadListener itself, so its own onAdFailed and onNativeAdLoaded pass events on
 * to mListener.
 */
public abstract class MixNativeHandler implements MixNativeAPI,NativeLoadListener {
    /**
     * 存放 类 - NativeStyle - NativeType - Method 的 二级索引 映射 Map
     * String TAG:日志打印的Tag
     * Context mContext:广告源使用的上下文
     * AdParams mAdParams:广告参数实例
     * AdSource mAdSource:广告源实例
     * NativeLoadListener mListener:监听广告源状态的引用
     * String appId,posId:广告源的应用ID与广告位ID
     * NativeType customNativeType:自定义广告类型
     * NativeStyle mNativeStyle: 广告源样式，可自定义
     * boolean isCache:广告源是否在缓存中
     * */
    private static final WeakHashMap<Class<?>, EnumMap<NativeStyle, EnumMap<NativeType, Method>>> loadMap = new WeakHashMap<>();
    private final String TAG = CommConstant.getObjTag("Native", this);
    private Context mContext;
    private AdParams mAdParams;
    private AdSource mAdSource;
    private NativeLoadListener mListener;
    private String appId, posId;
    private NativeType customNativeType;
    /**
     * NONE means not yet resolved; getAdStyle then takes the style from the ad source.
     */
    private NativeStyle mNativeStyle = NativeStyle.NONE;
    private boolean isCache = false;

    /**注册加载，注册可能处理的加载信息*/
    private void registerLoadMethod() {
        // getDeclaredMethods lists only methods declared on the concrete class, not inherited
        // ones. If two methods share a style and type, the later one replaces the earlier.
        final Class<?> mAdAdapter = this.getClass();
        Method[] declaredMethods = mAdAdapter.getDeclaredMethods();
        EnumMap<NativeStyle, EnumMap<NativeType, Method>> styleMap = new EnumMap<>(NativeStyle.class);
        for (Method method : declaredMethods) {
            MixNativeLoad load = method.getAnnotation(MixNativeLoad.class);
            if (load == null) continue;
            NativeStyle style = load.style();
            EnumMap<NativeType, Method> typeMap = styleMap.get(style);
            if (typeMap == null) {
                typeMap = new EnumMap<>(NativeType.class);
                styleMap.put(style, typeMap);
            }
            typeMap.put(load.type(), method);
        }
        // A class with no marked methods still stores an empty map, so load fails with "TypeMap is
        // null", not with the missing-method message.
        loadMap.put(mAdAdapter, styleMap);
    }

    /**清除缓存标记*/
    @Override
    public void clearCache() {
        isCache = false;
    }

    @Override
    public void destroy() {
        mListener = null;
    }

    /**
     * 获取广告参数
     *
     * @return AdParams 广告参数
     */
    public AdParams getAdParams() {
        return mAdParams;
    }

    /**
     * 获取广告样式
     * */
    @SuppressWarnings("WeakerAccess")
    protected NativeStyle getAdStyle() {
        if (mNativeStyle == NativeStyle.NONE) {
            // Needs setAdSource to have run, since the style comes from mAdSource.
            mNativeStyle = NativeStyle.create(mAdSource.getAdStyle());
        }
        return mNativeStyle;
    }

    /**获取AppId*/
    @SuppressWarnings("WeakerAccess")
    protected String getAppId() {
        return appId;
    }

    /**获取底价*/
    @SuppressWarnings("WeakerAccess")
    protected int getBidfloor() {
        return mAdSource.bidfloor;
    }
    /**获取上下文*/
    @SuppressWarnings("WeakerAccess")
    protected Context getContext() {
        return mContext;
    }

    /**获取广告参数的Key*/
    public String getKey() {
        return mAdParams.getKey();
    }

    /**获取广告位ID*/
    protected String getPosId() {
        return posId;
    }

    /**获取SDK竞价token*/
    protected String getSDKBidToken() {
        return mAdSource.token;
    }

    /**获取广告类型*/
    protected NativeType getType(int adType) {
        // Returning null here makes load fall back to NativeType.None; subclasses override it to
        // map the source's ad type.
        return null;
    }

    /**handleAd 广告数据处理逻辑*/
    @SuppressWarnings("WeakerAccess")
    protected <T> void handleAd(T tObj, Function<? super T, ? extends NativeAd> mapper) {
        if (tObj == null) {
            LogcatUtil.e(TAG, "onLoadFailed, native is empty");
            onLoadFailed(TAG + ",native is empty");
            return;
        }
        NativeAd nativeAd;
        if (mapper == null) {
            LogcatUtil.e(TAG, "handleAd success but mapper is null");
            nativeAd = null;
        } else {
            nativeAd = mapper.apply(tObj);
        }
        if (nativeAd == null) {
            LogcatUtil.e(TAG, "handleAd success but nativeAd is null");
            onLoadFailed(TAG + ",native is empty");
            return;
        }
        onNativeAdLoaded(nativeAd);
    }

    /**处理List广告信息*/
    @SuppressWarnings("WeakerAccess")
    protected <T> void handleListAd(List<T> list, Function<? super T, ? extends NativeAd> mapper) {
        // Only the element returned by Check.findFirstNonNull is used; a null result is reported
        // as a load failure by handleAd.
        T t = Check.findFirstNonNull(list);
        handleAd(t, mapper);
    }

    /**初始化广告的加载作用*/
    public abstract void init();

    /**
     * 获取广告缓存信息的是否在缓存信息表中。
     *
     * @return true：在缓存中；false：不在缓存中
     */
    public boolean isCache() {
        return isCache;
    }

    /**是SDK竞价广告*/
    @SuppressWarnings("WeakerAccess")
    protected boolean isSDKBidAd() {
        return mAdSource.isSDKBidAd;
    }

    /**加载广告源信息的操作*/
    @Override
    public void load(Activity activity) {
        String exceptionMsg = "";
        if (mContext == null) {
            exceptionMsg = "mContext is null";
        } else {
            final Class<?> mAdAdapter = this.getClass();
            // The map is static, so each adapter class scans its methods once and every instance
            // of that class shares the result.
            if (loadMap.get(mAdAdapter) == null)
                registerLoadMethod();
            EnumMap<NativeStyle, EnumMap<NativeType, Method>> styleMap = loadMap.get(mAdAdapter);
            if (styleMap == null) {
                exceptionMsg = "No method found with MixNativeLoad annotation";
            } else {
                NativeStyle adStyle = getAdStyle();
                // If the class registered only the NONE style, that map serves every source style;
                // otherwise the source style must match exactly.
                EnumMap<NativeType, Method> typeMap = styleMap.size() == 1 && styleMap.containsKey(NativeStyle.NONE) ? styleMap.get(NativeStyle.NONE) : styleMap.get(adStyle);
                if (typeMap != null) {
                    // A type set through setCustomNativeType takes priority over the one getType
                    // derives from the source.
                    NativeType type = customNativeType != null ? customNativeType : getType(mAdSource.getAdType());

                    // If the type map holds only None, any requested type becomes None. Example:
                    // requested Express with {None→m} picks m, while a null type with {Feed→m}
                    // looks up None and fails with "method is null".
                    if(type != null && type != NativeType.None){
                        type = (typeMap.size() == 1 && typeMap.containsKey(NativeType.None))?NativeType.None:type;
                    }else{
                        type = NativeType.None;
                    }

                    Method method = typeMap.get(type);
                    if (method != null) {
                        try {
                            init();
                            method.setAccessible(true);
                            Class<?>[] paramTypes = method.getParameterTypes();
                            // Accepted signatures are no parameters, (Activity), or (Activity,
                            // AdSource); the activity passed is the one given to load.
                            if (paramTypes == null || paramTypes.length == 0) {
                                method.invoke(this);
                            } else if (Activity.class.isAssignableFrom(paramTypes[0])) {
                                if (paramTypes.length == 2 && AdSource.class.isAssignableFrom(paramTypes[1]))
                                    method.invoke(this, activity, mAdSource);
                                else
                                    method.invoke(this, activity);
                            }
                        } catch (Exception e) {
                            // Exceptions from init or from the reflective call both end here as a
                            // load failure.
                            onLoadFailed("method invoke exception, class:" + mAdAdapter.getName() + "method:" + method.getName());
                            e.printStackTrace();
                        }
                    } else {
                        onLoadFailed("method is null, class:" + mAdAdapter.getName());
                    }
                    // Returns so the shared failure call below runs only for errors found before a
                    // type map was chosen.
                    return;
                } else {
                    exceptionMsg = "TypeMap is null, NativeStyle:" + adStyle.name();
                }
            }
        }
        onLoadFailed(exceptionMsg);
    }

    @Override
    public void onAdFailed(YdError error) {
        LogcatUtil.d(TAG, "onAdFailed:" + error);
        // Does nothing once setCache or destroy has cleared the listener.
        handleLoadEvent(listener -> listener.onAdFailed(error));
    }

    protected void onLoadFailed(String msg) {
        LogcatUtil.e(TAG, msg);
        onAdFailed(YdError.create(msg));
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        LogcatUtil.d(TAG, "onNativeAdLoaded");
        handleLoadEvent(listener -> listener.onNativeAdLoaded(nativeAd));
    }

    @Override
    public MixNativeAPI setAdId(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
        return this;
    }

    @Override
    public MixNativeAPI setAdParams(AdParams adParams) {
        this.mAdParams = adParams;
        return this;
    }

    @Override
    public MixNativeAPI setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        // Replaces any ids set earlier by setAdId and resets the style from the source, so setAdId
        // or setAdStyle must come after this call to take effect.
        this.appId = adSource.app_id;
        this.posId = adSource.tagid;
        this.mNativeStyle = NativeStyle.create(adSource.getAdStyle());
        return this;
    }

    public MixNativeHandler setAdStyle(NativeStyle style) {
        mNativeStyle = style;
        return this;
    }

    /**标记为缓存中，并移除加载监听器*/
    @Override
    public void setCache() {
        // Dropping the listener means load results that arrive after caching reach nobody.
        isCache = true;
        mListener = null;
    }

    @Override
    public MixNativeAPI setContext(Context context) {
        this.mContext = context;
        return this;
    }

    /**设置上自定义广告类型信息*/
    public void setCustomNativeType(NativeType type) {
        this.customNativeType = type;
    }

    /**处理广告加载事件*/
    private void handleLoadEvent(Consumer<? super NativeLoadListener> consumer) {
        Optional.ofNullable(mListener).ifPresent(consumer);
    }

    /**设置加载的监听器*/
    @Override
    public MixNativeAPI setLoadListener(NativeLoadListener loadListener) {
        mListener = loadListener;
        return this;
    }

}
