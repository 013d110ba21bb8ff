/*
 * Sends a protocol-payment signing request and routes the outcome to a ChannelDetailsView.
 * requestSignAuth checks connectivity, builds a two-entry map from its arguments, and posts it
 * through RequestPlugin with a callback typed to ChannelDetailsData. On a success code the view is
 * notified and transaction_id is kept in the in-memory cache for later steps. Other outcomes go to
 * the view's error callbacks.
 */
package com.jalbenex.pay.presenter.imp

import android.content.Context

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.base.TFBasePresenter
import com.jalbenex.pay.listener.callback.ChannelDetailsView
import com.jalbenex.pay.network.RequestPlugin
import com.jalbenex.pay.network.callback.RequestModelCallBack
import com.jalbenex.pay.presenter.entity.ChannelDetailsData
import com.jalbenex.pay.utils.TFHttpUtil
import com.jalbenex.pay.utils.TFPayUtil

import java.util.HashMap

class ChannelDetailsPresenter(context: Context?, channelView: ChannelDetailsView?) :TFBasePresenter<ChannelDetailsView>(context, channelView){

    /**
     * 协议支付
     */
    fun requestSignAuth(data:String,showNexPay:Int){
        if(!TFHttpUtil.isNetworkConnected(mContext)) {
            view?.onNetWorkError()
            return
        }
        val paramsMap = HashMap<String,String>()
        paramsMap["sign_params"] = data
        // showNexPay is sent as its decimal string, so for example 2 becomes "2".
        paramsMap["show_default_type"] = showNexPay.toString()

        RequestPlugin.getInstance().doRequest(
                mContext,
                TFHttpUtil.mainUrl + TFHttpUtil.subUrl + "/sdk/signAuthAppointed",
                paramsMap,
                TFHttpUtil.httpCommHeader,
                object :RequestModelCallBack<ChannelDetailsData>(mContext){
                    override fun onSuccess(data: ChannelDetailsData) {
                        if(TFPayUtil.isHttpRstSuccess(data.retCode)){
                            view?.onChannelDetailsSuccess(data)
                            // The cache is written after the view callback. Anything the view
                            // reads synchronously from the "transaction_id" key therefore still
                            // sees the earlier value.
                            CacheMemoryStaticUtils.put("transaction_id",data.transaction_id)
                        }else {
                            view?.onBusinessException(data.retMsg)
                        }
                    }

                    override fun onFailure(response: String) {
                        super.onFailure(response)
                        // Only the exact string "9999" is treated as a timeout. Every other
                        // failure text is passed on unchanged to onGeneralError.
                        if("9999" == response){
                            view?.onNetWorkTimeout()
                        }else{
                            view?.onGeneralError(response)
                        }
                    }
                },ChannelDetailsData::class.java
        )
    }
}
