/*
 * Collects a six-digit payment password on a secure grid keyboard, sends the encrypted value to
 * one of three presenters, and moves the payment flow on from the reply. onCreateView sets up the
 * keyboard and presenters and reads the arguments. It then asks for a server random, which reaches
 * the input through onPwdRandomSuccess, and for the page URL used by the forgot-password link.
 * When the input reaches six characters, the encrypted data is packed with the transaction fields
 * and routed by payType. The success callbacks then either close the keyboard, open the SMS code
 * step, or reserve the payment and show its result.
 */
package com.jalbenex.pay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.sipedit.grid.GridSipEditStateType;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.sipedit.grid.a_2;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.i;
import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseFragment;
import com.jalbenex.pay.listener.callback.PageUrlView;
import com.jalbenex.pay.listener.callback.PayCallbackAdapter;
import com.jalbenex.pay.listener.callback.PayView;
import com.jalbenex.pay.listener.callback.PwdCheckView;
import com.jalbenex.pay.listener.callback.PwdRandomView;
import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean;
import com.jalbenex.pay.presenter.entity.TFCheckPwdParamBean;
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.presenter.entity.TFPayParamBean;
import com.jalbenex.pay.presenter.entity.TFPwdRandomBean;
import com.jalbenex.pay.presenter.imp.TFInnerPagePresenter;
import com.jalbenex.pay.presenter.imp.TFPayPwdPresenter;
import com.jalbenex.pay.presenter.imp.TFPwdKeyboardRandomPresenter;
import com.jalbenex.pay.presenter.imp.TFQrOpenPresenter;
import com.jalbenex.pay.presenter.imp.TFQrPayPwdPresenter;
import com.jalbenex.pay.presenter.imp.TFToPayPresenter;
import com.jalbenex.pay.ui.activity.TFPayResultActivity;
import com.jalbenex.pay.utils.FragmentUtils;
import com.jalbenex.pay.utils.Logger;
import com.jalbenex.pay.widget.dialog.NoticeDialog;
import com.jalbenex.pay.widget.dialog.NoticeListener;
import com.jalbenex.pay.widget.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the delegate of the grid input and as the view for every presenter it creates, so
 * presenter replies come back through the override methods below.
 */
public class TFPayKeyboardFragment extends TFBaseFragment implements a_2, PwdCheckView,
        PayView, PageUrlView, PwdRandomView {

    private static final String TAG = "TFPayKeyboardFragment";
    /**
     * Routing key compared against two path strings in checkPassword and onCheckPwdSuccess; any
     * other value, including the empty default or a null from missing arguments, takes the plain
     * password check path.
     */
    private String payType = "";
    private String partner = "";
    private String outMemberNo = "";
    private String qrNo = "";

    /**
     * seqId, transChannel and transactionId come from the arguments and are forwarded to the
     * password check, the pay reservation and the check code fragment.
     */
    private long seqId;
    private String transChannel;
    private String transactionId;
    /**
     * Null until onGetPageUrlSuccess runs; the forgot-password link opens WebActivity with
     * whatever value is held when it is tapped.
     */
    private String pageUrl;
    /**
     * Set only in onPwdRandomSuccess, and copied into every check bean, so a check sent before
     * that reply carries null.
     */
    private String serverRandom;
    private GridSipEditText passwordInput;
    /**
     * Holds the data from the last read; checkPassword reads both of its values, so
     * readEncryptedPassword must assign it first.
     */
    private i encryptData;

    private TFToPayPresenter toPayPresenter;
    private TFPayPwdPresenter payPwdPresenter;
    private TFPwdKeyboardRandomPresenter randomPresenter;
    private TFInnerPagePresenter innerPagePresenter;
    private TFQrPayPwdPresenter qrPayPwdPresenter;
    private TFQrOpenPresenter qrOpenPresenter;

    private NoticeDialog dialog;


    /**
     * Optional listener used only on the open-payment-code success path; when it is null, that
     * path just closes the keyboard.
     */
    private PayCallbackAdapter callback;

    public TFPayKeyboardFragment() {
    }

    /**
     * A CodeException here is logged, the input is cleared and an error dialog is shown. No check
     * request is sent.
     */
    private void readEncryptedPassword(GridSipEditText editText) {
        // The check starts only after getEncryptData returns, so a failed read never sends a bean.
        try {
            encryptData = editText.getEncryptData();
            checkPassword();
        } catch (CodeException e) {
            Logger.d(TAG, Log.getStackTraceString(e));
            editText.f();
            showErrorDialog(e.getMessage());
        }
    }

    /**
     * Builds one bean from the encrypted pair, the server random and the transaction fields, then
     * picks the presenter by payType.
     */
    private void checkPassword() {
        TFCheckPwdParamBean bean = new TFCheckPwdParamBean();
        bean.setClientRandom(encryptData.b());
        bean.setServerRandom(serverRandom);
        bean.setEncryptedValue(encryptData.a());
        bean.setTrans_channel(transChannel);
        bean.setTransaction_id(transactionId);
        bean.setSeqid(seqId);
        bean.setPartner(partner);
        bean.setOutmemberno(outMemberNo);
        bean.setQrno(qrNo);
        // For example, payType "/sdk/handlePwdAndCodePay" goes to qrPayPwdPresenter, while an
        // empty payType falls through to payPwdPresenter.checkPwd.
        if ("/sdk/openMemberPaymentCode".equals(payType)) {
            qrOpenPresenter.openPaymentCode(bean);
        } else if ("/sdk/handlePwdAndCodePay".equals(payType)) {
            qrPayPwdPresenter.payWithPwdAndCode(bean);
        } else {
            payPwdPresenter.checkPwd(bean);
        }
    }

    /**
     * Presenter fields are assigned inside the addPresenters calls, so this must run before
     * startKeyboard and requestSignParams, which use randomPresenter and innerPagePresenter.
     */
    private void initPresenters() {
        addPresenters(randomPresenter = new TFPwdKeyboardRandomPresenter(activity, this),
                innerPagePresenter = new TFInnerPagePresenter(activity, this),
                toPayPresenter = new TFToPayPresenter(activity, this));
        addPresenters(payPwdPresenter = new TFPayPwdPresenter(activity, this));
        //二维码支付
        addPresenters(qrPayPwdPresenter = new TFQrPayPwdPresenter(activity, this));
        addPresenters(qrOpenPresenter = new TFQrOpenPresenter(activity, this));
    }

    /**
     * Sets a number keyboard with encryption on, no key shuffling, a one-pixel grid and a done
     * key, and registers this fragment as delegator so the a, b and c overrides receive its
     * events.
     */
    private void setupKeyboard() {
        passwordInput.setOutputValueType(2);
        passwordInput.setMatchRegex(null);
        passwordInput.setInputRegex(null);
        passwordInput.setKeyAnimation(true);
        passwordInput.setEncryptState(true);
        passwordInput.setCipherType(0);
        passwordInput.setHasButtonClickSound(false);
        passwordInput.setOutSideDisappear(false);
        passwordInput.setDisorderType(DisorderType.NONE);
        passwordInput.setStorkeWidth(1);
        passwordInput.setGridColor(R.color.tfb_line_gray);
        passwordInput.setGridStyle(GridSipEditText.GridStyle.GRID);
        passwordInput.setDoneKeyDisplay(true);
        passwordInput.setSipKeyBoardType(SIPKeyboardType.SIP_KEYBOARD_TYPE_NUMBER);
        passwordInput.setGridSipEditTextDelegator(this);
    }

    /**
     * Sends the transaction id, member number, partner and cached sign params to
     * innerPagePresenter; the resulting URL arrives in onGetPageUrlSuccess.
     */
    private void requestSignParams() {
        Map<String, String> map = new HashMap<>();
        map.put("transaction_id", transactionId);
        map.put("outmemberno", outMemberNo);
        map.put("partner", partner);
        // When nothing is cached under "sign_params", the empty string default is sent.
        String signParams = (String) CacheMemoryStaticUtils.get("sign_params", "");
        map.put("sign_params", signParams);
        innerPagePresenter.requestInnerPageUrl(map);
    }

    @Override
    public void a(GridSipEditText editTextBase, int i) {

    }

    @Override
    public void a(GridSipEditText editTextBase) {

    }

    @Override
    public void b(GridSipEditText editTextBase) {

    }

    /**
     * Runs on each state change but reads only at exactly six characters: typing the fifth digit
     * does nothing, and the sixth starts the read and the check.
     */
    @Override
    public void a(GridSipEditStateType state) {
        if (passwordInput.getInputLength() == 6) {
            readEncryptedPassword(passwordInput);
        }
    }

    @Override
    public void b(GridSipEditText editTextBase, int i) {

    }

    /**
     * Closes the keyboard the same way the close button does.
     */
    @Override
    public void c(GridSipEditText editTextBase) {
        activity.getSupportFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments are read before startKeyboard and requestSignParams, because the sign params
        // request uses transactionId, outMemberNo and partner.
        View view = inflater.inflate(R.layout.tf_pay_keyboard_fragment, container, false);
        passwordInput = view.findViewById(R.id.pwd_input);

        view.findViewById(R.id.close_pop).setOnClickListener(v -> {
            activity.getSupportFragmentManager().popBackStack();
        });
        view.findViewById(R.id.pwd_forgot).setOnClickListener(v -> {
            WebActivity.start(activity, pageUrl);
        });

        setupKeyboard();
        initPresenters();
        // Without arguments the fields keep their defaults: empty strings for payType and partner,
        // null for the channel and transaction id, and zero for seqId.
        Bundle args = getArguments();
        if (args != null) {
            seqId = args.getLong("seqid");
            transChannel = args.getString("trans_channel");
            transactionId = args.getString("transaction_id");
            payType = args.getString("KEY_PAY_TYPE");
            partner = args.getString("partner");
            outMemberNo = args.getString("outmemberno");
            qrNo = args.getString("qrno");
        }
        startKeyboard();
        requestSignParams();
        return view;
    }


    /**
     * Calls f on the input, then shows the message in a dialog whose confirm does nothing further.
     */
    @Override
    public void onBusinessException(String message) {
        passwordInput.f();
        showMessageDialog(message);
    }

    /**
     * This dialog is not kept in a field, unlike the one in showErrorDialog, so nothing here can
     * dismiss it later.
     */
    private void showMessageDialog(final String message) {
        new NoticeDialog.Builder(activity, new NoticeListener() {
            @Override
            public void onConfirmClick() {

            }
        }).setBody(message).setConfirmText(getString(R.string.main_confirm)).build().show();
    }

    /**
     * is_send_sms 0 closes the keyboard and opens the code step with the phone number and
     * rest_time; any other value goes straight to reserving the payment.
     */
    private void handleCheckResult(TFCheckPwdBackBean t) {
        String phone = t.getPhone();
        int is_send_sms = t.getIs_send_sms();
        int rest_time = t.getRest_time();
        if (is_send_sms == 0) {
            //需要验证验证码
            activity.getSupportFragmentManager().popBackStack();
            openCheckCodeFragment(phone, rest_time);
        } else {
            //跳转到支付结果页面
            requestPayParams();
        }
    }

    private void startKeyboard() {
        randomPresenter.requestRandom();
    }

    /**
     * Only the sequence id, channel and transaction id are sent; the reply comes back through
     * onPaySuccess.
     */
    private void requestPayParams() {
        TFPayParamBean dbPayBean = new TFPayParamBean();
        dbPayBean.setSeqid(seqId);
        dbPayBean.setTrans_channel(transChannel);
        dbPayBean.setTransaction_id(transactionId);
        toPayPresenter.reservePay(dbPayBean);
    }

    /**
     * The open-code path notifies the callback and closes, the password-and-code path only closes,
     * and every other payType goes on to handleCheckResult.
     */
    @Override
    public void onCheckPwdSuccess(TFCheckPwdBackBean bean) {
        if ("/sdk/openMemberPaymentCode".equals(payType)) {
            if (callback != null) {
                callback.onCheckPwdSuccess(bean);
            }
            activity.getSupportFragmentManager().popBackStack();
        } else if ("/sdk/handlePwdAndCodePay".equals(payType)) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            handleCheckResult(bean);
        }
    }

    /**
     * Dismisses any earlier error dialog before replacing the field, so at most one is held; its
     * confirm calls f on the input and then dismisses it.
     */
    private void showErrorDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new NoticeDialog.Builder(activity, new NoticeListener() {
            @Override
            public void onConfirmClick() {
                passwordInput.f();
                dialog.dismiss();
            }
        }).setBody(message).setConfirmText(getString(R.string.main_confirm)).build();
        dialog.show();
    }

    /**
     * Code "6606" is not shown here; it is sent as a local broadcast whose action and extra key
     * are both "6606", with the message as the extra. Every other code shows the error dialog.
     */
    @Override
    public void onCheckPwdFailure(String code, String message) {
        if ("6606".equals(code)) {

            Intent intent = new Intent();
            intent.setAction("6606");
            intent.putExtra("6606", message);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

        } else {
            showErrorDialog(message);
        }

    }

    /**
     * Passes the phone number, the remaining time and the transaction ids to a new
     * TFCheckCodeFragment, added into tf_fragment_container.
     */
    private void openCheckCodeFragment(String param, int restTime) {
        Fragment codeFragment = new TFCheckCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PARAM_PHONE", param);
        bundle.putLong("seqid", seqId);
        bundle.putString("transaction_id", transactionId);
        bundle.putString("trans_channel", transChannel);
        bundle.putInt("KEY_REST_TIME", restTime);
        codeFragment.setArguments(bundle);
        FragmentUtils.addFragment(activity.getSupportFragmentManager(), codeFragment,
                R.id.tf_fragment_container, false, true);
    }

    /**
     * Closes the keyboard first. A trade_state of 3 opens a CountTimeFragment for this
     * transaction; any other state, such as 1, opens TFPayResultActivity with the result.
     */
    @Override
    public void onPaySuccess(TFPayBackBean payBean) {
        activity.getSupportFragmentManager().popBackStack();
        if (payBean.getTrade_state() == 3) {
            CountTimeFragment timeFragment = CountTimeFragment.newInstance(transactionId,
                    activity.getString(R.string.input_pay_pwd), payBean);
            FragmentUtils.addFragment(activity.getSupportFragmentManager(), timeFragment,
                    R.id.tf_fragment_container, false, true);
        } else {
            TFPayResultActivity.start(activity, payBean);
        }
    }

    @Override
    public void onGetPageUrlSuccess(TFGetPageUrlBackBean bean) {
        pageUrl = bean.getPage_url();
    }

    /**
     * Stores the random for later check beans, hands it to the input, and then calls m on the
     * input.
     */
    @Override
    public void onPwdRandomSuccess(TFPwdRandomBean bean) {
        serverRandom = bean.getServerRandom();
        passwordInput.setServerRandom(serverRandom);
        passwordInput.m();
    }

    /**
     * Must be set before the check succeeds for the open-payment-code path to reach the listener.
     */
    public void setCallback(PayCallbackAdapter callback) {
        this.callback = callback;
    }
}
