/*
 * Hosts the checkout screen. On creation it puts the channel details from the launch intent into
 * the in-memory static cache under "channel_params", shows a CheckOutFragment, and registers a
 * local broadcast receiver. An exit broadcast finishes the activity. A user-info-updated broadcast
 * reports a payment failure when the cached failure flag is set. The receiver is unregistered in
 * onDestroy, and the back key does nothing.
 */
package com.jalbenex.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.base.TFBaseActivity
import com.jalbenex.pay.broadcast.LocalBroadcastReceiver
import com.jalbenex.pay.presenter.entity.ChannelDetailsData
import com.jalbenex.pay.ui.fragment.CheckOutFragment
import com.jalbenex.pay.utils.PayResultUtils

class CheckOutActivity : TFBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tf_activity_check_out)
        // Launching without the "channel_params" extra makes this cast throw, so callers must use
        // start().
        CacheMemoryStaticUtils.put(
            "channel_params",
            intent.getParcelableExtra<ChannelDetailsData>("channel_params") as ChannelDetailsData
        )
        showFragment(CheckOutFragment())
        registerBroadcastReceiver()
    }

    /**
     * Set in registerBroadcastReceiver during onCreate; onDestroy relies on that, since reading it
     * uninitialized throws.
     */
    lateinit var receiver: LocalBroadcastReceiver

    private fun registerBroadcastReceiver() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.apply {
            addAction("android.intent.action.EXIT_PAY_SDK")
            addAction("android.intent.action.updateUserInfoSuccess")
        }
        receiver = LocalBroadcastReceiver() { intent ->
            if (intent.action == "android.intent.action.EXIT_PAY_SDK") {
                finish()
            } else if (intent.action == "android.intent.action.updateUserInfoSuccess") {
                // The flag defaults to false when nothing is cached, so an info update alone
                // reports no failure.
                val isPayFail: Boolean =
                    CacheMemoryStaticUtils.get("IS_PAY_FAILURE_UPDATE_INFO", false)
                if (isPayFail) {
                    PayResultUtils.payFailure()
                }
            }
        }
        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }

    override fun onDestroy() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * 僅在返回堆疊為空時載入fragment(checkout)
     */
    private fun showFragment(fram: Fragment) {
        if (supportFragmentManager.backStackEntryCount != 0) return
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.tf_fragment_container, fram)
        ft.commit()
    }

    /**
     * Left empty so the back key cannot leave checkout; the exit broadcast finishes the activity
     * instead.
     */
    override fun onBackPressed() {
        // 停用返回鍵
    }

    companion object CheckOutLauncher {

        /**
         * 開始付款
         */
        @JvmStatic
        fun start(context: Context, entity: ChannelDetailsData) {
            // The entity is a Parcelable extra under the same key onCreate reads back.
            val intent = Intent(context, CheckOutActivity::class.java)
                .putExtra("channel_params", entity)
            context.startActivity(intent)
        }
    }
}
