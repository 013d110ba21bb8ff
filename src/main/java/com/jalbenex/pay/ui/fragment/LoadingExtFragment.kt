/*
 * Polls the payment result for the cached transaction id on the main thread and passes the final
 * state to PayResultUtils. onCreateView creates the presenter and posts message 1. Each tick
 * queues the next one a second later and queries. A result other than 3, or the fifth tick, ends
 * the loop by clearing the handler's queue.
 */
package com.jalbenex.pay.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.base.TFBaseFragment
import com.jalbenex.pay.listener.callback.PayResultView
import com.jalbenex.pay.presenter.entity.TFQueryPayResultBackBean
import com.jalbenex.pay.presenter.imp.TFPayResultPresenter
import com.jalbenex.pay.utils.PayResultUtils

class LoadingExtFragment : TFBaseFragment(), PayResultView {
    private var retryCount: Int = 0
    private lateinit var resultPresenter: TFPayResultPresenter
    /**
     * Tick trace: ticks 1 to 4 each send a query, at 0, 1, 2 and 3 seconds; the fifth tick, at 4
     * seconds, sends none and reports state 3.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    retryCount += 1
                    // Give up polling after five attempts
                    if (retryCount == 5) {
                        removeCallbacksAndMessages(null)
                        PayResultUtils.invoke(3)
                    } else {
                        // The next tick is queued before the query, so polling goes on even when a
                        // query fails or never calls back.
                        sendEmptyMessageDelayed(1, 1000)
                        val transactionId =
                            CacheMemoryStaticUtils.get("transaction_id", "")
                        resultPresenter.queryPayResult(transactionId)
                    }
                }
            }
        }
    }

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.tf_count_time_pay, container, false)
        initPresenter()
        handler.sendEmptyMessage(1)
        return view
    }

    private fun initPresenter() {
        resultPresenter = TFPayResultPresenter(mActivity, this)
        addPresenters(resultPresenter)
    }

    override fun onDestroy() {
        // Drops queued ticks, so no query is sent after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNetWorkError() {
    }

    override fun onQueryPayResultSuccess(data: TFQueryPayResultBackBean) {
        // A state of 3 leaves the loop running; any other state stops it and is passed on.
        if (data.trade_state != 3) {
            handler.removeCallbacksAndMessages(null)
            PayResultUtils.invoke(data.trade_state)
        }
    }
}
