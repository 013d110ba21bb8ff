/*
 * Asks the server for the address of a built-in page and passes it to a PageUrlView.
 * requestInnerPageUrl adds a fixed page_type entry to the caller's map and posts the map through
 * RequestPlugin. A success code goes to onGetPageUrlSuccess and other return codes go to
 * onBusinessException. Failures go to the timeout or general error callback.
 */
package com.jalbenex.pay.presenter.imp

import android.content.Context

import com.jalbenex.pay.base.TFBasePresenter
import com.jalbenex.pay.listener.callback.PageUrlView
import com.jalbenex.pay.network.RequestPlugin
import com.jalbenex.pay.network.callback.RequestModelCallBack
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean
import com.jalbenex.pay.utils.TFHttpUtil
import com.jalbenex.pay.utils.TFPayUtil

class TFInnerPagePresenter(context: Context?, pageView: PageUrlView?) : TFBasePresenter<PageUrlView>(context, pageView) {

    /**
     * 获取自带页面跳转地址
     */
    fun requestInnerPageUrl(paramsMap:MutableMap<String, String>){
        // With no connection this reports a network error to the view and returns.
        if(!TFHttpUtil.isNetworkConnected(mContext)) {
            view?.onNetWorkError()
            return
        }

        // This writes into the caller's own mutable map. The caller sees page_type set to "1"
        // afterwards, and any page_type value already there is overwritten.
        paramsMap.put("page_type","1")
        RequestPlugin.getInstance().doRequest(
                mContext,
                TFHttpUtil.mainUrl + TFHttpUtil.subUrl + "/sdk/queryInnerPageUrl",
                paramsMap,
                TFHttpUtil.httpCommHeader,
                object : RequestModelCallBack<TFGetPageUrlBackBean>(mContext) {

                    override fun onSuccess(data: TFGetPageUrlBackBean) {
                        if (TFPayUtil.isHttpRstSuccess(data.retCode)) {
                            view?.onGetPageUrlSuccess(data)
                        } else {
                            view?.onBusinessException(data.retMsg)
                        }
                    }

                    override fun onFailure(response: String) {
                        super.onFailure(response)
                        // A failure text of exactly "9999" goes to onNetWorkTimeout. Any other
                        // text reaches onGeneralError unchanged.
                        if ("9999" == response) {
                            view?.onNetWorkTimeout()
                        } else {
                            view?.onGeneralError(response)
                        }
                    }
                }, TFGetPageUrlBackBean::class.java)
    }
}
