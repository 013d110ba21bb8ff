/*
 * Drives a phone-number registration screen: the user requests a verification code (with a
 * 60-second resend countdown), ticks the agreement box and submits phone and code through
 * LoginPresenter. Presenter results come back through loadDataSuccess and loadDataError, told
 * apart by a request id string. A successful "loginForRegister" stores the session in
 * SettingSPUtils. If an invitation code was entered, it then chains an "addInvitationCode" request
 * before the screen closes. The invitation field can also be filled by scanning a QR code, which
 * needs the camera permission; when that is missing, a dialog asks for it and onGranted launches
 * the scanner.
 */
package com.tordevia.pzh.ui.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanmevik.media.PandaMediaManager;
import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanProxy;
import com.netease.scan.ui.CaptureActivity;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.Card;
import com.tordevia.pzh.entity.LoginRequest;
import com.tordevia.pzh.presenter.InvitationCodePresenter;
import com.tordevia.pzh.presenter.LoginPresenter;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.system.PermissionUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class RegisterActivity extends BaseActivity implements IBaseView, PermissionUtils.SimpleCallback {

      @BindView(R.id.et_input_phoneNum)
      MaterialEditText etInputPhone;

      @BindView(R.id.et_input_verifyCode)
      MaterialEditText etInputVerify;

      @BindView(R.id.et_input_invitationCode)
      MaterialEditText etInputInvitationCode;

      @BindView(R.id.bt_countdown)
      RoundButton btnCountDown;

      @BindView(R.id.ll_agree)
      LinearLayout llAgree;

      @BindView(R.id.im_agree_or_no)
      AppCompatImageView imAgreeOrNo;

      @BindView(R.id.tv_agree)
      TextView tvAgreeItem;

      @BindView(R.id.btn_register)
      Button btnRegister;

      @BindView(R.id.tv_service_item)
      TextView tvServiceIte;

      @BindView(R.id.tv_privacy_agreement)
      TextView tvPrivacyAgreement;

      @BindView(R.id.im_close_activity)
      AppCompatImageView imCloseActivity;

      @BindView(R.id.tv_scan)
      TextView tvScan;

      /**
       * Created in initView; onDestroy calls cancel on it with no null check, so it relies on
       * initView having run first.
       */
      private CountDownButtonHelper mCountDownHelper;
      /**
       * Agreement checkbox state, toggled by the ll_agree click and read by the register click;
       * registration is refused while it is false.
       */
      private boolean isAgreeItem = false ;
      private LoginPresenter loginPresenter = null;
      private InvitationCodePresenter invitationCodePresenter;
      /**
       * Preference store that receives the token, userId, userPhone, the login flag and the first
       * card's number and id after registration.
       */
      private SettingSPUtils spUtils = SettingSPUtils.getInstance();
      /**
       * Only the camera permission is checked here, both before launching the scanner directly and
       * when the tip dialog requests it.
       */
      private String[] permissionList = {Manifest.permission.CAMERA};

      @Override
      public void initView() {
            // Both presenters get this activity as IBaseView, so their responses arrive in
            // loadDataSuccess and loadDataError and are distinguished by requestId.
            loginPresenter = new LoginPresenter(this,this);
            // 60 is the countdown length in seconds; the listener rewrites the button text on each
            // tick (60s, 59s, ...) and sets the retry label when it finishes.
            mCountDownHelper = new CountDownButtonHelper(btnCountDown, 60);
            mCountDownHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
                  @Override
                  public void onCountDown(int time) {
                        btnCountDown.setText(time+"s");
                  }

                  @Override
                  public void onFinished() {
                        btnCountDown.setText("点击重试");
                  }
            });
            invitationCodePresenter = new InvitationCodePresenter(this,this);
      }

      @Override
      public int getLayoutId() {
            return R.layout.activity_register;
      }

      @Override
      public void initData(Bundle savedInstanceState) {

      }

      @Override
      protected void onDestroy() {
            // Stops the countdown so no further ticks write to btnCountDown once the activity is
            // being destroyed.
            mCountDownHelper.cancel();
            super.onDestroy();
      }

      /**
       * Single handler for every listed view; a view must be both in this id list and in a case
       * label below for its click to do anything.
       */
      @OnClick( { R.id.bt_countdown , R.id.ll_agree , R.id.tv_privacy_agreement , R.id.btn_register ,R.id.tv_scan,
          R.id.tv_service_item, R.id.im_close_activity })
      public void onClick(View view) {
            switch (view.getId()) {
                  case R.id.im_close_activity :
                        finish();
                        break;
                  case R.id.tv_service_item :
                        HashMap<String, Object> map4 = new HashMap<>();
                        // The base URL comes from the pzh.web.url system property, with a fixed
                        // default, and is passed together with the title as extras to
                        // WebViewActivity.
                        map4.put("WEBVIEW_URL", System.getProperty("pzh.web.url", "http://203.0.113.10:9982/") + "app/YinSi.html");
                        map4.put("WEBVIEW_TITLE", getString(R.string.service_item1));
                        ActivityUtils.startActivity(WebViewActivity.class, map4);
                        break;
                  case R.id.tv_scan:
                        // The scanner launches at once only when camera is already granted;
                        // otherwise the tip dialog leads to a runtime request, and onGranted
                        // repeats this same launch.
                        if (PermissionUtils.isGranted(permissionList)){
                              // The callback is registered on the scan proxy before launching, so
                              // the decoded text has a receiver: it closes the capture screen and
                              // puts the text into the invitation code field.
                              QrScanProxy.getInstance().setCallBack(new IScanModuleCallBack() {
                                    @Override
                                    public void OnReceiveDecodeResult(Context context, String s) {
                                          Log.e("saouosao",s);
                                          // The cast assumes the callback's context is the
                                          // CaptureActivity that decoded the code, which
                                          // finishScan needs in order to close it.
                                          CaptureActivity captureActivity = (CaptureActivity) context;
                                          QrScan.getInstance().finishScan(captureActivity);
                                          etInputInvitationCode.setText(s);
                                    }
                              });
                              CaptureActivity.launch(context);
                        }else {
                              showPermissionTipDialog();
                        }
                        break;
                  case R.id.ll_agree:
                        // Flips the flag and the icon together, so the image always matches the
                        // current agreement state.
                        if(isAgreeItem){
                              isAgreeItem = false ;
                              imAgreeOrNo.setImageResource(R.mipmap.icon_item_unselect);
                        }else {
                              isAgreeItem = true ;
                              imAgreeOrNo.setImageResource(R.mipmap.icon_item_select);
                        }
                        break;
                  case R.id.tv_privacy_agreement:
                        HashMap<String, Object> map1 = new HashMap<>();
                        map1.put("WEBVIEW_URL", System.getProperty("pzh.web.url", "http://203.0.113.10:9982/") + "app/YinSi.html");
                        map1.put("WEBVIEW_TITLE", getString(R.string.privacy_agreement1));
                        ActivityUtils.startActivity(WebViewActivity.class, map1);
                        break;
                  case R.id.bt_countdown:
                        // A blank or whitespace-only phone stops early with a prompt; a non-blank
                        // number must still pass the field's own validate() before a code is
                        // requested.
                        if (StringUtils.isEmptyTrim(etInputPhone.getEditValue())) {
                              ToastUtils.toast(getString(R.string.input_phone));
                              return;
                        }
                        if (etInputPhone.validate()) {
                              loginPresenter.getVerifyCode(etInputPhone.getEditValue());
                              // The countdown starts as soon as the request is sent, not when it
                              // succeeds.
                              mCountDownHelper.start();
                        }else {
                              ToastUtils.toast(getString(R.string.check_phone));
                        }
                        break;
                  case R.id.btn_register:
                        // The checks run in order: both fields non-blank, then agreement ticked,
                        // then phone format. The first one that fails shows its toast, and nothing
                        // is sent.
                        if(StringUtils.isEmptyTrim(etInputPhone.getEditValue()) ||
                                StringUtils.isEmptyTrim(etInputVerify.getEditValue())){
                              ToastUtils.toast(R.string.input_phone_or_verify_code);
                              return;
                        }
                        if(!isAgreeItem){
                              ToastUtils.toast(R.string.agree_pr);
                              return;
                        }
                        if (etInputPhone.validate()) {
                              // The outcome returns to loadDataSuccess or loadDataError with
                              // requestId "loginForRegister".
                              loginPresenter.loginForRegister(etInputPhone.getEditValue(),etInputVerify.getEditValue());
                        }else {
                              ToastUtils.toast(R.string.check_phone);
                        }
                        break;
            }
      }

      /**
       * Shown when the camera permission is missing. Confirming requests the permission with this
       * activity as the callback, so a grant ends in onGranted and a refusal in onDenied.
       */
      private void showPermissionTipDialog() {
            new MaterialDialog.Builder(this)
                    .content(R.string.permission_content_photo)
                    .contentGravity(GravityEnum.START)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                          @Override
                          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.permission(permissionList).callback(RegisterActivity.this).request();
                          }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                          @Override
                          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                          }
                    })
                    .show();
      }

      @Override
      public void loadDataSuccess(String object, String requestId) {
           // Each case matches a requestId passed back by a presenter; any other id, such as the
           // one for the verification-code request, falls through with no effect.
           switch (requestId){
                 case "loginForRegister":
                       // Parses the response as LoginRequest and saves the session before the
                       // invitation step, so the user stays logged in even if binding the code
                       // later fails.
                       LoginRequest request = new Gson().fromJson(object,LoginRequest.class);
                       spUtils.putString("token",request.getToken());
                       spUtils.putString("userId",request.getUserId());
                       spUtils.putString("userPhone",etInputPhone.getEditValue());
                       spUtils.setIsLogin(true);
                       PandaMediaManager.setBlackNum(request.getUserId());
                       List<Card> cardList = request.getCardList();
                       // A null or empty card list writes empty strings, so card values left from
                       // an earlier session are overwritten; otherwise only the first card is
                       // kept.
                       if(cardList == null || cardList.size() == 0){
                             spUtils.putString("CardNo","");
                             spUtils.putString("CardId","");
                       }else {
                             spUtils.putString("CardNo",cardList.get(0).getCardNo());
                             spUtils.putString("CardId",cardList.get(0).getCardId());
                       }
                       // With no invitation code, registration ends here; with one, the screen
                       // stays open until addInvitationCode succeeds or fails.
                       if(StringUtils.isEmptyTrim(etInputInvitationCode.getEditValue())){
                             ToastUtils.toast(R.string.register_success);
                             finish();
                       }else {
                             invitationCodePresenter.addInvitationCode(etInputInvitationCode.getEditValue());
                       }
                       break;
                 case "addInvitationCode":
                         ToastUtils.toast(R.string.register_success);
                         finish();
                       break;
           }
      }

      @Override
      public void loadDataError(String errorCode, String responseString, String errorMsg, String requestId) {
              // Only invitation-binding failures are handled; errors for loginForRegister or the
              // verification code produce nothing in this method.
              switch (requestId){
                    case "addInvitationCode":
                          // The account already exists at this point, so the message reports
                          // success together with the binding failure reason. The dialog is not
                          // cancelable, and only its positive button finishes the activity.
                          String contentMsg = "注册成功,绑定邀请码失败。原因：" + errorMsg;
                          new MaterialDialog.Builder(context)
                                  .content(contentMsg)
                                  .buttonsGravity(GravityEnum.CENTER)
                                  .contentGravity(GravityEnum.CENTER)
                                  .negativeText(R.string.cancel)
                                  .positiveText(R.string.use)
                                  .cancelable(false)
                                  .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                              finish();
                                        }
                                  })
                                  .show();
                          break;
              }
      }

      @Override
      public void onGranted() {
            // Reached after the user grants camera from the tip dialog; installs the same decode
            // callback as the click path and launches the scanner.
            QrScanProxy.getInstance().setCallBack(new IScanModuleCallBack() {
                  @Override
                  public void OnReceiveDecodeResult(Context context, String s) {
                        Log.e("saouosao",s);
                        CaptureActivity captureActivity = (CaptureActivity) context;
                        QrScan.getInstance().finishScan(captureActivity);
                        etInputInvitationCode.setText(s);
                  }
            });
            CaptureActivity.launch(context);
      }

      /**
       * A refusal does nothing here; the invitation code can still be typed by hand.
       */
      @Override
      public void onDenied() {

      }
}
