/*
 * Gathers shared constants for the payment flow: numeric trade states and input lengths, string
 * keys, channel names, pay result words, action strings and server return codes. Most values are
 * Strings, so callers must compare them as text even where they look numeric, such as the return
 * codes and account types.
 */
package com.jalbenex.pay.config

object TFConstants {
    // 六位数
    const val KEY_INPUT_COMPLETE = 6

    // 交易成功 trade_state 0
    const val TRADE_STATE_SUCCESS_0 = 0

    // 交易失败 trade_state 1
    const val TRADE_STATE_FAIL = 1

    // 交易处理中 trade_state 3
    const val TRADE_STATE_PROCESSING = 3

    // 交易成功 trade_state 4
    const val TRADE_STATE_SUCCESS_4 = 4

    // trade_state 5
    const val TRADE_STATE_5 = 5

    // trade_state 6
    const val TRADE_STATE_6 = 6

    // 二维码
    const val KEY_QR = 1

    // 发送短信
    const val KEY_SEND_SMS = 0

    // 预约支付
    const val KEY_PAY_APPOINTED = 2

    /**
     * This is a String, not an Int, unlike the numeric KEY_QR and KEY_SEND_SMS codes above.
     */
    const val TYPE_FORGET_PWD_URL = "1"

    const val KEY_MAP: String = "map"

    const val KEY_CHECK_PWD: String = "KEY_CHECK_PWD"

    const val KEY_SIGN_PARAMS: String = "sign_params"

    const val KEY_PARAM_PHONE : String = "KEY_PARAM_PHONE"

    const val KEY_PAY_TYPE : String = "KEY_PAY_TYPE"

    /**
     * These keys use camelCase field names, unlike KEY_CHECK_PWD or KEY_PAY_TYPE, whose value
     * repeats the constant's own name.
     */
    const val KEY_SERVER_RANDOM = "serverRandom"

    const val KEY_CLIENT_RANDOM = "clientRandom"

    const val KEY_ENCRYPTED_VALUE = "encryptedValue"

    const val KEY_RET_CODE = "retCode"

    const val KEY_RET_MSG = "retMsg"

    const val KEY_CARD_SELECTED : String = "KEY_CARD_SELECTED"
    const val KEY_CARD_DATA : String = "KEY_CARD_DATA"
    const val KEY_LIST_CARD_INFO : String = "KEY_LIST_CARD_INFO"
    const val KEY_ADD_CARD : String = "KEY_ADD_CARD"
    const val KEY_PAY_BACK : String = "KEY_PAY_BACK"

    const val KEY_SOURCE_IP: String = "source_ip"
    const val KEY_QR_NO: String = "qrno"
    const val KEY_SEQ_ID: String = "seqid"
    const val KEY_PARTNER_NUMBER: String = "partnerno"
    const val KEY_PARTNER: String = "partner"
    const val KEY_OUT_MEMBER: String = "outmemberno"
    const val KEY_WX_LITE : String = "wx_lite"



    const val NO_WX_PAY : String = "120850741"

    const val HTTP_CODE_3065 = "3065"



    /**
     * KEY_COIN_PURSE ("1") and KEY_WALLET ("0") are string codes, each paired with a channel name
     * below; the channel strings coin_purse, wallet, wx and quick_pay match the field names of
     * ChannelDetails.
     */
    const val KEY_COIN_PURSE = "1"
    const val PURSE_TRANS_CHANNEL = "coin_purse"
    const val BANK_TRANS_CHANNEL = "quick_pay"
    const val UNION_TRANS_CHANNEL = "unionpay_app"
    const val WX_TRANS_CHANNEL = "wx"

    const val KEY_WALLET = "0"
    const val WALLET_TRANS_CHANNEL = "wallet"

    const val CARD_AVAILABLE = "0"
    const val KEY_TRANS_CHANNEL: String = "trans_channel"

    const val KEY_ACCOUNT_TYPE: String = "account_type"
    const val KEY_PAGE_TYPE : String = "page_type"

    // 交易单号
    const val OUT_TRADE_NO = "OUT_TRADE_NO"

    // 订单金额
    const val TOTAL_FEE = "TOTAL_FEE"

    /**
     * Pay result words are kept as strings and form a separate set from the numeric TRADE_STATE
     * codes, which have two success values (0 and 4) where this set has one.
     */
    const val PAY_SUCCESS = "success"
    const val TF_NOT_PAY = "unpaid"
    const val PAY_FAIL = "fail"
    const val PAY_CANCEL = "cancel"
    const val PAY_PROCESSING = "processing"

    const val PAY_UNKNOWN = "unknown"

    const val ACTION_ITEM_CLICK : String = "ACTION_ITEM_CLICK"
    /**
     * Unlike ACTION_ITEM_CLICK, these three carry a full android.intent.action prefix, so any
     * match must use the whole string.
     */
    const val UPDATE_USER_INFO_SUCCESS : String = "android.intent.action.updateUserInfoSuccess"
    const val ADD_CARD_SUCCESS : String = "android.intent.action.ADD_CARD_SUCCESS"
    const val EXIT_PAY_SDK : String = "android.intent.action.EXIT_PAY_SDK"
    const val GOODS_NAME : String = "GOODS_NAME"
    const val IS_PAY_FAILURE_UPDATE_INFO : String = "IS_PAY_FAILURE_UPDATE_INFO"
    const val UPDATE_USER_INFO_URL : String = "UPDATE_USER_INFO_URL"

    const val KEY_REST_TIME : String = "KEY_REST_TIME"
    /**
     * HTTP_SUCCESS_TAG is "0000"; parsed as an Int it would become 0 and lose its leading zeros,
     * so it has to stay text.
     */
    const val HTTP_SUCCESS_TAG : String = "0000"
    const val HTTP_CODE_TIMEOUT : String = "9999"
    const val PROGRESS_100 : Int = 100
    const val KEY_PAY_STATUS : String = "KEY_PAY_STATUS"

    const val KEY_BUNDLE_ID : String = "bundle_id"
    const val KEY_CHANNEL_DETAILS : String = "channel_details"
    const val KEY_CHANNEL_PARAMS : String = "channel_params"

    const val KEY_DIALOG_CONTENT : String = "dialog_content"
    const val HTTP_CODE_3131 : String = "3131"
    const val HTTP_CODE_3132 : String = "3132"
    const val HTTP_CODE_QR_TIMEOUT = "6606"

    const val KEY_PAY_CHANNELS = "KEY_PAY_CHANNELS"

    const val KEY_ELEMENT_URL : String = "element_url"
    const val KEY_ELEMENT_COMPLETE : String = "element_complete"

    const val KEY_TRANSACTION_ID : String = "transaction_id"
}
