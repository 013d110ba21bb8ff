/*
 * Observer for the bus-ticket backend, whose JSON carries a numeric code, a data field and a msg.
 * Code 200 hands the data text to onSuccess, code 99999009 shows the same re-login dialog as
 * BaseObservableNew, and other codes go to onFail with the code and msg. A JSON failure becomes
 * onFail(-1, message), while a failure reading the body is only printed and runs no callback.
 */
package com.tordevia.pzh.net;

import android.app.Activity;
import android.content.Context;

import com.tordevia.pzh.R;
import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交票专用
 */
public abstract class BaseObservablePBus extends BaseNormalObserver<ResponseBody> {
    private final static String TAG = "BaseObservablePBus";
    private Context context;
    /**
     * Same object as context, kept with type Activity so the dialog callbacks can call finish()
     * directly. It stays null with the no-argument constructor, and the 99999009 branch needs it
     * set.
     */
    private Activity activity;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();


    protected BaseObservablePBus() {
    }

    protected BaseObservablePBus(Activity context) {
        super(context);
        this.context = context;
        this.activity = context;


    }

    @Override
    protected void onHandleSuccess(ResponseBody stringResponse) {
        String result = null;

        if (stringResponse != null) {
            try {
                result = stringResponse.string();
                Logger.eTag("0000", "后台返回整体数据--" + result);
                System.out.println("0000000后台返回数据" + result);
                JSONObject responseBus = new JSONObject(result);
                // optString yields an empty string when data is absent, so a 200 reply without
                // data still reaches onSuccess.
                String data = responseBus.optString("data");
                // getInt throws when code is missing, which ends in onFail(-1, ...); the int is
                // widened to long to match onFail.
                long code = responseBus.getInt("code");
                if (200 == code) {
                    onSuccess(data);
                } else if (99999009 == code) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.login_fail)
                            .buttonsGravity(GravityEnum.CENTER)
                            .contentGravity(GravityEnum.CENTER)
                            .positiveText(R.string.to_login)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    spUtils.setIsLogin(false);
                                    activity.finish();
                                    ActivityUtils.startActivity(LoginActivity.class);

                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    activity.finish();
                                }
                            })
                            .show();
                } else {
                    // A reply with an error code but no msg key throws here and is reported as
                    // onFail(-1, ...) instead, so the server code is not passed on.
                    onFail(code, responseBus.getString("msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                onFail(-1, e.getMessage());
            }
        }
    }


    protected abstract void onSuccess(String result);

    protected abstract void onFail(long state, String data);
}
