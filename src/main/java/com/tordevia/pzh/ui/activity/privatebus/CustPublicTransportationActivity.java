/*
 * Collects a rider's request for a bus route. The boarding and alighting stations are picked in
 * PositionSearchActivity and come back through onActivityResult under request codes 100 and 200.
 * Both times come from one shared option picker, and the phone number is read from stored
 * settings. onClick handles every tap; its submit branch checks each value in a fixed order, then
 * the agreement flag, before handing everything to PrivateBusDataPresenter, whose success callback
 * shows a toast and closes the screen. initView creates the presenter, and if location permission
 * is missing it first shows a dialog whose cancel button finishes the activity.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.privatebus.StationInfo;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.tordevia.pzh.utils.DataProvider;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

public class CustPublicTransportationActivity extends PrivateBusBaseActivity implements IBaseView, PermissionUtils.SimpleCallback{

    @BindView(R.id.tv_get_on_position)
    TextView tvGetOnPosition;
    @BindView(R.id.tv_get_on_time)
    TextView tvGetOnTime;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_get_off_position)
    TextView tvGetOffPosition;
    @BindView(R.id.tv_get_off_time)
    TextView tvGetOffTime;
    @BindView(R.id.button_submit)
    TextView btnSubmit;
    @BindView(R.id.im_agree)
    ImageView imAgree;

    /**
     * Both stay null until a station search returns a result, and submit is refused while either
     * is null.
     */
    private StationInfo startInfo,  endInfo;   //起点、终点站信息
    private String takeOnTime,   takeOffTime;  //上下车时间
    private String phoneNum;                   //手机号

    private PrivateBusDataPresenter privateBusDataPresenter;
    /**
     * Fetched once, when the activity instance is created.
     */
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    /**
     * Built on the first picker show and then reused for both the boarding and the alighting time.
     */
    private String[] mTimeOption;
    /**
     * Holds "on" or "off" and is set just before the picker opens, so the shared picker callback
     * knows which time to fill; any value other than "on" fills the alighting time.
     */
    private String takeType;
    /**
     * Toggled by the checkbox image; submit is blocked while it is false.
     */
    private boolean isAgreeTip = false;
    private String[] permissionList = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};


    @Override
    public int getLayoutId() {
        return R.layout.activity_cust_public_transportation;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setToolBarTitle(getString(R.string.info_collection));
        setShowRight(false);
        // With no stored phone the default is an empty string, so the label keeps its layout text,
        // yet that empty value is still what gets submitted.
        phoneNum = spUtils.getString("userPhone", "");
        if (!StringUtils.isEmpty(phoneNum)) {
            tvPhoneNum.setText(phoneNum);
        }

        //申请定位权限
        if (!PermissionUtils.isGranted(permissionList)) {
            showPermissionTipDialog();
        }
        // Created last in initView, and the submit branch of onClick calls it without a null
        // check.
        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
    }

    private void showPermissionTipDialog() {
        new MaterialDialog.Builder(CustPublicTransportationActivity.this)
                .content(R.string.permission_content_address)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The request result comes back to onGranted or onDenied, because this
                        // activity is passed as the callback.
                        PermissionUtils.permission(permissionList).callback(CustPublicTransportationActivity.this).request();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Declining the explanation closes the whole screen, not just the dialog.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void initData(Bundle bundle) {

    }


    @Override
    public void loadDataSuccess(String requestType, String type) {
        // Called by the presenter when the submission succeeds; finishing here returns the user to
        // the previous screen.
        ToastUtils.toast(R.string.commit_success);
        finish();
    }

    @Override
    public void loadDataError(String requestType, String errCode, String message, String type) {

    }

    @OnClick({R.id.tv_get_on_position, R.id.tv_get_on_time, R.id.tv_get_off_position, R.id.tv_get_off_time, R.id.button_submit
            , R.id.im_agree})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_get_on_position:
                // Code 100 is both the result request code and the "requestCode" extra, and
                // onActivityResult uses it to store the station into startInfo.
                ActivityUtils.startActivityForResult(this, PositionSearchActivity.class, 100, "requestCode", 100);
                break;
            case R.id.tv_get_on_time:
                takeType = "on";
                showTimePeriodPicker();
                break;
            case R.id.tv_get_off_position:
                // Code 200 routes the returned station into endInfo instead.
                ActivityUtils.startActivityForResult(this, PositionSearchActivity.class, 200, "requestCode", 200);
                break;
            case R.id.tv_get_off_time:
                takeType = "off";
                showTimePeriodPicker();
                break;
            case R.id.button_submit:
                // Checks run in order: boarding station, boarding time, alighting station,
                // alighting time, then agreement. Only the first missing item is toasted, and
                // nothing is sent.
                if (startInfo == null) {
                    ToastUtils.toast(R.string.please_get_on_position);
                    return;
                }
                if (StringUtils.isEmpty(takeOnTime)) {
                    ToastUtils.toast(R.string.please_get_on_time);
                    return;
                }
                if (endInfo == null) {
                    ToastUtils.toast(R.string.please_get_off_position);
                    return;
                }
                if (StringUtils.isEmpty(takeOffTime)) {
                    ToastUtils.toast(R.string.please_get_off_time);
                    return;
                }

                if (!isAgreeTip) {
                    ToastUtils.toast(R.string.agree_tip);
                    return;
                }
                // For each end it sends the outside station id, latitude, longitude, name and
                // chosen time, preceded by the phone number.
                privateBusDataPresenter.addBusNeedInfo(phoneNum, startInfo.getOutStationId(), startInfo.getLat(), startInfo.getLon(), startInfo.getName(), takeOnTime,
                        endInfo.getOutStationId(), endInfo.getLat(), endInfo.getLon(), endInfo.getName(), takeOffTime);
                break;
            case R.id.im_agree:
                // Flips the flag and swaps the icon together, so the image always shows the
                // current agreement state.
                if (isAgreeTip) {
                    isAgreeTip = false;
                    imAgree.setImageResource(R.mipmap.icon_checkbox_normal);
                } else {
                    isAgreeTip = true;
                    imAgree.setImageResource(R.mipmap.icon_checkbox_select);
                }
                break;

        }
    }




    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // A denial only shows a toast; the screen stays open and the form can still be filled.
        ToastUtils.toast(R.string.location_pre);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent leaves the earlier selection and its label unchanged.
        if (data != null) {
            if (requestCode == 100) {
                // The search screen is expected to return a StationInfo serialized under the
                // "stationInfo" key.
                startInfo = (StationInfo) data.getExtras().getSerializable("stationInfo");
                tvGetOnPosition.setText(startInfo.getName());
            } else if (requestCode == 200) {
                endInfo = (StationInfo) data.getExtras().getSerializable("stationInfo");
                tvGetOffPosition.setText(endInfo.getName());
            }

        }
    }

    /**
     * 选择班车时间段
     */
    private void showTimePeriodPicker() {
        // Passes 30 to DataProvider once; later picker shows reuse the same array.
        if (mTimeOption == null) {
            mTimeOption = DataProvider.getTimePeriod(30);

        }
        // Only option1 is used, as the index of the chosen entry in mTimeOption, because the
        // picker is given a single column.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (v, option1, option2, option3) -> {
            if ("on".equals(takeType)) {
                takeOnTime = mTimeOption[option1];
                tvGetOnTime.setText(takeOnTime);
            } else {
                takeOffTime = mTimeOption[option1];
                tvGetOffTime.setText(takeOffTime);
            }

            return false;
        }).setTitleText("时间点选择")
                .setSelectOptions(16)
                .build();
        pickerView.setPicker(mTimeOption);
        pickerView.show();
    }
}
