/*
 * Shows a driving-school page with a paged grid of four fixed images, a back button and three
 * tappable areas that all lead to calling one number. Each of those three taps checks the
 * CALL_PHONE permission first. With the permission, a dialog shows the number and its button
 * places the call through call. Without it, an explanation dialog asks before requesting the
 * permission, with this activity as the result callback. Only a denial gets a visible response,
 * which is a toast.
 */
package com.tordevia.pzh.ui.activity.driverschool;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.ImageAdapter;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.widget.PagerGridLayoutManager;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校页面
 */
public class DriverSchoolActivity extends BaseActivity implements PermissionUtils.SimpleCallback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.tv_baoming1)
    TextView tv_baoming1;
    @BindView(R.id.tv_baoming2)
    TextView tv_baoming2;

    /**
     * The same array feeds both the isGranted check in onClick and the request in
     * showPermissionTipDialog, so adding a permission here changes both.
     */
    private String[] permissionList = new String[]{
            Manifest.permission.CALL_PHONE
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_school;
    }

    @Override
    public void initView() {
        PagerGridLayoutManager.setDebug(false);
        // The layout manager and adapter are attached before the list is built, and the adapter
        // gets the drawables only through setList.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(1,4, 0);
        ImageAdapter adapter = new ImageAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The four drawables are added in display order, and the whole list is handed over at once
        // after the last one is added.
        List<Drawable> datas = new ArrayList<>();
        datas.add(getDrawable(R.mipmap.driver1));
        datas.add(getDrawable(R.mipmap.driver2));
        datas.add(getDrawable(R.mipmap.driver3));
        datas.add(getDrawable(R.mipmap.driver4));
        adapter.setList(datas);
    }

    @Override
    public void initData(Bundle bundle) {

    }
    /**
     * A grant does nothing here, so after granting the user taps again to reach the call dialog.
     */
    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // Nothing is retried after a denial; a later tap repeats the permission check from the
        // start.
        ToastUtils.toast(R.string.call_per);
    }

    @OnClick({R.id.ll_back, R.id.ll_call, R.id.tv_baoming1, R.id.tv_baoming2})
    public void onClick(View view) {
        // The three call entry points share one branch and behave the same; back only closes the
        // activity.
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_call:
            case R.id.tv_baoming1:
            case R.id.tv_baoming2:
                // This is checked on every tap, so a permission revoked later sends the user back
                // to the explanation dialog.
                if (PermissionUtils.isGranted(permissionList)) {
                    showSimpleTipDialog();
                } else {
                    showPermissionTipDialog();
                }
                break;

        }
    }


    /**
     * ACTION_CALL dials at once rather than opening the dialer, so it relies on CALL_PHONE being
     * granted; the number is appended to the tel: scheme as given.
     */
    public void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 显示权限说明对话框
     */
    private void showPermissionTipDialog() {
        // The positive button starts the system request with this activity as callback, so the
        // result arrives in onGranted or onDenied; cancel only dismisses.
        new MaterialDialog.Builder(this)
                .content(R.string.permission_content_phone)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.permission(permissionList)
                                .callback(DriverSchoolActivity.this)
                                .request();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    /**
     * 简单提示对话框
     */
    private void showSimpleTipDialog() {
        // The dialog shows the number with a dash, while the positive button dials the same digits
        // without it, so both strings must be changed together.
        new MaterialDialog.Builder(DriverSchoolActivity.this)
                .content("0812-5550100")
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.call_phone)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        call("08125550100");
                    }
                })
                .show();
    }

}
