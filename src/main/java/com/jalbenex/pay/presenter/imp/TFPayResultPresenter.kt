/*
 * Queries the outcome of a recharge by transaction id and reports it to a PayResultView.
 * queryPayResult posts a one-entry map through RequestPlugin. On a success code it refreshes two
 * user-info cache entries, then calls onQueryPayResultSuccess. A non-success code goes to
 * onBusinessException.
 */
package com.jalbenex.pay.presenter.imp

import android.content.Context

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.base.TFBasePresenter
import com.jalbenex.pay.listener.callback.PayResultView
import com.jalbenex.pay.network.RequestPlugin
import com.jalbenex.pay.network.callback.RequestModelCallBack
import com.jalbenex.pay.presenter.entity.TFQueryPayResultBackBean
import com.jalbenex.pay.utils.TFHttpUtil
import com.jalbenex.pay.utils.TFPayUtil

import java.util.HashMap

class TFPayResultPresenter(context: Context, c: PayResultView?) : TFBasePresenter<PayResultView>(context, c) {

    private val mView4 = c

    /**
     * 查询充值结果
     */
    fun queryPayResult(transaction_id:String){
        if(!TFHttpUtil.isNetworkConnected(mContext)) {
            mView4?.onNetWorkError()
            return
        }

        val paramsMap = HashMap<String,String>()
        // The id is sent as given with no local check, so an empty string is still posted.
        paramsMap["transaction_id"] = transaction_id

        RequestPlugin.getInstance().doRequest(
                mContext,
                TFHttpUtil.mainUrl + TFHttpUtil.subUrl + "/sdk/queryOrder",
                paramsMap,
                TFHttpUtil.httpCommHeader,
                object :RequestModelCallBack<TFQueryPayResultBackBean>(mContext){
                    override fun onSuccess(data: TFQueryPayResultBackBean) {
                        if(TFPayUtil.isHttpRstSuccess(data.retCode)){
                            // Writes the same keys that PayPresenter writes after a recharge, so
                            // the query result replaces whatever that request stored.
                            CacheMemoryStaticUtils.put("android.intent.action.updateUserInfoSuccess",data.isElement_complete)
                            CacheMemoryStaticUtils.put("UPDATE_USER_INFO_URL",data.element_url)
                            mView4?.onQueryPayResultSuccess(data)
                        }else {
                            mView4?.onBusinessException(data.retMsg)
                        }
                    }

                    override fun onFailure(response: String) {
                        super.onFailure(response)
                        // There is no "9999" check here. Every failure text, including that one,
                        // goes to onGeneralError rather than onNetWorkTimeout.
                        mView4?.onGeneralError(response)
                    }
                },TFQueryPayResultBackBean::class.java
        )
    }
}
