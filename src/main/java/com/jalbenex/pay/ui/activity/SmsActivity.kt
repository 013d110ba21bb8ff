/*
 * Shows the verification-code screen. It reads the password-check result cached under
 * "KEY_CHECK_PWD" and passes its phone and rest time to a ValidateCodeFragment as arguments. It
 * then places that fragment in the container. start() carries no extras, so the cache entry must
 * be set before launching.
 */
package com.jalbenex.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.jalbenex.pay.R
import com.jalbenex.pay.base.TFBaseActivity
import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean
import com.jalbenex.pay.ui.fragment.ValidateCodeFragment

class SmsActivity : TFBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tf_activity_sms)
        // If nothing is cached under this key, the cast fails and onCreate throws.
        val pwdBackBean: TFCheckPwdBackBean =
            CacheMemoryStaticUtils.get("KEY_CHECK_PWD") as TFCheckPwdBackBean
        val validateCodeFragment = ValidateCodeFragment()
        val bundle = Bundle()
        bundle.putString("KEY_PARAM_PHONE", pwdBackBean.phone)
        bundle.putInt("KEY_REST_TIME", pwdBackBean.rest_time)
        validateCodeFragment.arguments = bundle
        showFragment(validateCodeFragment)
    }


    private fun showFragment(fram: Fragment) {
        if (supportFragmentManager.backStackEntryCount != 0) return
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.tf_fragment_container, fram)
        ft.commit()
    }

    companion object SmsLauncher {

        /**
         * 簡訊
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SmsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
