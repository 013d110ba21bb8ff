/*
 * Shows the maintenance screen: the back button closes it, the call and reservation buttons lead
 * to a phone-dial dialog, and three person tiles each open PeopleIntroduceActivity with a "name"
 * extra. Dialing is gated on the CALL_PHONE permission. If it is missing, an explanation dialog
 * asks for it through PermissionUtils with this activity as the callback. onGranted does nothing,
 * so after granting the user must tap again to reach the dial dialog, while onDenied only shows a
 * toast. MaintenanceMainActivity_ViewBinding finds the views and routes their clicks into onClick.
 */
package com.tordevia.pzh.ui.activity.maintenance;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

public class MaintenanceMainActivity extends BaseActivity implements PermissionUtils.SimpleCallback {


    /**
     * One handler serves all six bound ids. The binding class installs a listener on each view
     * that forwards here, and the switch picks the action by view id.
     */
    @OnClick({R.id.ll_back, R.id.ll_call, R.id.tv_reservation, R.id.people_one, R.id.people_two, R.id.people_three})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_call:
            case R.id.tv_reservation:
                // Call and reservation share one path, so both buttons need the same CALL_PHONE
                // grant before the dial dialog appears.
                if (PermissionUtils.isGranted(permissionList)) {
                    showSimpleTipDialog();
                } else {
                    showPermissionTipDialog();
                }
                break;
            case R.id.people_one:
                // The value is read back by PeopleIntroduceActivity with getStringExtra("name")
                // and compared to the same three literals, so these strings must match exactly or
                // that screen only sets a title.
                HashMap<String, Object> introduce1 = new HashMap<>();
                introduce1.put("name", "张三");
                ActivityUtils.startActivity(PeopleIntroduceActivity.class, introduce1);
                break;
            case R.id.people_two:
                HashMap<String, Object> introduce2 = new HashMap<>();
                introduce2.put("name", "赵六");
                ActivityUtils.startActivity(PeopleIntroduceActivity.class, introduce2);
                break;
            case R.id.people_three:
                HashMap<String, Object> introduce3 = new HashMap<>();
                introduce3.put("name", "王五");
                ActivityUtils.startActivity(PeopleIntroduceActivity.class, introduce3);
                break;
        }
    }

    @BindView(R.id.tv_reservation)
    TextView tv_reservation;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;

    //人物介绍
    @BindView(R.id.people_one)
    ConstraintLayout peopleOne;
    @BindView(R.id.people_two)
    ConstraintLayout peopleTwo;
    @BindView(R.id.people_three)
    ConstraintLayout peopleThree;

    /**
     * 打电话权限
     */
    private String[] permissionList = {Manifest.permission.CALL_PHONE};


    /**
     * The layout must contain all six ids bound here, because the binding looks each one up as a
     * required view and fails on any that is absent.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_maintenance_main;
    }

    /**
     * 初始化数据
     *
     * @param bundle bundle
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {

    }

    /**
     * Left empty on purpose: a grant shows nothing, and the next tap on call or reservation passes
     * the isGranted check and opens the dial dialog.
     */
    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // Denial only informs the user; nothing is retried until the next tap.
        ToastUtils.toast(R.string.call_per);
    }

    /**
     * 拨号提示dialog
     **/
    private void showSimpleTipDialog() {
        //创建dilaog并监听点击
        new MaterialDialog.Builder(this)
                .content("0000-1234567")
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.call_phone)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog shows the number with a hyphen, but the dial string has none,
                        // so the two literals must be kept in step by hand.
                        call("00001234567");
                    }
                })
                .show();
    }

    /**
     * 权限提示dialog
     */
    private void showPermissionTipDialog() {
        //创建dilaog并监听依次点击
        new MaterialDialog.Builder(this)
                .content(R.string.permission_content_phone)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The request names this activity as the callback, so the result arrives
                        // in onGranted or onDenied rather than in this dialog.
                        PermissionUtils.permission(permissionList).callback(MaintenanceMainActivity.this).request();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancel only closes the dialog, so permissionList stays ungranted and the
                        // next tap shows this dialog again.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 拨打电话
     *
     * @param mPhone 电话号码
     */
    public void call(String mPhone) {
        // ACTION_CALL places the call directly and needs CALL_PHONE at run time. This method does
        // no check itself, and in this class it is reached only after isGranted returned true.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The "tel:" scheme is what makes the phone app treat the string as a number to dial.
        Uri data = Uri.parse("tel:" + mPhone);
        intent.setData(data);
        startActivity(intent);
    }
}
