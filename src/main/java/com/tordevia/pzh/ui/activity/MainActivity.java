/*
 * Hosts the app's two-tab main screen. initView may show an interaction ad, builds Home and Mine
 * tabs that swap fragments in fragment_container, and sends the bus QR button through a login
 * check. It also requests remote parameters and stores a device UUID once. The parameter response
 * arrives in loadDataSuccess, which compares the server's version with the installed one and opens
 * an XUpdate dialog when the server's is newer. The permission callbacks repeat the parameter
 * request, and the back key needs two presses within two seconds to exit.
 */
package com.tordevia.pzh.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.MyApplication;
import com.tordevia.pzh.entity.Param;
import com.tordevia.pzh.presenter.ParamPresenter;
import com.tordevia.pzh.ui.fragment.HomeFragmentNew;
import com.tordevia.pzh.ui.fragment.MineFragment;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.MyPandaInterActionListener;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.UUID;

public class MainActivity extends BaseActivity implements IBaseView, PermissionUtils.SimpleCallback {

    /**
     * Shared settings store that holds the login state and the persisted device UUID.
     */
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    private String[] permissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    PopupWindow popupWindow;


    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.ll_scan_qr_go_bus)
    AppCompatImageView ll_scan_qr_go_bus;
    @BindView(R.id.fragment_container)
    FrameLayout fragment_container;
    private ParamPresenter paramPresenter;
    private boolean isFirstRun = true;

    @Override
    public int getLayoutId () {
        return R.layout.activity_main;
    }

    @Override
    public void initView () {
        // The ad depends on a static flag, and isAdShow is raised before the ad is shown.
        if (MyPandaInterActionListener.isHaveAd) {
            Logger.e("\u5e7f\u544a\u663e\u793a\u4e86");
            MyPandaInterActionListener.isAdShow = true;
            MyApplication.getAdManager().showInteractionAd(this);
        }
        // The presenter reports back through this activity's IBaseView callbacks, so the result of
        // getParam arrives in loadDataSuccess or loadDataError.
        paramPresenter = new ParamPresenter(this, this);
        addTabWithoutRipple(tabs, getString(R.string.home), R.drawable.selector_icon_tabbar_home);
        addTabWithoutRipple(tabs, getString(R.string.mine), R.drawable.selector_icon_tabbar_mine);
        // The Home fragment is shown here because the selection listener is registered only after
        // the tabs are added, so it does not fire for the first tab's initial selection.
        switchFragment(HomeFragmentNew.newInstance());
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.e(tab.getPosition() + "");
                // Positions follow the order the tabs were added: 0 is Home and 1 is Mine; any
                // other position does nothing.
                switch (tabs.getSelectedTabPosition()) {
                    case 0:
                        switchFragment(HomeFragmentNew.newInstance());
                        break;
                    case 1:
                        switchFragment(MineFragment.newInstance());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ll_scan_qr_go_bus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the user gets a toast and is sent to LoginActivity instead of
                // the QR screen.
                if (spUtils.isLogin()) {
                    //Show the QR code for riding the bus
                    ActivityUtils.startActivity(ShowQrCodeActivity.class);
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        paramPresenter.getParam();
        // A UUID is generated only when none is stored, so the same value is kept across launches.
        if(StringUtils.isEmpty(spUtils.getString(AppUtil.UUID,""))){
            spUtils.putString(AppUtil.UUID, UUID.randomUUID().toString());
        }
    }

    public TabLayout.Tab addTabWithoutRipple(TabLayout tabLayout, CharSequence text, @DrawableRes int icon) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(text);
        tab.setIcon(icon);
        // Setting the tab view's background to colour 0 (transparent) removes the ripple
        // background.
        tab.view.setBackgroundColor(0);
        tabLayout.addTab(tab);
        return tab;

    }

    /**
     * Puts the given fragment into fragment_container and commits; the commit runs asynchronously.
     */
    private void switchFragment (Fragment fragmentTo) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, fragmentTo);
        transaction.replace(R.id.fragment_container, fragmentTo);
        transaction.commit();
    }

    @Override
    public void loadDataSuccess (String data, String method) {
        // data is the JSON body of the parameter request: versionNoNow is the latest version name
        // and apiUrlNow is the download URL handed to the updater.
        Param param = new Gson().fromJson(data, Param.class);
        String versionNo = param.getVersionNoNow();
        String version = AppUtils.getAppVersionName();
        if (compareVersion(versionNo, version) > 0) {
            UpdateEntity updateEntity = new UpdateEntity();
            boolean isForce = false;
            // An isUpdate value of "1" makes the update forced; any other value, null included,
            // leaves it optional.
            if ("1".equals(param.getIsUpdate())) {
                isForce = true;
            }
            // The dialog is neither silent nor ignorable, so it appears each time the server
            // reports a newer version.
            updateEntity.setHasUpdate(true)
                    .setIsSilent(false)
                    .setIsIgnorable(false)
                    .setDownloadUrl(param.getApiUrlNow())
                    .setForce(isForce)
                    .setVersionName(param.getVersionNoNow())
                    .setUpdateContent("\u6709\u65b0\u7248\u672c");
            XUpdate.newBuild(context)
                    .build()
                    .update(updateEntity);
        }
    }

    /**
     * Compares dot-separated version strings segment by segment and returns -1, 0 or 1. Each
     * segment is cut to its leading digits with leading zeros dropped. The longer digit string is
     * the larger number, and at equal lengths a lexical comparison matches numeric order. Missing
     * segments count as empty, which means zero. Example: "1.10" against "1.9" compares "10"
     * (length 2) with "9" (length 1) and returns 1, while "1.0" against "1" compares "" with ""
     * and returns 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? leadingDigits(x[i]) : "";
            String q = i < y.length ? leadingDigits(y[i]) : "";
            if (p.length() != q.length()) {
                return p.length() < q.length() ? -1 : 1;
            }
            int c = p.compareTo(q);
            if (c != 0) {
                return c < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Returns the run of digits at the start of the trimmed segment with leading zeros removed:
     * "007b" gives "7", "0" gives "", and a segment that does not start with a digit gives "".
     */
    private static String leadingDigits(String s) {
        s = s.trim();
        int i = 0;
        while (i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9') {
            i++;
        }
        return s.substring(0, i).replaceFirst("^0+", "");
    }

    @Override
    public void loadDataError (String code, String msg, String responseBody, String method) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onGranted() {
        //Authorization granted: load parameters and make sure a device UUID exists
        paramPresenter.getParam();
        if(StringUtils.isEmpty(spUtils.getString(AppUtil.UUID,""))){
            spUtils.putString(AppUtil.UUID, UUID.randomUUID().toString());
        }
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDenied() {
        // Parameters are still requested when permissions are denied, so the update check runs
        // either way.
        paramPresenter.getParam();
        ToastUtils.toast(R.string.auth_tip);
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    private long exitTime = 0;      //Time of the last back press

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the hint. A second press
            // within 2000 ms finishes the activity and ends the process.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                //First press: ask the user to press again to exit
                ToastUtils.toast(R.string.exit_activity);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the event keeps the default back handling from closing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Shows the permission hint popup at the top of the screen.
     */
    public PopupWindow showPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.permission_popwindow, null);

        contentView.measure(0, 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // The window spans the screen width minus the content's start padding on both sides, with
        // a fixed height of 300 pixels.
        PopupWindow popupWindow = new PopupWindow(contentView, screenWidth - contentView.getPaddingStart()*2,300);
        popupWindow.setOutsideTouchable(false);
        // A non-touchable popup lets touches pass through to the screen beneath it.
        popupWindow.setTouchable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setAnimationStyle(R.style.popwindowAnimStyle);
        // The popup is anchored to fragment_container, so the activity's views must already be
        // attached when this is called.
        popupWindow.showAtLocation(fragment_container, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        return popupWindow;
    }
}
