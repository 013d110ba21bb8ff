/*
 * Requests the address of an external page from the server and delivers it to an OuterPageUrlView.
 * requestOuterPageUrl sends the signed parameters together with this app's package name. Unlike
 * the other presenters, it builds its path from mainUrl plus a fixed segment, without subUrl. Only
 * the success case reaches the view.
 */
package com.jalbenex.pay.presenter.imp

import android.content.Context

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalbenex.pay.base.TFBasePresenter
import com.jalbenex.pay.listener.callback.OuterPageUrlView
import com.jalbenex.pay.network.RequestPlugin
import com.jalbenex.pay.network.callback.RequestModelCallBack
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean
import com.jalbenex.pay.utils.TFHttpUtil
import com.jalbenex.pay.utils.TFPayUtil

import java.util.HashMap

class TFOuterPagePresenter(context: Context, c: OuterPageUrlView?) : TFBasePresenter<OuterPageUrlView>(context, c) {

    /**
     * Kept from the constructor so the callbacks reach the view through this field. It may be
     * null, and then results are dropped silently.
     */
    private val mView2 = c

    /**
     * 获取外部页面跳转地址
     */
    fun requestOuterPageUrl(data:String){
        if(!TFHttpUtil.isNetworkConnected(mContext)) {
            mView2?.onNetWorkError()
            return
        }

        val paramsMap = HashMap<String,String>()
        paramsMap["sign_params"] = data
        paramsMap["bundle_id"] = AppUtils.getAppPackageName()

        RequestPlugin.getInstance().doRequest(
                mContext,
                TFHttpUtil.mainUrl + "examplepay/sdk/queryOutPageUrl",
                paramsMap,
                TFHttpUtil.httpCommHeader,
                object : RequestModelCallBack<TFGetPageUrlBackBean>(mContext) {

                    override fun onSuccess(data: TFGetPageUrlBackBean) {
                        if (TFPayUtil.isHttpRstSuccess(data.retCode)) {
                            mView2?.onGetOuterPageUrlSuccess(data)
                        } else {
                            // Business errors and transport failures are shown as a short toast of
                            // the server text. They are not reported to the view.
                            ToastUtils.showShort(data.retMsg)
                        }
                    }

                    override fun onFailure(response: String) {
                        super.onFailure(response)
                        ToastUtils.showShort(response)
                    }
                }, TFGetPageUrlBackBean::class.java)
    }
}
