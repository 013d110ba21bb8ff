/*
 * Logs a user in with a phone number and a verification code. initView creates the LoginPresenter,
 * with this activity as its view, and a 60-second countdown on the code button. onClick validates
 * input before asking the presenter to send a code or to log in, and also handles the agreement
 * toggle, the privacy page and registration. When the presenter reports success for the
 * "loginForRegister" action, loadDataSuccess parses the JSON into LoginRequest, stores the session
 * and the first card in SettingSPUtils, and closes the screen.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.Card;
import com.tordevia.pzh.entity.LoginRequest;
import com.tordevia.pzh.presenter.LoginPresenter;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.tip.ToastUtils;
import com.lanmevik.media.PandaMediaManager;

import java.util.HashMap;
import java.util.List;

/**
 * @description 注册登录界面
 */
public class LoginActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.et_input_phoneNum)
    MaterialEditText etInputPhone;
    @BindView(R.id.et_input_verifyCode)
    MaterialEditText etInputVerify;
    @BindView(R.id.bt_countdown)
    RoundButton btnCountDown;
    @BindView(R.id.btn_cancel_login)
    Button btnCancelLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_privacy_agreement)
    TextView tvPrivacyAgreement;
    @BindView(R.id.im_agree_or_no)
    AppCompatImageView imAgreeOrNo;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    /**
     * Counts down from 60 seconds; it is started only after the phone number passes validation.
     */
    private CountDownButtonHelper mCountDownHelper;

    private LoginPresenter loginPresenter = null;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();

    private String userPhone;
    private String verifyCode;
    /**
     * Starts true, so login is allowed without touching the agreement toggle; ll_agree flips it
     * and swaps the icon.
     */
    private boolean isAgreeItem = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Must run before any click, since onClick and the countdown use the presenter and helper
        // created here.
        loginPresenter= new LoginPresenter(this, this);
        mCountDownHelper = new CountDownButtonHelper(btnCountDown, 60);
        // Each tick shows the remaining seconds on the button, e.g. "42s", and the end shows the
        // retry text.
        mCountDownHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                btnCountDown.setText(time + "s");
            }

            @Override
            public void onFinished() {
                btnCountDown.setText("点击重试");
            }
        });
    }

    @Override
    public void initData(Bundle extras) {

    }

    @OnClick({R.id.bt_countdown, R.id.btn_cancel_login, R.id.btn_login, R.id.tv_privacy_agreement, R.id.ll_agree,R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel_login:
                finish();
                break;
            // The code request and countdown start only for a non-blank number that also passes
            // the field's own validate() check. The countdown starts at once, without waiting for
            // the request's outcome.
            case R.id.bt_countdown:// 获取验证码
                userPhone = etInputPhone.getEditValue();
                if (StringUtils.isEmptyTrim(userPhone)) {
                    ToastUtils.toast(getString(R.string.input_phone));
                    return;
                }
                if (etInputPhone.validate()) {
                    loginPresenter.getVerifyCode(userPhone);
                    mCountDownHelper.start();
                } else {
                    ToastUtils.toast(getString(R.string.check_phone));
                }
                break;
            case R.id.btn_login: // 点击登录
                // Both values are trimmed. A blank phone or code is reported before the agreement
                // check, so that message wins when both checks fail.
                userPhone = etInputPhone.getText().toString().trim();
                verifyCode = etInputVerify.getText().toString().trim();
                if (StringUtils.isEmptyTrim(userPhone) || StringUtils.isEmptyTrim(verifyCode)) {
                    ToastUtils.toast(getString(R.string.input_phone_or_verify_code));
                    return;
                }
                if (!isAgreeItem) {
                    ToastUtils.toast(getString(R.string.agree_pr));
                    return;
                }
                loginPresenter.loginForRegister(userPhone, verifyCode);
                break;
            case R.id.tv_privacy_agreement: // 隐私协议
                HashMap<String, Object> map = new HashMap<>();
                // The base URL comes from the pzh.web.url system property, with a fallback; it
                // must end with a slash because the page path is appended directly.
                map.put("WEBVIEW_URL", System.getProperty("pzh.web.url", "http://203.0.113.10:9982/") + "app/YinSi.html");
                map.put("WEBVIEW_TITLE", getString(R.string.privacy_agreement1));
                ActivityUtils.startActivity(WebViewActivity.class, map);
                break;
            case R.id.ll_agree:
                if (isAgreeItem) {
                    isAgreeItem = false;
                    imAgreeOrNo.setImageResource(R.mipmap.icon_item_unselect);
                } else {
                    isAgreeItem = true;
                    imAgreeOrNo.setImageResource(R.mipmap.icon_item_select);
                }
                break;
            case R.id.tv_register:// 注册
                // The login screen finishes after opening registration, so going back from
                // registration does not return here.
                ActivityUtils.startActivity(RegisterActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataSuccess(String data, String action) {
        // Only the loginForRegister action is handled; data for any other action is ignored.
        if ("loginForRegister".equals(action)){
            LoginRequest request = new Gson().fromJson(data,LoginRequest.class);
            spUtils.putString("token",request.getToken());
            spUtils.putString("userId",request.getUserId());
            // Stores userPhone as captured by the last click that set it, not re-read from the
            // input field.
            spUtils.putString("userPhone",userPhone);
            spUtils.setIsLogin(true);
            PandaMediaManager.setBlackNum(request.getUserId());
            List<Card> cardList=request.getCardList();
            // A null or empty card list writes blank card values, so no card from an earlier login
            // remains; otherwise only the first card is stored.
            if (cardList==null||cardList.size()==0){
                spUtils.putString("CardNo","");
                spUtils.putString("CardId","");
            }else {
                spUtils.putString("CardNo",cardList.get(0).getCardNo());
                spUtils.putString("CardId",cardList.get(0).getCardId());
            }
            // The screen closes only after all session values have been written.
            finish();
        }
    }

    @Override
    public void loadDataError(String errorCode, String msg1, String action, String extra) {

    }
}
