/*
 * Shows a member's payment codes and runs the payment steps around them. onCreate reads a JSON
 * request string from the intent, asks TFQrCodePresenter for a code and opens a WebSocket keyed by
 * outmemberno-partner. The presenter answers through the QrCodeView and PayResultView callbacks,
 * which choose one of three layouts and draw the QR and bar codes from qrNo, while socket pushes
 * go to handlePayResult. New codes are requested on user actions, after confirmations, and once, a
 * minute after each resume. payFinished decides whether onDestroy reports a cancel to the host
 * callback.
 */
package com.jalbenex.pay.ui.qr.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.base.TFBaseActivity;
import com.jalbenex.pay.base.TFBasePresenter;
import com.jalbenex.pay.broadcast.LocalBroadcastReceiver;
import com.jalbenex.pay.listener.callback.PayCallbackAdapter;
import com.jalbenex.pay.listener.callback.PayResultView;
import com.jalbenex.pay.listener.callback.QrCodeView;
import com.jalbenex.pay.presenter.entity.TFCheckPwdBackBean;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.presenter.entity.TFQrCodeBean;
import com.jalbenex.pay.presenter.entity.TFQueryPayResultBackBean;
import com.jalbenex.pay.presenter.imp.TFQrCodePresenter;
import com.jalbenex.pay.ui.fragment.TFPayKeyboardFragment;
import com.jalbenex.pay.ui.qr.fragment.QrCodeFragment;
import com.jalbenex.pay.utils.ClickUtil;
import com.jalbenex.pay.utils.DialogManager;
import com.jalbenex.pay.utils.DialogUtils;
import com.jalbenex.pay.utils.FragmentUtils;
import com.jalbenex.pay.utils.Logger;
import com.jalbenex.pay.utils.QRCodeUtil;
import com.jalbenex.pay.utils.TFCardStringUtil;
import com.jalbenex.pay.websocket.WebSocketManager;
import com.jalbenex.pay.widget.PayTypePopup;
import com.jalbenex.pay.widget.dialog.NoticeDialog;
import com.jalbenex.pay.widget.dialog.NoticeListener;
import com.jalbenex.pay.widget.web.WebActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des 云钱包主界面（条码，二维码）
 */

public class TFQrMainActivity extends TFBaseActivity implements QrCodeView, PayResultView {

    private AppCompatActivity activity;
    private ConstraintLayout contentLayout;
    private ConstraintLayout notOpenLayout;
    private ConstraintLayout networkFailLayout;
    private ImageView barCodeImage;
    private ImageView qrCodeImage;
    private ImageView walletLogo;
    private TextView bankNumText;
    /**
     * Index of the account chosen in PayTypePopup; passed back to the popup so it opens on the
     * current choice.
     */
    private int selectedIndex;
    /**
     * Raw JSON from the launching intent; sent unchanged on every code request and parsed for
     * partner and outmemberno.
     */
    private String qrRequestParam;
    /**
     * Starts empty, so the bar-code hint and the enlarged-code view do nothing until a response
     * carries a code.
     */
    private String qrNo = "";
    private String memberKey;
    /**
     * Set only when a response carries a non-empty code; while it is null the account popup won't
     * open.
     */
    private TFQrCodeBean qrCodeBean;
    private TFQrCodePresenter presenter;
    /**
     * Becomes true after the first account is applied, so later refreshes don't overwrite the
     * user's popup choice with the first list entry.
     */
    private boolean accountSelected;
    /**
     * Set just before finishing into the result screen; onDestroy sends a cancel to the host
     * callback only while it is false.
     */
    private boolean payFinished;
    private LocalBroadcastReceiver payResultReceiver;

    /**
     * Message 0 triggers one code request; any other message is left unhandled. No code in this
     * class posts it again after it fires, so each resume gives at most one automatic refresh.
     */
    private Handler refreshHandler = new Handler(msg -> {
        if (msg.what == 0) {
            presenter.requestQrCode(qrRequestParam);
            return true;
        }
        return false;
    });

    @Override
    public void onNetWorkError() {
        showLayout(networkFailLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending refresh so no request is made while the screen is hidden.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any queued refresh first so repeated resumes keep only one pending message, then
        // schedules it 60000 ms (one minute) ahead.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 60000);
    }

    /**
     * 跳转云钱包主码生成页面
     *
     * @param context
     */
    public static void start(final Context context, final String requestParam) {
        Intent intent = new Intent(context, TFQrMainActivity.class);
        intent.putExtra("KEY_QR_EXTRA", requestParam);
        context.startActivity(intent);
    }

    public void initViews() {
        setContentView(R.layout.tf_activity_main_qr_code);
        contentLayout = findViewById(R.id.cl_content);
        notOpenLayout = findViewById(R.id.cl_content_not_open);
        networkFailLayout = findViewById(R.id.cl_content_network_fail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        View helpBtn = findViewById(R.id.ib_help);
        helpBtn.setOnClickListener(v -> TFInstructionsActivity.start(this));

        View clBank = findViewById(R.id.cl_bank);
        clBank.setOnClickListener(this::showAccountPopup);

        View codeUpdate = findViewById(R.id.tv_code_update);
        codeUpdate.setOnClickListener(v -> presenter.requestQrCode(qrRequestParam));

        barCodeImage = findViewById(R.id.iv_bar_code);
        barCodeImage.setOnClickListener(v -> showBarCodeHint());

        qrCodeImage = findViewById(R.id.iv_qr_code);
        qrCodeImage.setOnClickListener(v -> showQrFragment(1));

        walletLogo = findViewById(R.id.iv_wallet_logo);
        bankNumText = findViewById(R.id.tv_bank_num);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks screenshots and screen recording while the payment codes are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        activity = this;
        qrRequestParam = getIntent().getStringExtra("KEY_QR_EXTRA");
        Logger.d("TFQrMainActivity", "mQrRequestParam " + qrRequestParam);
        initViews();

        initPresenter();
        // accountType is static and outlives this instance, so it is cleared before the first
        // request; applyAccount sets it again once an account is known.
        TFQrCodePresenter.accountType = null;

        presenter.requestQrCode(qrRequestParam);

        String partner = "";
        String outmemberno = "";
        // If the string isn't valid JSON or lacks a key, the values not yet read stay empty; with
        // both missing, memberKey becomes "-".
        try {
            JSONObject jsonObject = new JSONObject(qrRequestParam);
            partner = jsonObject.getString("partner");
            outmemberno = jsonObject.getString("outmemberno");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: outmemberno "M1" and partner "P9" give "M1-P9", which bindPayService appends to
        // the socket address.
        memberKey = outmemberno + "-" + partner;

        registerResultReceiver();
        bindPayService();
    }

    private void showAccountPopup(View v) {
        if (qrCodeBean == null) return;
        // On selection the new account is applied to the header and a fresh code is requested for
        // it.
        PayTypePopup payTypePopup = new PayTypePopup(this, selectedIndex, qrCodeBean, (index, accountItem) -> {
            selectedIndex = index;
            applyAccount(accountItem);
            presenter.requestQrCode(qrRequestParam);
        });
        payTypePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Reports a cancel unless a result screen was opened; this runs before the socket is
        // closed and the receiver removed.
        if (!payFinished) notifyPayCancelled();
        refreshHandler.removeCallbacksAndMessages(null);
        // The socket manager is a shared singleton, so this ends the connection opened in
        // bindPayService.
        WebSocketManager.getInstance().disconnect();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    private void bindPayService() {
        // Every pushed result is routed to handlePayResult.
        WebSocketManager.getInstance().connect2(this, WebSocketManager.WS_URL + memberKey, this::handlePayResult);
    }

    private void generateCodes() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_union_logo);
        // The QR code is 650x650 with the logo drawn in it; the bar code is 350x100; both encode
        // the same qrNo.
        Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(qrNo, 650, 650, logo);
        qrCodeImage.setImageBitmap(qrCode);

        Bitmap barCode = QRCodeUtil.createBarcode(this, qrNo, 350, 100, false);
        barCodeImage.setImageBitmap(barCode);
    }

    private void updateQrFragment() {
        // Only an enlarged code view that is currently on top gets the new code; other fragments
        // are left alone.
        Fragment topFragment = FragmentUtils.getTopShowFragment(activity.getSupportFragmentManager());
        if (topFragment instanceof QrCodeFragment) ((QrCodeFragment) topFragment).updateCode(qrNo);
    }

    private void registerResultReceiver() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        // Broadcasts with action "6606" carry a message in an extra of the same name, which is
        // shown in a confirm dialog.
        filter.addAction("6606");
        payResultReceiver = new LocalBroadcastReceiver(intent -> {
            if ("6606".equals(intent.getAction())) {
                String msg = intent.getStringExtra("6606");
                showConfirmDialog(msg);
            }
        });
        instance.registerReceiver(payResultReceiver, filter);
    }

    private void notifyPayCancelled() {
        // Nothing is reported when the host registered no callback.
        if (TFPayFactory.getInstance().getCallback() == null) return;
        String retCode = "cancel";
        String retMsg = StringUtils.getString(R.string.sdk_pay_cancel);
        Intent intent = new Intent();
        intent.putExtra("retCode", retCode);
        intent.putExtra("retMsg", retMsg);
        TFPayFactory.getInstance().getCallback().onPayResult(intent);
    }

    private void showBarCodeHint() {
        // After the user confirms the notice, the bar code opens enlarged as type 2; tapping the
        // QR image opens type 1 without a notice.
        if (TextUtils.isEmpty(qrNo)) return;
        new NoticeDialog.Builder(this, new NoticeListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                TFQrMainActivity.this.showQrFragment(2);
            }
        }).setBody(getString(R.string.not_show_other))
                .setConfirmText(getString(R.string.i_know))
                .build()
                .show();
    }

    public void openUnionPay(View view) {
        // Rapid repeat taps are dropped so only one keyboard fragment is opened.
        if (!ClickUtil.isFastDoubleClick()) {
            openPayKeyboard("/sdk/openMemberPaymentCode");
        }
    }

    public void refreshNetwork(View view) {
        presenter.requestQrCode(qrRequestParam);
    }

    private void handlePayResult(TFPayBackBean payBean) {
        // State 6 shows the server message and keeps the screen; state 5 opens the keyboard for
        // password-and-code payment; every other state ends this screen.
        int state = payBean.getTrade_state();
        if (state == 6) {
            DialogUtils.showDialog(this, payBean.getTrade_message());
        } else if (state == 5) {
            openPayKeyboard("/sdk/handlePwdAndCodePay");
        } else {
            //用户信息完整视为true
            CacheMemoryStaticUtils.put("android.intent.action.updateUserInfoSuccess", payBean.isElement_complete());
            // Both values go into the process-wide cache; TFQrResultActivity reads them for status
            // 1 to decide whether to show its update button and where it leads.
            CacheMemoryStaticUtils.put("UPDATE_USER_INFO_URL", payBean.getElement_url());
            // Stops the pending refresh, opens the result screen, and sets payFinished before
            // finish so onDestroy doesn't also report a cancel.
            refreshHandler.removeCallbacksAndMessages(null);
            TFQrResultActivity.start(activity, payBean, state);
            payFinished = true;
            finish();
        }
    }

    private void initPresenter() {
        presenter = new TFQrCodePresenter(this, this);
        addPresenters(new TFBasePresenter[]{presenter});
    }

    @Override
    public void onQrCodeSuccess(TFQrCodeBean data) {
        // The incomplete-profile notice doesn't stop the code from being shown; confirming it
        // opens the given URL in WebActivity.
        if (!data.isElement_complete()) {
            String message = data.getElement_data();
            String url = data.getElement_url();
            DialogManager.Callback callback = new DialogManager.Callback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    WebActivity.start(activity, url);
                }
            };
            DialogManager.getInstance().showNotification(activity, message, callback);
        }
        showLayout(contentLayout);
        // qrNo is replaced even when empty; then the old images stay on screen but the hint and
        // enlarge actions stop working, and qrCodeBean keeps the last response that had a code.
        qrNo = data.getQrno();
        if (TextUtils.isEmpty(qrNo)) return;

        qrCodeBean = data;
        findViewById(R.id.ll_num).setVisibility(View.VISIBLE);
        findViewById(R.id.cl_tag).setVisibility(View.VISIBLE);
        TextView barNum = findViewById(R.id.tv_bar);
        barNum.setText(TFCardStringUtil.getCardHintNum(qrNo));

        generateCodes();

        List<TFQrCodeBean.AccountItem> accountList = data.getAccount_list();
        if (accountList == null || accountList.size() == 0) {
            updateQrFragment();
            return;
        }
        // Only the first account is applied automatically, and only once per screen.
        TFQrCodeBean.AccountItem accountItem = accountList.get(0);
        if (!accountSelected) {
            applyAccount(accountItem);
            accountSelected = true;
        }
        // When the account list is missing or empty, this is done before the early return above.
        updateQrFragment();
    }

    @Override
    public void onQrCodeExpired(TFQrCodeBean data) {
        // The content layout stays visible under the notice; confirming closes the screen.
        showLayout(contentLayout);
        new NoticeDialog.Builder(this, new NoticeListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                TFQrMainActivity.this.finish();
            }
        }).setBody(data.getRetMsg())
                .setConfirmText(getString(R.string.i_know))
                .build()
                .show();
    }

    private void showQrFragment(final int type) {
        if (TextUtils.isEmpty(qrNo)) return;
        QrCodeFragment fragment = QrCodeFragment.newInstance(type, qrNo);
        FragmentUtils.replaceFragment(activity.getSupportFragmentManager(),
                R.id.tf_fragment_qr_container, fragment, true);
    }

    private void showConfirmDialog(String msg) {
        new NoticeDialog.Builder(this, new NoticeListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                // If the keyboard fragment is on top it is popped first; a new code is requested
                // in either case.
                if (FragmentUtils.getTopShowFragment(activity.getSupportFragmentManager()) instanceof TFPayKeyboardFragment) {
                    activity.onBackPressed();
                }
                presenter.requestQrCode(qrRequestParam);
            }
        }).setBody(msg)
                .setConfirmText(getString(R.string.main_confirm))
                .build()
                .show();
    }

    private void openPayKeyboard(String type) {
        // Parsed again from the raw request; on a JSON error the keyboard gets empty partner or
        // outmemberno values.
        String partner = "";
        String outmemberno = "";
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(qrRequestParam);
            partner = jsonObject.getString("partner");
            outmemberno = jsonObject.getString("outmemberno");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Carries the path passed by the caller: the member-code path from openUnionPay, or the
        // password-and-code path from handlePayResult state 5.
        bundle.putString("KEY_PAY_TYPE", type);
        bundle.putString("partner", partner);
        bundle.putString("outmemberno", outmemberno);
        bundle.putString("qrno", qrNo);
        TFPayKeyboardFragment payKeyboardFragment = new TFPayKeyboardFragment();
        payKeyboardFragment.setArguments(bundle);

        payKeyboardFragment.setCallback(new PayCallbackAdapter() {
            @Override
            public void onCheckPwdSuccess(TFCheckPwdBackBean checkPwdBean) {
                super.onCheckPwdSuccess(checkPwdBean);
                // A successful password check refreshes the code.
                presenter.requestQrCode(qrRequestParam);
            }
        });

        FragmentUtils.replaceFragment(activity.getSupportFragmentManager(),
                R.id.tf_fragment_qr_container, payKeyboardFragment, true);
    }

    private void applyAccount(TFQrCodeBean.AccountItem accountItem) {
        // The account name holds a type: "0" and "1" pick the two wallet icons, and any other
        // value leaves the current icon. The value is also written to the presenter's static
        // accountType.
        String accountType = accountItem.getAccountName();
        TFQrCodePresenter.accountType = accountType;
        if ("0".equals(accountType)) {
            walletLogo.setImageResource(R.drawable.wallet);
        } else if ("1".equals(accountType)) {
            walletLogo.setImageResource(R.drawable.change_wallet);
        }
        // bankName is parsed as an integer before the card title is formatted.
        String bankCardTitle = TFCardStringUtil.getCardTitle(
                accountItem.getAccountNumber(), Integer.parseInt(accountItem.getBankName()), accountItem.getCardType());
        bankNumText.setText(bankCardTitle);
    }

    @Override
    public void onQrCodePaid(TFQrCodeBean data) {
        String openUrl = data.getOpen_url();
        // Shows the not-open layout with a prompt; confirming opens open_url in WebActivity, and
        // closing the dialog ends this screen.
        showLayout(notOpenLayout);
        new NoticeDialog.Builder(this, new NoticeListener() {
            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                WebActivity.start(activity, openUrl);
            }

            @Override
            public void onDialogClose() {
                super.onDialogClose();
                TFQrMainActivity.this.finish();
            }
        }).setBody(data.getShow_msg())
                .setConfirmText(getString(R.string.open))
                .setCancelText(getString(R.string.quit))
                .build()
                .show();
    }

    @Override
    public void onQrCodeCancelled(TFQrCodeBean data) {
        showLayout(notOpenLayout);
    }

    private void showLayout(ConstraintLayout clShow) {
        // Exactly one of the three layouts is visible when one of them is passed; any other view
        // hides all three.
        contentLayout.setVisibility(clShow == contentLayout ? View.VISIBLE : View.GONE);
        notOpenLayout.setVisibility(clShow == notOpenLayout ? View.VISIBLE : View.GONE);
        networkFailLayout.setVisibility(clShow == networkFailLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onQueryPayResultSuccess(TFQueryPayResultBackBean result) {
        // Only fee and customer name are copied into the bean passed to the result screen.
        TFPayBackBean tfPayBackBean = new TFPayBackBean();
        tfPayBackBean.setTotal_fee(result.getTotal_fee());
        tfPayBackBean.setCustname(result.getCustname());
        //用户信息完整视为true
        CacheMemoryStaticUtils.put("android.intent.action.updateUserInfoSuccess", result.isElement_complete());
        CacheMemoryStaticUtils.put("UPDATE_USER_INFO_URL", result.getElement_url());
        int state = result.getTrade_state();
        // The profile flags are cached on every call; state 3 then leaves the screen as it is,
        // while any other state stops the refresh and moves to the result screen as
        // handlePayResult does.
        if (state != 3) {
            refreshHandler.removeCallbacksAndMessages(null);
            TFQrResultActivity.start(activity, tfPayBackBean, state);
            payFinished = true;
            finish();
        }
    }
}
