// Stand-in for UnionPay's payment control (not published): no UnionPay app is here, so every payment comes back cancelled.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** Starts the UnionPay screen for order tn; its answer arrives in onActivityResult, request code 10, extra "pay_result". */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, UPPayActivity.class).putExtra("tn", tn).putExtra("mode", mode), 10);
        return 0;
    }
}
