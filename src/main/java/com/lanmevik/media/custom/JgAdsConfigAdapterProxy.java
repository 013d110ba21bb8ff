/*
 * Initializes the network SDK for the mediation layer: initializeADN reads the app id from the
 * JSON string under custom_info, builds an init config with debug logging off, and starts
 * initialization on the SDK singleton. The SDK's finish and failure callbacks map to
 * callInitSuccess and callInitFail, and any exception thrown while parsing or starting is reported
 * through callInitFail with the adapter load error code.
 */
package com.lanmevik.media.custom;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalnerio.JgAds;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.config.DalneRioInitConfig;
import com.dalnerio.listener.DalneRioInitListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

/**
 * Initializes the DalneRio SDK for this custom network, with privacy consent, location and
 * phone-state access granted.
 */
public class JgAdsConfigAdapterProxy extends WMCustomAdapterProxy {
    private String TAG = getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // custom_info must be a JSON string; a value of another type fails the cast and goes
            // to the catch below.
            JSONObject config = JSONObject.parseObject((String) map.get("custom_info"));
            String appid = config.getString("appid");
            DalneRioInitConfig dalneRioInitConfig = new DalneRioInitConfig.Builder()
                    .appId(appid)//广告 appId
                    .debug(false)//是否开启sdk debug 日志
                    .agreePrivacyStrategy(true)//是否同意隐私策略
                    .isCanUseLocation(true)//是否可以使用位置信息
                    .isCanUsePhoneState(true)//是否可以读取手机状态
                    .build();
            JgAds.getInstance().init(context, dalneRioInitConfig, new DalneRioInitListener() {
                @Override
                public void onInitFinished() {
                    //初始化成功
                    callInitSuccess();
                }

                @Override
                public void onInitFailed(DalneRioError dalneRioError) {
                    //初始化失败
                    callInitFail(dalneRioError.getCode(), dalneRioError.getError());
                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        return JgAds.getInstance().getSdkVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 1;
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }
}
