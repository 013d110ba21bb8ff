/*
 * Turns a numeric payment status into a result Intent holding retCode and retMsg, hands it to the
 * TFPayFactory callback, and closes SmsActivity, LoadingActivity and CheckOutActivity. A failure
 * while the in-memory flag element_complete is false opens a failure dialog instead. Its cancel
 * button reports the failure through payFailure, while its confirm button opens a web page and
 * sends no result. Cache keys that are missing fall back to false or empty strings.
 */
package com.jalbenex.pay.utils

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.StringUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.api.imp.TFPayFactory
import com.jalbenex.pay.ui.activity.CheckOutActivity
import com.jalbenex.pay.ui.activity.LoadingActivity
import com.jalbenex.pay.ui.activity.SmsActivity
import com.jalbenex.pay.widget.web.WebActivity

/**
 * @Description:    支付结果回调
 */
object PayResultUtils {

    operator fun invoke(status: Int) {
        // Defaults to false when the key was never put, so a failure with no cached flag goes to
        // the dialog.
        val elementComplete = CacheMemoryStaticUtils.get<Boolean>("element_complete", false)
        var retString = ""
        var msg = ""
        val intent = Intent()
        // Statuses 0 and 4 both count as success and 3 as processing; 1 and any other value, such
        // as 2 or -1, map to fail.
        when (status) {
            0, 4 -> {
                retString = "success"
                msg = StringUtils.getString(R.string.sdk_pay_success)
            }
            1 -> {
                retString = "fail"
                msg = StringUtils.getString(R.string.sdk_pay_fail)
            }
            3 -> {
                retString = "processing"
                msg = StringUtils.getString(R.string.sdk_pay_processing)
            }
            else -> {
                retString = "fail"
                msg = StringUtils.getString(R.string.sdk_pay_fail)
            }
        }
        // Only a fail result can open the dialog; success and processing always report straight
        // away whatever elementComplete holds.
        if (retString=="fail"&&!elementComplete){
           showFailureDialog()
        }else{
            intent.putExtra("retCode", retString)
            intent.putExtra("retMsg", msg)
            TFPayFactory.getInstance().callback.onPayResult(intent)
            ActivityUtils.finishActivity(SmsActivity::class.java)
            ActivityUtils.finishActivity(LoadingActivity::class.java)
            ActivityUtils.finishActivity(CheckOutActivity::class.java)
        }


    }

    private fun showFailureDialog() {
        val url = CacheMemoryStaticUtils.get("element_url", "")
        val content = CacheMemoryStaticUtils.get("dialog_content", "")
        DialogManager.getInstance().showFailure(ActivityUtils.getTopActivity(),
            content,
            object : DialogManager.Callback {
                override fun onCancel() {
                    // Stores the user's choice under IS_PAY_FAILURE_UPDATE_INFO in the in-memory
                    // cache: false on cancel, true on confirm.
                    CacheMemoryStaticUtils.put("IS_PAY_FAILURE_UPDATE_INFO", false)
                    payFailure()
                }

                override fun onConfirm() {
                    CacheMemoryStaticUtils.put("IS_PAY_FAILURE_UPDATE_INFO", true)
                    // On this path no result reaches the callback and the three payment activities
                    // stay open.
                    WebActivity.start(
                        ActivityUtils.getTopActivity(),
                        url
                    )
                }
            })
    }



    /**
     * Sends the same fail Intent and closes the same three activities as the fail branch of
     * invoke, but without checking elementComplete or showing a dialog.
     */
    fun payFailure(){
        val intent = Intent()
        intent.putExtra("retCode", "fail")
        intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_fail))
        TFPayFactory.getInstance().callback.onPayResult(intent)
        ActivityUtils.finishActivity(SmsActivity::class.java)
        ActivityUtils.finishActivity(LoadingActivity::class.java)
        ActivityUtils.finishActivity(CheckOutActivity::class.java)
    }
}
