/*
 * Builds the profile tab: every tappable row goes through one click handler that opens another
 * screen, shows a dialog, or calls a presenter. A presenter's reply comes back through
 * loadDataSuccess, keyed by a request name. Login status comes from the shared SettingSPUtils
 * store, which also supplies the phone number, UUID and card fields sent to presenters. Logging
 * out only flips that flag and shows the login row again. Calling the hotline first passes a
 * runtime CALL_PHONE check, and PermissionUtils reports the result back through onGranted and
 * onDenied.
 */
package com.tordevia.pzh.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseFragment;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.Card;
import com.tordevia.pzh.presenter.CodePresenter;
import com.tordevia.pzh.presenter.PointsMallPresenter;
import com.tordevia.pzh.ui.activity.FeedbackActivity;
import com.tordevia.pzh.ui.activity.InvitationCodeActivity;
import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.PointsMallActivity;
import com.tordevia.pzh.ui.activity.SatisfactionSurveyActivity;
import com.tordevia.pzh.ui.activity.WebViewActivity;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenters' view, so their results arrive in loadDataSuccess, and as the permission
 * callback for the call request.
 */
public class MineFragment extends BaseFragment implements IBaseView, PermissionUtils.SimpleCallback {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_points_mall)
    SuperTextView tvPointsMall;
    @BindView(R.id.tv_exit_login)
    SuperTextView tvExitLogin;
    @BindView(R.id.tv_service_item)
    SuperTextView tvServiceItem;
    @BindView(R.id.tv_privacy_agreement)
    SuperTextView tvPrivacyAgreement;
    @BindView(R.id.tv_other)
    SuperTextView tvOther;
    @BindView(R.id.tv_invitationCode_item)
    SuperTextView tvInvitationCode;
    @BindView(R.id.tv_account_cancel)
    SuperTextView tvAccountCancel;
    @BindView(R.id.tv_satis_survey)
    SuperTextView tvSatisSurvey;
    @BindView(R.id.tv_phone_num)
    SuperTextView tvPhoneNum;
    /**
     * Settings store read at each click and on resume; the fragment keeps no copy of the login
     * state itself.
     */
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    /**
     * Stays null until onResume runs; the account-cancel branch calls it, so it relies on onResume
     * having run before any click arrives.
     */
    private CodePresenter codePresenter = null;
    /**
     * The only permission the hotline needs; it is passed both to the granted check and to the
     * request.
     */
    private String[] permissionList = new String[]{
            Manifest.permission.CALL_PHONE};

    /**
     * Factory with no arguments; the fragment takes no bundle state.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    protected void initView(View view) {
        // Dark status bar icons are set once, when the view is created.
        StatusBarUtils.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter bound to the current activity is built on every resume and replaces
        // the previous one.
        codePresenter = new CodePresenter(this, getActivity());
        // Checked again on each resume, so returning from LoginActivity hides the login prompt
        // without recreating the fragment.
        if (spUtils.isLogin()) {
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(View view) {

    }

    /**
     * Each case below matches a view id. Rows that need a login all fall back the same way when
     * logged out: a please-login toast, then LoginActivity.
     */
    @OnClick({R.id.tv_login, R.id.tv_points_mall, R.id.tv_exit_login, R.id.tv_service_item, R.id.tv_privacy_agreement, R.id.tv_other, R.id.tv_invitationCode_item, R.id.tv_account_cancel, R.id.tv_satis_survey, R.id.tv_phone_num})
    public void onClick(View view) {
        // Used only by the two web page cases, each of which assigns a new map.
        HashMap<String, Object> map;
        switch (view.getId()) {
            case R.id.tv_login:
                ActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.tv_points_mall:
                if (spUtils.isLogin()) {
                    // The request body carries the stored phone number, or an empty string if none
                    // was saved. A JSONException from put is only logged, and the request still
                    // goes out.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("phone", spUtils.getString("userPhone", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply arrives asynchronously in loadDataSuccess under the name
                    // MkScoreH5, where the returned page address opens PointsMallActivity.
                    new PointsMallPresenter(this, getActivity()).MkScoreH5(spUtils.getString(AppUtil.UUID, ""), AppUtils.getAppVersionName(), params);
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_exit_login:
                if (spUtils.isLogin()) {
                    // Logout needs confirmation; nothing changes unless the positive button is
                    // pressed.
                    new MaterialDialog.Builder(getContext())
                            .content(R.string.sure_exit_login)
                            .buttonsGravity(GravityEnum.CENTER)
                            .contentGravity(GravityEnum.CENTER)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Only the login flag is cleared; the stored phone, card and
                                    // other fields stay in SettingSPUtils.
                                    spUtils.setIsLogin(false);
                                    tvLogin.setVisibility(View.VISIBLE);
                                }
                            })
                            .show();

                } else {
                    ToastUtils.toast(getString(R.string.no_login));
                }
                break;
            case R.id.tv_invitationCode_item:
                if (spUtils.isLogin()){
                    ActivityUtils.startActivity(InvitationCodeActivity.class);
                }else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_account_cancel:
                if (spUtils.isLogin()) {
                    String cardNo = spUtils.getString("CardNo", "");
                    String cardId = spUtils.getString("CardId", "");
                    // Without a bound card the account is simply logged out; otherwise the card state is checked first
                    if (StringUtils.isEmptyTrim(cardNo) || StringUtils.isEmptyTrim(cardId)){
                        spUtils.setIsLogin(false);
                        tvLogin.setVisibility(View.VISIBLE);
                    }else {
                        // The result comes back in loadDataSuccess under getBalance, which uses
                        // the card state to decide whether to log out or show a notice.
                        codePresenter.getBalance();
                    }
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_service_item:
                map = new HashMap<>();
                // The base address comes from the pzh.web.url system property, with a built-in
                // default when that property is unset. The page path is appended directly, so the
                // base must end with a slash.
                map.put("WEBVIEW_URL", System.getProperty("pzh.web.url", "http://203.0.113.10:9982/") + "app/YinSi.html");
                map.put("WEBVIEW_TITLE", getContext().getString(R.string.service_item1));
                ActivityUtils.startActivity(WebViewActivity.class, map);
                break;
            case R.id.tv_privacy_agreement:
                map = new HashMap<>();
                // Same base-address lookup as the service row; only the title passed to
                // WebViewActivity differs.
                map.put("WEBVIEW_URL", System.getProperty("pzh.web.url", "http://203.0.113.10:9982/") + "app/YinSi.html");
                map.put("WEBVIEW_TITLE", getContext().getString(R.string.privacy_agreement1));
                ActivityUtils.startActivity(WebViewActivity.class, map);
                break;
            case R.id.tv_other:
                if (spUtils.isLogin()){
                    ActivityUtils.startActivity(FeedbackActivity.class);
                }else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_satis_survey:
                if (spUtils.isLogin()) {
                    ActivityUtils.startActivity(SatisfactionSurveyActivity.class);
                } else {
                    ToastUtils.toast(getString(R.string.please_login));
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_phone_num:
                // If CALL_PHONE is already granted, the number is shown at once; otherwise an
                // explanation dialog comes first and makes the request.
                if (PermissionUtils.isGranted(permissionList)) {
                    showSimpleTipDialog();
                } else {
                    showPermissionTipDialog();
                }
                break;
        }
    }


    /**
     * Explains why the call permission is needed and requests it on confirmation.
     */
    private void showPermissionTipDialog() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.permission_content_phone)
                .contentGravity(GravityEnum.START)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The outcome is delivered to onGranted or onDenied on this fragment.
                        PermissionUtils.permission(permissionList)
                                .callback(MineFragment.this)
                                .request();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the service hotline with a button to dial it.
     */
    private void showSimpleTipDialog() {
        new MaterialDialog.Builder(getActivity())
                .content("0000-1234567")
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.call_phone)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Dials the digits without the separator shown in the dialog text.
                        call("00001234567");
                    }
                }).show();
    }

    /**
     * Dials the given number directly.
     *
     * @param phoneNumber number to call
     */
    public void call(String phoneNumber) {
        // ACTION_CALL places the call without a dialer confirmation step, which is why the
        // CALL_PHONE check comes before this dialog.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {
        // Shown when the user refuses the call permission; the hotline cannot be dialed until the
        // permission is granted.
        ToastUtils.toast(R.string.call_per);
    }

    @Override
    public void loadDataSuccess(String data, String url) {
        // url here is the request name the presenter reports, not an address; names that match no
        // case are ignored.
        switch (url){
            case "getBalance":
                // Gson returns null for empty input. A null card and a null state both become the
                // empty string, which matches no case and does nothing.
                Card card = new Gson().fromJson(data, Card.class);
                String cardState = card == null ? null : card.getCardState();
                switch (cardState == null ? "" : cardState){
                    // States 1, 2, 3 and 5 only show an information dialog and leave the user
                    // logged in; any state other than these and 4 is ignored.
                    case "1":
                    case "2":
                    case "3":
                    case "5":
                        new MaterialDialog.Builder(getContext())
                                .title(R.string.cancel_title)
                                .titleGravity(GravityEnum.CENTER)
                                .content(R.string.cancel_content)
                                .buttonsGravity(GravityEnum.CENTER)
                                .contentGravity(GravityEnum.CENTER)
                                .positiveText(R.string.confirm)
                                .show();
                        break;
                    case "4":
                        // State 4 logs out locally, the same as the no-card path in onClick.
                        spUtils.setIsLogin(false);
                        tvLogin.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "MkScoreH5":
                try {
                    // getString throws when scoreH5Url is missing or the data is not JSON; that
                    // lands in the catch and nothing is shown. An empty value shows the failure
                    // toast instead.
                    String urlString = new JSONObject(data).getString("scoreH5Url");
                    if (StringUtils.isEmpty(urlString)) {
                        ToastUtils.toast(R.string.points_mall_url_fail);
                    } else {
                        // The page address travels to PointsMallActivity as the url extra.
                        ActivityUtils.startActivity(PointsMallActivity.class, "url", urlString);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void loadDataError(String error, String msg, String url, String code) {

    }

    /**
     * Layout whose ids the binding class looks up for each row.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
