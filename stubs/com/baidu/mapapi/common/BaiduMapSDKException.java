// Stand-in for Baidu map SDK's BaiduMapSDKException: thrown when the SDK is used before the privacy agreement.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
