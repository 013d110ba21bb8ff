/*
 * Submits a recharge order and hands the result to a PayView. requestReservatePay takes a
 * ready-made parameter map, checks connectivity and posts the map through RequestPlugin. It also
 * passes an extra true flag that the other presenters here leave out. On a success code it stores
 * two user-info values in the in-memory cache before calling onPaySuccess, so the view can read
 * them from there.
 */
package com.jalbenex.pay.presenter.imp

import android.content.Context

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.base.TFBasePresenter
import com.jalbenex.pay.listener.callback.PayView
import com.jalbenex.pay.network.RequestPlugin
import com.jalbenex.pay.network.callback.RequestModelCallBack
import com.jalbenex.pay.presenter.entity.TFPayBackBean
import com.jalbenex.pay.utils.TFHttpUtil
import com.jalbenex.pay.utils.TFPayUtil

class PayPresenter(context: Context, iView: PayView) : TFBasePresenter<PayView>(context, iView) {

    /**
     * Holds the constructor's non-null PayView, so the callbacks call it without a null check.
     */
    private var mIView = iView

    /**
     * 充值接口
     */
    fun requestReservatePay(paramsMap:Map<String,Any>){
        if(!TFHttpUtil.isNetworkConnected(mContext)) {
            mIView.onNetWorkError()
            return
        }

        RequestPlugin.getInstance().doRequest(
                mContext,
                TFHttpUtil.mainUrl + TFHttpUtil.subUrl + "/sdk/reservatePay",
                paramsMap,
                TFHttpUtil.httpCommHeader,
                object :RequestModelCallBack<TFPayBackBean>(mContext){
                    override fun onSuccess(data: TFPayBackBean) {
                        if(TFPayUtil.isHttpRstSuccess(data.retCode)){

                            // TFPayResultPresenter writes the same two cache keys, so whichever
                            // request finishes last decides the stored values.
                            CacheMemoryStaticUtils.put("android.intent.action.updateUserInfoSuccess",data.isElement_complete)
                            CacheMemoryStaticUtils.put("UPDATE_USER_INFO_URL",data.element_url)
                            mIView.onPaySuccess(data)
                        }else {
                            mIView.onBusinessException(data.retMsg)
                        }
                    }

                    override fun onFailure(response: String) {
                        super.onFailure(response)
                        if("9999" == response){
                            mIView.onNetWorkTimeout()
                        }else{
                            mIView.onGeneralError(response)
                        }
                    }
                },TFPayBackBean::class.java,true
        )
    }

}
