/*
 * Observer for the app backend envelope, whose outer JSON holds a content field that Gson turns
 * into CommonResponse. State 200 passes the content text, not the outer body, to onSuccess. State
 * 6007 opens a dialog offering a fresh login, and any other state goes to onFail with the state
 * and msg. Read and JSON errors reach onFail with a null state.
 */
package com.tordevia.pzh.net;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public abstract class BaseObservableNew extends BaseNormalObserver<ResponseBody> {
    /**
     * Set only by the Activity constructor. The 6007 dialog is built on it, and both dialog
     * buttons cast it back to Activity to finish it.
     */
    private Context context;
    private final static String TAG = "BaseObserverNew";
    private Context activity;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();


    protected BaseObservableNew() {
    }

    protected BaseObservableNew(Activity context) {
        super(context);
        this.context = context;


    }

    @Override
    protected void onHandleSuccess(ResponseBody stringResponse) {
        String result = null;

        if (stringResponse != null) {
            try {
                result = stringResponse.string();
                Logger.eTag("0000", "后台返回整体数据--" + result);
                JSONObject responseBus = new JSONObject(result);
                // A missing content key throws JSONException, which lands in onFail(null, ...).
                String data = responseBus.getString("content");

                Gson gson = new Gson();
                CommonResponse commonResponse= gson.fromJson(data,new TypeToken<CommonResponse>() {}.getType());

                // States are compared as strings with the constant first, so a null state falls
                // through to the last branch and reaches onFail as null instead of throwing.
                if ("200".equals(commonResponse.getState())){
                    onSuccess(data);
                }else if ("6007".equals(commonResponse.getState())){
                    new MaterialDialog.Builder(context)
                            .content(R.string.login_fail)
                            .buttonsGravity(GravityEnum.CENTER)
                            .contentGravity(GravityEnum.CENTER)
                            .positiveText(R.string.to_login)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    // Confirming clears the stored login flag, closes the current
                                    // screen and opens LoginActivity. Cancelling only closes the
                                    // screen, so neither choice returns to the page that made the
                                    // call.
                                    spUtils.setIsLogin(false);
                                    ((Activity) context).finish();
                                    ActivityUtils.startActivity(LoginActivity.class);

                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    ((Activity) context).finish();
                                }
                            })
                            .show();
                } else {
                    onFail(commonResponse.getState(),commonResponse.getMsg());
                }
            } catch (IOException e) {
                e.printStackTrace();
                onFail(null, e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                onFail(null, e.getMessage());
            }
        }
    }


    protected abstract void onSuccess(String result);

    protected abstract void onFail(String state, String data);
}
