/*
 * Shows a loading screen by placing a LoadingFragment in the fragment container of the reused sms
 * layout. start() launches it from any context with no extras.
 */
package com.jalbenex.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalbenex.pay.R
import com.jalbenex.pay.base.TFBaseActivity
import com.jalbenex.pay.ui.fragment.LoadingFragment

class LoadingActivity : TFBaseActivity() {


    private fun showFragment(fram: Fragment) {
        // The transaction is skipped when the back stack holds entries, so an existing stack is
        // left as it is.
        if (supportFragmentManager.backStackEntryCount != 0) return
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.tf_fragment_container, fram)
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.tf_activity_sms)
        val loadingFragment = LoadingFragment()
        showFragment(loadingFragment)
    }


    companion object LoadingLauncher {

        /**
         * Loading
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoadingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
