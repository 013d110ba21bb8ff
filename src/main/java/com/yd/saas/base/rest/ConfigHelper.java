/*
 * Fetches per-placement ad configuration, turns it into AdPlace and AdSource objects, and also
 * sends server-bidding and reward-verification requests. requestConfig is the entry point: it
 * reads a "<placeId>_cs" preference holding "<millis>,<response>" and reuses the cached adplace
 * while it is younger than its cache_time seconds. Otherwise startReq posts an AES-encrypted
 * request body, parses the reply through checkConfigObject and handleData, applies the crash-log
 * setting and rewrites the cache. Config outcomes, successful or failed, are reported through
 * sdkTrafficReq to ReportHelper. reqSDKBid and reqVideoVerify send no such report.
 */
package com.yd.saas.base.rest;

import android.text.TextUtils;

import com.yd.saas.base.interfaces.VideoVerifyRequstListener;
import com.yd.saas.common.crash.CrashHandler;
import com.yd.saas.common.listener.ApiSaaSListener;
import com.yd.saas.common.listener.SdkBidListener;
import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.http.NetDataUtils;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ConfigHelper sInstance = null;

    /**
     * Maps each element of the JSON array named listName to an AdSource, keeping the server's
     * order. A missing or empty array gives an empty list, never null. group_id, place_id and
     * test_id come from the parent placement object obj, not from the element. Synchronized on the
     * singleton, so the four calls made by different threads never interleave.
     */
    private synchronized List<AdSource> buildAdSourceList(String reqId, JSONObject obj, String listName, String trackId) {
        JSONArray adSourceList = obj.optJSONArray(listName);
        List<AdSource> adSources = new ArrayList<>();
        if (adSourceList == null || adSourceList.length() == 0) {
            return adSources;
        }
        for (int i = 0; i < adSourceList.length(); i++) {
            AdSource adSource = new AdSource();
            // If an element is not a JSON object, jsonObject is null and the reads below throw.
            // handleData's catch then returns null for the whole placement.
            JSONObject jsonObject = adSourceList.optJSONObject(i);
            adSource.adv_id = jsonObject.optInt("adv_id");
            adSource.mAdv_id = jsonObject.optInt("adv_id");
            adSource.app_id = jsonObject.optString("app_id");
            adSource.app_key = jsonObject.optString("app_key");
            adSource.slot_id = jsonObject.optString("slot_id");
            adSource.bidfloor = jsonObject.optInt("bidfloor");
            adSource.tagid = jsonObject.optString("tagid");
            adSource.mTagid = jsonObject.optString("tagid");
            adSource.price = jsonObject.optInt("price");
            // The defaults apply only when a key is absent: "S" for skip and is_download, "A" for
            // the close button, 5 for count_down, and 50 for button_size and sensitivity.
            adSource.skip = jsonObject.optString("skip", "S");
            adSource.is_download = jsonObject.optString("is_download", "S");
            adSource.setCloseButtonShow(jsonObject.optString("close_button_type", "A"));
            adSource.count_down = jsonObject.optInt("count_down", 5);
            adSource.button_size = jsonObject.optInt("button_size", 50);
            adSource.sensitivity = jsonObject.optInt("sensitivity", 50);
            // sequence is the element's position in the server list, so the first source gets 0.
            adSource.sequence = i;
            adSource.advName = jsonObject.optString("adv_name", "广告");
            adSource.req_id = reqId;
            adSource.group_id = obj.optString("group_id");
            adSource.place_id = obj.optString("place_id");
            adSource.test_id = obj.optString("test_id");
            // parseJson runs before the three assignments that follow. Any value it writes to
            // track_id, customClassName or customParameJson is therefore replaced by them.
            adSource.parseJson(jsonObject);
            adSource.track_id = trackId;
            adSource.customClassName = jsonObject.optString("adapter_class");
            adSource.customParameJson = jsonObject.optString("ext");
            adSources.add(adSource);
        }
        return adSources;
    }

    /**
     * Lazy double-checked creation: the lock is taken only while sInstance is still null.
     */
    public static ConfigHelper getInstance() {
        if (null == sInstance) {
            synchronized (ConfigHelper.class) {
                if (null == sInstance) {
                    sInstance = new ConfigHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only "A" in crash_log_sts initialises the crash handler and uploads stored logs. An absent
     * key defaults to "S", and any other value deletes stored crash logs instead.
     */
    private void handleCrashReport(JSONObject object) {
        String crash_log_sts = object.optString("crash_log_sts", "S");
        if ("A".equals(crash_log_sts)) {
            CrashHandler.getInstance().init(DeviceUtil.getContext());
            CrashHandler.getInstance().uploadCrashLog();
        } else {
            CrashHandler.getInstance().removeCrashLog(DeviceUtil.getContext());
        }
    }

    /**
     * Builds the body of the config request. Any error is printed, and the partly filled object is
     * still returned and sent.
     */
    private JSONObject requestParam(String place_id, String req_id) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("id", req_id);
            object.putOpt("version", "2.7.1");
            object.putOpt("place_id", place_id);
            object.putOpt("app", DeviceUtil.getAppInfo());
            object.putOpt("device", DeviceUtil.getDeviceInfo());
            // user_defined is sent only when custom key/values have been set on DeviceUtil.
            if (DeviceUtil.customMap != null) {
                object.putOpt("user_defined", new JSONObject(DeviceUtil.customMap));
            }

            // The app list is sent once. An entry counts only if its bundle is non-empty and
            // checkApkExist confirms it, and then only its id is sent. Example: three entries, one
            // with an empty bundle and one not installed, give app_list with one id. The upload
            // date is saved and appList set to null even when no entry matched, so later requests
            // skip this block until appList is filled again.
            if (DeviceUtil.appList != null && DeviceUtil.appList.length() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int m = 0; m < DeviceUtil.appList.length(); m++) {
                    JSONObject appListObj = DeviceUtil.appList.optJSONObject(m);
                    if (appListObj != null &&
                            !TextUtils.isEmpty(appListObj.optString("bundle")) &&
                            DeviceUtil.checkApkExist(appListObj.optString("bundle"))) {
                        jsonArray.put(appListObj.optString("id"));
                    }
                }
                if (jsonArray.length() > 0) {
                    object.putOpt("app_list", jsonArray);
                }
                SPUtil.getInstance().put(SPUtil.UPLOAD_DATE, DeviceUtil.getDate());
                DeviceUtil.appList = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * One imp entry is built per AdSource, each with the same fixed video size (1080x1920, 5 to
     * 60) and CNY currency. The top-level group_id and test_id are overwritten on every pass, so
     * they come from the last AdSource. An empty list sends "" for both and an empty imp array.
     */
    private JSONObject requestSdkBidParam(List<AdSource> adSources, String placeId, String impId, int apiTimeout) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("place_id", placeId);
            JSONArray impsArray = new JSONArray();
            String groupId = "";
            String testId = "";
            for (AdSource adSource : adSources) {
                groupId = adSource.group_id;
                testId = adSource.test_id;

                JSONObject impJsonObj = new JSONObject();
                impJsonObj.putOpt("bidfloor", adSource.bidfloor); // CPM 当前广告流的出价
                impJsonObj.putOpt("bidfloorcur", "CNY");// 出价货币流

                JSONObject videoJsonObj = new JSONObject();
                videoJsonObj.putOpt("h", 1920);
                videoJsonObj.putOpt("w", 1080);
                videoJsonObj.putOpt("minduration", 5);
                videoJsonObj.putOpt("maxduration", 60);
                impJsonObj.putOpt("video", videoJsonObj);

                impJsonObj.putOpt("app_id", adSource.app_id);
                impJsonObj.putOpt("tagid", adSource.tagid);
                impJsonObj.putOpt("adv_id", adSource.adv_id);
                impJsonObj.putOpt("slot_id", adSource.slot_id);
                impJsonObj.putOpt("buyer_id", adSource.buyer_id);
                impJsonObj.putOpt("support_h265", true);
                impJsonObj.putOpt("support_splash_zoomout", false);
                impJsonObj.putOpt("sdk_info", adSource.sdk_info);
                impJsonObj.putOpt("opensdk_ver", adSource.opensdk_ver);
                impJsonObj.putOpt("h", adSource.adSizeH);
                impJsonObj.putOpt("w", adSource.adSizeW);
                impsArray.put(impJsonObj);
            }
            object.putOpt("imp", impsArray);
            object.putOpt("app", DeviceUtil.getAppInfo());
            object.putOpt("device", DeviceUtil.getDeviceInfo());
            JSONArray impArray = new JSONArray();
            impArray.put("CNY");
            object.putOpt("cur", impArray);

            object.putOpt("api_timeout", apiTimeout);
            object.putOpt("version", "2.7.1");
            object.putOpt("group_id", groupId);
            object.putOpt("test_id", testId);
            object.putOpt("id", impId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return object;
    }

    /**
     * putOpt skips null values, so a null argument leaves its key out of the body. Exceptions are
     * dropped silently.
     */
    private JSONObject requestServerVerifyParam(final String userId, final String ext, final String appId, final String placeId, final String transactionId, final String rewardEcpm) {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("user_id", userId);
            object.putOpt("custom_parameters", ext);
            object.putOpt("app_id", appId);
            object.putOpt("place_id", placeId);
            object.putOpt("transaction_id", transactionId);
            object.putOpt("reward_ecpm", rewardEcpm);
        } catch (Exception ex) {
        }
        return object;
    }

    /**
     * 请求广告配置
     *
     * @param listener 接口回调
     */
    private void startReq(final String placeId, final ApiSaaSListener listener) {
        // The base URL comes from the system property yd.server.url when set. The path is appended
        // directly, so a property value must end with "/".
        String url = System.getProperty("yd.server.url", "http://config.example:8080/") + "server/config";
        LogcatUtil.d("YdSDK-API", "URL: " + url);
        LogcatUtil.d("YdSDK-API", "请求的: " + placeId);
        // This locally generated id is sent with the request and used in the error report. The
        // success path uses the req_id returned by the server instead.
        String req_id = DeviceUtil.getReqID(placeId);
        AdHttpUtils.getInstance().doPost(url,
                AesUtils.encrypt(requestParam(placeId, req_id).toString()), new HttpCallbackStringListener() {

                    @Override
                    public void onError(Exception e) {
                        LogcatUtil.d("YdSDK-API", "req onError: " + e.getMessage());
                        // The failure is reported before the listener is told, with only the place
                        // id and the local request id known.
                        sdkTrafficReq(req_id, placeId, "", "", "", false);
                        listener.onFailed("config response error:" + e.getMessage());
                    }

                    @Override
                    public void onJump(String url) {
                    }

                    @Override
                    public void onSuccess(String Response) {

                        LogcatUtil.d("YdSDK-API", "ResponseData: " + Response);
                        JSONObject mResponseData_ = NetDataUtils.parseResponseNew(Response);
                        // When this returns false, checkConfigObject has already reported the
                        // traffic and called onFailed, so nothing more happens here.
                        if (checkConfigObject(mResponseData_, placeId, false, listener)) {
                            //请求成功
                            JSONObject objectAdPlace = mResponseData_.optJSONObject("adplace");
                            String req_id = mResponseData_.optString("req_id");
                            // handleData returns null on any parse error, including a missing
                            // "adplace" object. It also generates a fresh id when the server's
                            // req_id is empty.
                            final AdPlace place = handleData(objectAdPlace, req_id, placeId);
                            if (place != null) {
                                listener.onSuccess(place);
                                sdkTrafficReq(place.req_id, placeId, place.group_id,
                                        place.test_id, place.track_id, false);
                            } else {
                                sdkTrafficReq("", placeId, "", "", "", false);
                                listener.onFailed("Incorrect configuration information");
                            }
                            // These steps run whether or not place is null, so a reply with a
                            // usable code but an unusable adplace is still cached. requestConfig
                            // then falls back to startReq when it reads that entry.
                            handleCrashReport(mResponseData_);
                            // The cache value is "<current millis>,<raw response>" under the key
                            // placeId + "_cs". requestConfig splits it on the comma and compares
                            // the timestamp with cache_time.
                            SPUtil.getInstance().putString(placeId + "_cs", System.currentTimeMillis() + "," + Response);
                            LogcatUtil.d("YdSDK-API", "保存策略成功");
                        }
                    }
                });
    }

    /**
     * Returns true only when obj is non-null and has a "code" other than -1. optInt also yields -1
     * when code is not numeric. Example: {"code":0} passes, while {"code":-1} fails with
     * "ret==-1". On failure it reports traffic with empty ids, with isReadyReq marking a preload
     * request, and calls listener.onFailed, so listener must be non-null whenever the check can
     * fail.
     */
    public boolean checkConfigObject(JSONObject obj, String mPlaceId, boolean isReadyReq, ApiSaaSListener listener) {

        if (obj != null && obj.has("code")) {
            int ret_code = obj.optInt("code", -1);
            if (-1 != ret_code) {
                return true;
            } else {
                sdkTrafficReq("", mPlaceId, "", "", "", isReadyReq);
                listener.onFailed("ret==" + ret_code);
            }
        } else {
            sdkTrafficReq("", mPlaceId, "", "", "", isReadyReq);
            listener.onFailed("Incorrect configuration information");
        }
        return false;
    }

    /**
     * Copies the adplace JSON into a new AdPlace. Any Throwable, including a null mResponseData,
     * returns null. A new track_id is generated on every call and shared by the placement and all
     * four source lists.
     */
    public AdPlace handleData(JSONObject mResponseData, String req_id, String placeId) {
        try {
            AdPlace adPlace = new AdPlace();

            String track_id = DeviceUtil.getReqID(placeId);
            adPlace.all_time = mResponseData.optInt("all_time");
            adPlace.cache_time = mResponseData.optInt("cache_time");
            adPlace.group_id = mResponseData.optString("group_id");
            adPlace.place_id = mResponseData.optString("place_id");
            adPlace.req_id = TextUtils.isEmpty(req_id) ? DeviceUtil.getReqID(placeId) : req_id;
            adPlace.test_id = mResponseData.optString("test_id");
            adPlace.request_num = mResponseData.optInt("request_num");
            adPlace.timeout = mResponseData.optInt("timeout");
            // These defaults are used only when a key is absent or not numeric: request_interval
            // 500, api_timeout 3000 and client_timeout 5000.
            adPlace.requestInterval = mResponseData.optInt("request_interval", 500);
            adPlace.has_api_bid = mResponseData.optBoolean("has_api_bid");
            adPlace.api_timeout = mResponseData.optInt("api_timeout", 3 * 1000);
            adPlace.client_timeout = mResponseData.optInt("client_timeout", 5 * 1000);
            adPlace.server_verify = mResponseData.optBoolean("server_verify", false);
            String adv_cache_sts = mResponseData.optString("adv_cache_sts", "S");
            // Caching is enabled only by "A". enhanceTarget is read only in that case and
            // otherwise keeps AdPlace's own initial value.
            if ("A".equals(adv_cache_sts)) {
                adPlace.isOpenCache = true;
                adPlace.enhanceTarget = mResponseData.optInt("enhance_target", 0);
            }
            // adv_cache_time is converted from minutes to milliseconds. Example: 10 becomes 10 *
            // 60 = 600, then * 1000L = 600000. A missing key gives 0.
            adPlace.cacheValidTime = mResponseData.optInt("adv_cache_time") * 60 * 1000L;
            adPlace.floatingRatio = mResponseData.optDouble("floating_ratio", 1.0d);
            JSONArray advCacheabledList = mResponseData.optJSONArray("adv_cacheabled_list");
            // advCacheabledList stays unassigned, rather than empty, when the key is absent or the
            // array is empty.
            if (advCacheabledList != null && advCacheabledList.length() > 0) {
                adPlace.advCacheabledList = new ArrayList<>();
                for (int i = 0; i < advCacheabledList.length(); i++) {
                    adPlace.advCacheabledList.add(advCacheabledList.optInt(i));
                }
            }

            String quick_request = mResponseData.optString("quick_request", "S");
            if ("A".equals(quick_request)) {
                adPlace.isOpenQuickModel = true;
            }

            adPlace.track_id = track_id;
            // The source lists receive the req_id argument as passed. When it is empty they carry
            // "", while adPlace.req_id holds the generated fallback. The JSON key
            // client_bid_ad_sources fills c2s_bid_ad_sources.
            adPlace.ad_sources = buildAdSourceList(req_id, mResponseData, "ad_sources", track_id);
            adPlace.bid_ad_sources = buildAdSourceList(req_id, mResponseData, "bid_ad_sources", track_id);
            adPlace.bottom_ad_sources = buildAdSourceList(req_id, mResponseData, "bottom_ad_sources", track_id);
            adPlace.c2s_bid_ad_sources = buildAdSourceList(req_id, mResponseData, "client_bid_ad_sources", track_id);

            return adPlace;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the encrypted bid body to api/server_bidding and hands the parsed response object to
     * the listener as is. A reply that NetDataUtils cannot parse yields onFailed.
     */
    public void reqSDKBid(List<AdSource> adSources, String placeId, String impId, int apiTimeout, SdkBidListener listener) {
        AdHttpUtils.getInstance().doPost(System.getProperty("yd.server.url", "http://config.example:8080/") + "api/server_bidding",
                AesUtils.encrypt(requestSdkBidParam(adSources, placeId, impId, apiTimeout).toString()),
                new HttpCallbackStringListener() {

                    @Override
                    public void onError(Exception e) {
                        LogcatUtil.d("YdSDK-API", "req onError: " + e.getMessage());
                        listener.onFailed("config response error:" + e.getMessage());
                    }

                    @Override
                    public void onJump(String url) {
                    }

                    @Override
                    public void onSuccess(String Response) {

                        LogcatUtil.d("YdSDK-API", "ResponseData: " + Response);
                        JSONObject mResponseData_ = NetDataUtils.parseResponseNew(Response);
                        if (mResponseData_ != null) {
                            listener.onSuccess(mResponseData_);
                        } else {
                            listener.onFailed("config response is null");
                        }
                    }
                });
    }

    /**
     * listener.onResult fires only when the reply body is exactly "success". Network errors and
     * any other body produce no callback at all.
     */
    public void reqVideoVerify(String userId, String ext, String appId, String placeId, String transactionId, String rewardEcpm, final VideoVerifyRequstListener listener) {
        AdHttpUtils.getInstance().doPost(System.getProperty("yd.server.url", "http://config.example:8080/") + "server/serverVerify",
                AesUtils.encrypt(requestServerVerifyParam(userId, ext, appId, placeId, transactionId, rewardEcpm).toString()),
                new HttpCallbackStringListener() {

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onJump(String url) {
                    }

                    @Override
                    public void onSuccess(String Response) {

                        LogcatUtil.d("YdSDK-API", "VideoVerify:" + Response);
                        if (!TextUtils.isEmpty(Response) && Response.equals("success")) {
                            listener.onResult();
                        }
                    }
                });
    }

    /**
     * 读取广告配置
     *
     * @param listener 接口回调
     */
    public void requestConfig(final String placeId, final ApiSaaSListener listener) {
        // This is the cache-first entry point. Each branch either answers from the cached response
        // or falls back to startReq, and a cache hit does not rewrite the stored timestamp.
        String cacheString = "";
        try {
            // A read failure, such as a non-string value under the key, is treated as having no
            // cache.
            cacheString = (String) SPUtil.getInstance().get(placeId + "_cs", "");
        } catch (Throwable throwable) {
            //无缓存
        }
        if (TextUtils.isEmpty(cacheString)) {
            LogcatUtil.d("YdSDK-API", "request strategies");
        } else {
            String strs[] = cacheString.split(",");
            if (strs == null && strs.length != 2) {
                LogcatUtil.d("YdSDK-API", "sp strategies error reacquire");
                startReq(placeId, listener);
                return;
            }

            long time = 0;
            JSONObject mResponseData_ = null;

            try {
                // A non-numeric timestamp or a missing second part throws, and the outer catch
                // falls back to a network request.
                time = Long.parseLong(strs[0]);
                mResponseData_ = NetDataUtils.parseResponseNew(strs[1]);
                if (time > 0 && mResponseData_ != null) {
                    if (mResponseData_.optInt("code", -1) != -1) {
                        long nowTime = System.currentTimeMillis();
                        long time1 = nowTime - time;
                        JSONObject objectAdPlace = mResponseData_.optJSONObject("adplace");

                        if (objectAdPlace != null) {
                            int cache_time = objectAdPlace.optInt("cache_time");
                            String req_id = mResponseData_.optString("req_id");
                            // The cache is used only when its age is positive and below cache_time
                            // seconds. Example: with cache_time 300 and a save 120000 ms ago,
                            // 120000 < 300000 reuses it. A cache_time of 0 or a clock set back
                            // before the save always refetches.
                            if (time1 > 0 && time1 < cache_time * 1000) {
                                String req_id_ = "";
                                String group_id_ = "";
                                String test_id_ = "";
                                String track_id_ = "";
                                // The cached response's req_id is reused, but handleData generates
                                // a new track_id for this use.
                                final AdPlace place = handleData(objectAdPlace, req_id, placeId);
                                if (place != null) {
                                    listener.onSuccess(place);
                                    req_id_ = place.req_id;
                                    group_id_ = place.group_id;
                                    test_id_ = place.test_id;
                                    track_id_ = place.track_id;
                                } else {
                                    // startReq reports its own outcome, so no traffic report is
                                    // sent on this path.
                                    startReq(placeId, listener);
                                    return;
                                }
                                sdkTrafficReq(req_id_, placeId, group_id_, test_id_, track_id_, false);
                                // The crash-log setting is applied again on a cache hit, just as
                                // after a network fetch.
                                handleCrashReport(mResponseData_);
                                return;
                            }
                            startReq(placeId, listener);
                        } else {
                            startReq(placeId, listener);
                        }
                    } else {
                        LogcatUtil.d("YdSDK-API", "strategies error reacquire");
                        startReq(placeId, listener);
                    }
                } else {
                    LogcatUtil.d("YdSDK-API", "strategies error reacquire");
                    startReq(placeId, listener);
                }
            } catch (Throwable throwable) {
                //缓存异常
                startReq(placeId, listener);
            }
            return;
        }
        startReq(placeId, listener);
    }

    /**
     * @param reqID         策略请求的id
     * @param placeId       广告位id
     * @param group_id      组id
     * @param test_id       测试id
     * @param track_id      追踪id
     * @param isPlatformReq 是否是预加载的策略请求
     */
    public void sdkTrafficReq(String reqID, String placeId, String group_id, String test_id, String track_id, boolean isPlatformReq) {
        // Wraps the ids in a temporary AdSource just to hand them to ReportHelper.reportRequestAd.
        // Callers pass "" for ids that are not known yet.
        AdSource adSource = new AdSource();
        adSource.req_id = reqID;
        adSource.place_id = placeId;
        adSource.group_id = group_id;
        adSource.test_id = test_id;
        adSource.isPreload = isPlatformReq;
        adSource.track_id = track_id;
        ReportHelper.getInstance().reportRequestAd(adSource);
    }
}
