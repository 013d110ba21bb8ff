/*
 * Supplies the common request headers, the base URLs chosen by PayNetworkConfig.currentEnv, and a
 * connectivity check for network calls. Each property is a getter, so its value is rebuilt on
 * every read and follows later changes to currentEnv or to the stored token.
 */
package com.jalbenex.pay.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import com.jalbenex.pay.config.PayNetworkConfig
import com.jalbenex.pay.utils.scy.TFShakeUtil
import java.util.HashMap

object TFHttpUtil {

    @JvmStatic
    val httpCommHeader: Map<String, String>
        get() {
            val headers: MutableMap<String, String> = HashMap()
            val systemvar = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE
            headers["sdkversion"] = "1.0"
            headers["system"] = "2"
            headers["systemver"] = systemvar
            headers["user-agent"] = "tfpaysdk"
            val token = TFShakeUtil.getPToken()
            // The tk header is added only when TFShakeUtil returns a non-empty token, so requests
            // made before a token exists carry no tk.
            if (!TextUtils.isEmpty(token)) headers["tk"] = token
            return headers
        }

    @JvmStatic
    val mainUrl: String
        get() {
            // The pay.server.url system property sets the URL for env 0 and any unlisted env such
            // as 5; envs 1 to 4 replace it with fixed hosts.
            var url = System.getProperty("pay.server.url", "https://pay.bank.example/")
            when (PayNetworkConfig.currentEnv) {
                1 -> url = "https://e.test.bank.example:4443/"
                2 -> url = "https://pay.test.bank.example:9943/"
                3 -> url = "https://e.test.bank.example:8943/"
                4 -> url = "https://m1.bank.example/"
            }
            return url
        }

    @JvmStatic
    val subUrl: String
        get() = when (PayNetworkConfig.currentEnv) {
            // Envs 0 through 4 use epaygate; any other value, for example 5 or -1, uses bankpay.
            0, 1, 2, 3, 4 -> "epaygate"
            else -> "bankpay"
        }

    @JvmStatic
    val wsMainUrl: String
        get() {
            var url = "wss://pay.bank.example/"
            when (PayNetworkConfig.currentEnv) {
                // Unlike mainUrl, the pay.ws.url property applies only to env 0; other unlisted
                // envs keep the fixed wss default.
                0 -> url = System.getProperty("pay.ws.url", "wss://pay.bank.example/")
                1, 2, 3 -> url =
                    "ws://e.test.bank.example:30010/"
                4 -> url = "wss://m1.bank.example/"
            }
            return url
        }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // Any exception, including a missing connectivity service, yields false. A true result
        // needs an active network whose detailed state is CONNECTED.
        try {
            val conn = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                ?: throw NullPointerException("null cannot be cast to non-null type android.net.ConnectivityManager")
            val info = (conn as ConnectivityManager).activeNetworkInfo
            if (info != null) {
                if (info.isConnected) {
                    return if (info.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                        true
                    } else {
                        false
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}
