/*
 * Collects the connection settings the payment code refers to: server base URLs for each
 * environment, WebSocket base URLs, and relative paths of the SDK endpoints. Base URLs end with a
 * slash and every path here begins with one.
 */
package com.jalbenex.pay.config

object APIList {
    const val SUB_TFPAY= "examplepay"


    const val SUB_EPAY_GATE= "epaygate"

    //接口主地址
    const val MAIN_URL_DEVELOP = "https://test.pay.example:8943/"
    /**
     * Each environment differs only by host and port, and all of these base addresses use HTTPS.
     */
    const val MAIN_URL_BETA = "https://test.pay.example:4443/"
    const val MAIN_URL_BETA_INTERNAL = "https://gateway.test.pay.example:9943/"
    const val MAIN_URL_RC = "https://m1.pay.example/"
    const val MAIN_URL_PRODUCT = "https://gateway.pay.example/" // 正式环境

    //WebSocket 主地址
    const val WS_MAIN_URL_RC = "wss://m1.pay.example/"
    /**
     * Only the beta WebSocket address uses plain ws with an explicit port; RC and production use
     * wss, and the develop and beta-internal environments have no WebSocket entry.
     */
    const val WS_MAIN_URL_BETA = "ws://test.pay.example:30010/"
    const val WS_MAIN_URL_PRODUCT = "wss://gateway.pay.example/" //产品
    //获取QR码
    const val GET_QR_URL = "/sdk/getQRcode"

    //生成随机数
    const val GET_RANDOM = "/sdk/getRandom"

    //获取支付通道数据
    const val GET_PAY_CHANNELS = "/sdk/signAuth"
    //指定通道签约授权
    const val SIGN_AUTH_APPOINTED = "/sdk/signAuthAppointed"


    //获取接口授权 token
    const val GET_SDK_TOKEN = "/sdk/getSdkToken"

    //获取外网页面url
    const val GET_OUTER_PAGE_URL = "/sdk/queryOutPageUrl"

    //密码验证接口
    const val CHECK_PWD = "/sdk/handlePwdAndSms"

    //支付接口
    const val PAY = "/sdk/reservatePay"

    //查询支付结果
    const val QUERY_PAY_RESULT = "/sdk/queryOrder"

    //获取内网页面url
    const val GET_INNER_PAGE_URL = "/sdk/queryInnerPageUrl"

    //开通会员付款码
    const val OPEN_MEMBER_PAYMENT_CODE = "/sdk/openMemberPaymentCode"

    //获取sdk服务端公钥
    const val GET_PUBLIC_KEY = "/sdk/getSdkPublicKey"

    const val HANDLE_CODE = "/sdk/handleCode"

    const val HANDLE_PWD_AND_CODE_PAY = "/sdk/handlePwdAndCodePay"

    //文件上传
    const val UPLOAD_FILE_URL = "/sdk/uploadFile"

}
