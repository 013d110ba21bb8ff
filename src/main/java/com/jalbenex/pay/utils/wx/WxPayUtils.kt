/*
 * Launches a WeChat Pay request from the parameters that WxUtils parses out of a TFPayBackBean's
 * returnMsg. Missing parameters, an uninstalled WeChat app or too low a supported API level each
 * stop the flow with a short toast. Otherwise the appId is stored on TFPayFactory and a PayReq is
 * sent.
 */
package com.jalbenex.pay.utils.wx

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.api.imp.TFPayFactory
import com.jalbenex.pay.presenter.entity.TFPayBackBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @Description:    微信支付的工具
 */
object WxPayUtils {
    fun invoke(
        context: Context,
        data: TFPayBackBean
    ) {
        val wxParamBean = WxUtils.getWXParam(data.returnMsg)
        // Only appId and prepayid are checked for emptiness; the other fields are copied into the
        // request unchecked.
        if (wxParamBean != null && !TextUtils.isEmpty(wxParamBean.appId) && !TextUtils.isEmpty(
                wxParamBean.prepayid
            )
        ) {
            val msgApi = WXAPIFactory.createWXAPI(context, wxParamBean.appId)
            if (!msgApi.isWXAppInstalled) {
                ToastUtils.showShort(StringUtils.getString(R.string.tf_not_install_chat))
                return
            }
            val wxSdkVersion = msgApi.wxAppSupportAPI
            // 微信版本过低，不支持支付
            if (wxSdkVersion < 0x22000001) {
                ToastUtils.showShort(StringUtils.getString(R.string.tf_check_chat_login))
                return
            }
            TFPayFactory.getInstance().appId = wxParamBean.appId
            val request = PayReq()
            request.appId = wxParamBean.appId
            request.partnerId = wxParamBean.partnerid
            request.prepayId = wxParamBean.prepayid
            request.packageValue = wxParamBean.packageStr
            request.nonceStr = wxParamBean.nonceStr
            request.timeStamp = wxParamBean.timeStamp
            request.sign = wxParamBean.paySign
            // extData is a fixed tag sent with the request, which the WeChat SDK hands back in its
            // pay response.
            request.extData = "wechat_pay"
            msgApi.sendReq(request)
        } else {
            ToastUtils.showShort(StringUtils.getString(R.string.tf_chat_param_error))
        }
    }
}
