/*
 * Fetches a random string for the password keyboard and passes it to a PwdRandomView.
 * requestRandom checks connectivity, then posts an empty parameter map through RequestPlugin. The
 * callback reaches the view through getView. A success code goes to onPwdRandomSuccess and other
 * codes go to onBusinessException. "9999" failures go to onNetWorkTimeout and other failures go to
 * onGeneralError.
 */
package com.jalbenex.pay.presenter.imp

import android.content.Context

import com.jalbenex.pay.base.TFBasePresenter
import com.jalbenex.pay.listener.callback.PwdRandomView
import com.jalbenex.pay.network.RequestPlugin
import com.jalbenex.pay.network.callback.RequestModelCallBack
import com.jalbenex.pay.presenter.entity.TFPwdRandomBean
import com.jalbenex.pay.utils.TFHttpUtil
import com.jalbenex.pay.utils.TFPayUtil

import java.util.HashMap

/**
 * 获取密码键盘随机串的请求
 */
class TFPwdKeyboardRandomPresenter(context: Context, c: PwdRandomView?) : TFBasePresenter<PwdRandomView>(context, c) {

    /**
     * The callbacks read this field through getView when they fire. If it is null at that moment,
     * the result goes nowhere.
     */
    private var mView7 = c

    fun getView() = mView7

    /**
     * 请求密码键盘随机串
     */
    fun requestRandom(){

        if(!TFHttpUtil.isNetworkConnected(mContext)) {
            mView7?.onNetWorkError()
            return
        }

        RequestPlugin.getInstance().doRequest(
                mContext,
                TFHttpUtil.mainUrl + TFHttpUtil.subUrl + "/sdk/getRandom",
                HashMap<String, String>(),
                TFHttpUtil.httpCommHeader,
                object :RequestModelCallBack<TFPwdRandomBean>(mContext){

                    override fun onSuccess(data: TFPwdRandomBean) {
                        if(TFPayUtil.isHttpRstSuccess(data.retCode)){
                            getView()?.onPwdRandomSuccess(data)
                        }else {
                            getView()?.onBusinessException(data.retMsg)
                        }
                    }

                    override fun onFailure(response: String) {
                        super.onFailure(response)
                        if("9999" == response){
                            getView()?.onNetWorkTimeout()
                        }else{
                            getView()?.onGeneralError(response)
                        }
                    }
                },TFPwdRandomBean::class.java
        )
    }
}
