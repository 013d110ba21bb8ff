package com.jalbenex.pay.base;

/**
 * 每个View实现时都要继承的接口，统一处理异常
 */
public interface BaseView {

    /**
     * 业务页返回错误，返回文字
     *
     * @param errMsg 错误的原因，一般由业务页返回时携带
     */
    void onBusinessException(String errMsg);

    /**
     * 业务页返回的数据无法解析
     */
    void onDataException();

    /**
     * 其他不明的错误
     *
     * @param errMsg 错误的原因
     */
    void onGeneralError(String errMsg);

    /**
     * 网络连接错误
     */
    void onNetWorkError();

    /**
     * 网络链接超时
     */
    void onNetWorkTimeout();
}
