/*
 * Lets the user enter an SMS code with a custom number keyboard. Keys fill a FillBlankView, and
 * the sixth digit sends the code to TFPayCaptchaPresenter for checking. A passed check calls
 * reservePay on TFToPayPresenter. A pay result with trade_state 3 adds CountTimeFragment to poll,
 * and any other state opens TFPayResultActivity. A shared CountdownManager timer drives the resend
 * label through timerHandler. At zero the label becomes a clickable resend button, and a
 * successful resend restarts the countdown.
 */
package com.jalbenex.pay.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseFragment;
import com.jalbenex.pay.listener.callback.CaptchaView;
import com.jalbenex.pay.listener.callback.PayView;
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaBackBean;
import com.jalbenex.pay.presenter.entity.TFCheckCaptchaParamBean;
import com.jalbenex.pay.presenter.entity.TFGetCaptchaBackBean;
import com.jalbenex.pay.presenter.entity.TFGetCaptchaParamBean;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.presenter.entity.TFPayParamBean;
import com.jalbenex.pay.presenter.imp.TFPayCaptchaPresenter;
import com.jalbenex.pay.presenter.imp.TFToPayPresenter;
import com.jalbenex.pay.ui.activity.TFPayResultActivity;
import com.jalbenex.pay.utils.FragmentUtils;
import com.jalbenex.pay.widget.CountdownManager;
import com.jalbenex.pay.widget.FillBlankView;
import com.jalbenex.pay.widget.NumberKeyboardView;
import com.jalbenex.pay.widget.dialog.NoticeDialog;
import com.jalbenex.pay.widget.dialog.NoticeListener;

public class TFCheckCodeFragment extends TFBaseFragment implements NumberKeyboardView.KeyboardListener, View.OnClickListener, CaptchaView, PayView {
    private FillBlankView codeView;
    private TFPayCaptchaPresenter captchaPresenter = null;
    private NoticeDialog dialog;
    private TFToPayPresenter toPayPresenter;
    private TextView phoneHint;
    private long seqId;
    /**
     * Written by the countdown callback and read in refreshCountdownText. The handler message
     * moves the label update onto the main looper.
     */
    private int remainingSeconds;
    /**
     * Comes from the KEY_REST_TIME argument and is shown only once, when a countdown is already
     * running on entry.
     */
    private int restTime;
    private NumberKeyboardView keyboardView;
    private TextView timeView;
    private String transactionId;
    private String transChannel;

    private void initPresenters() {
        toPayPresenter = new TFToPayPresenter(activity, this);
        captchaPresenter = new TFPayCaptchaPresenter(activity, this);
        addPresenters(captchaPresenter);
        addPresenters(toPayPresenter);
    }

    private void startCountdown() {
        int counter = CountdownManager.getInstance().getRemainingSeconds();
        // When the shared timer still has seconds left, the label shows restTime at once and the
        // old timer is cancelled and cleared before a new countdown starts. Otherwise a countdown
        // simply starts. Without arguments, restTime stays 0 and the label shows a countdown of 0.
        if (counter > 0) {
            if (getArguments() != null) {
                restTime = getArguments().getInt("KEY_REST_TIME");
            }
            String str = getString(R.string.countdown, restTime);
            timeView.setText(str);
            timeView.setTextColor(getResources().getColor(R.color.tfb_font_gray));
            CountdownManager.getInstance().getTimer().cancel();
            CountdownManager.getInstance().setTimer(null);
            // Each tick stores the seconds and posts message 0, so every timer path updates the
            // label the same way.
            CountdownManager.getInstance().startCountdown(seconds -> {
                this.remainingSeconds = seconds;
                timerHandler.sendEmptyMessage(0);
            });
        } else {
            CountdownManager.getInstance().startCountdown(seconds -> {
                this.remainingSeconds = seconds;
                timerHandler.sendEmptyMessage(0);
            });
        }
    }

    private void requestCaptcha() {
        TFGetCaptchaParamBean param = new TFGetCaptchaParamBean();
        param.setSeqid(seqId);
        param.setTransaction_id(transactionId);
        captchaPresenter.requestCaptcha(param);
    }

    private void showConfirmDialog(String message) {
        // Any open dialog is dismissed first, so only one notice is on screen at a time.
        if (null != this.dialog) {
            this.dialog.dismiss();
        }
        this.dialog = new NoticeDialog.Builder(this.activity, new NoticeListener() {
            public void onConfirmClick() {
            }
        }).setBody(message).setConfirmText(getString(R.string.main_confirm)).build();
        this.dialog.show();
    }

    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                TFCheckCodeFragment.this.refreshCountdownText();
            }
        }
    };

    private void requestPay() {
        TFPayParamBean param = new TFPayParamBean();
        param.setSeqid(seqId);
        param.setTrans_channel(transChannel);
        param.setTransaction_id(transactionId);
        toPayPresenter.reservePay(param);
    }

    private void registerCountdown() {
        CountdownManager.getInstance().startCountdown(seconds -> {
            this.remainingSeconds = seconds;
            timerHandler.sendEmptyMessage(0);
        });
    }

    private void refreshCountdownText() {
        // Ticks can arrive after the fragment is detached. This return avoids reading resources
        // without an activity.
        if (getActivity() == null) {
            return;
        }
        // At 0 or below, the label turns blue and clickable. A tap reaches onClick, which requests
        // a new code.
        if (remainingSeconds <= 0) {
            timeView.setText(getActivity().getString(R.string.re_send_code));
            timeView.setTextColor(getActivity().getResources().getColor(R.color.tfb_blue));
            timeView.setClickable(true);
        } else {
            String str = activity.getString(R.string.countdown, remainingSeconds);
            timeView.setText(str);
            timeView.setTextColor(activity.getResources().getColor(R.color.tfb_font_gray));
            timeView.setClickable(false);
        }
    }

    @Override
    public void onDeleteKey() {
        int index = this.codeView.length() - 1;
        // On an empty field the index is -1 and nothing is deleted.
        if (index >= 0) {
            codeView.getText().delete(index, index + 1);
        }
    }

    @Override
    public void onBusinessException(String message) {
        // The field is cleared so the user types a fresh code. The dialog's confirm button only
        // closes it.
        this.codeView.setText("");
        showConfirmDialog(message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_pop) {
            activity.onBackPressed();
        } else if (id == R.id.tv_time) {
            // The field is cleared as soon as a new code is requested. The countdown restarts only
            // when onGetCaptchaSuccess runs.
            requestCaptcha();
            this.codeView.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tf_check_code_fragment, container, false);
        bindViews(view);
        initPresenters();
        startCountdown();
        if (getArguments() != null) {
            String phone = getArguments().getString("KEY_PARAM_PHONE");
            // Only 11-character numbers are masked and shown. The kept prefix length is 11 − 8 =
            // 3, so 12345678901 becomes 123****8901. Other lengths leave the hint text as laid
            // out.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // 手机号中间四位打码
                phone = phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7);
                phoneHint.setText(getString(R.string.sent_to_u_phone, phone));
            }
            // These ids are read after startCountdown but are only needed by the later captcha and
            // pay requests.
            this.seqId = getArguments().getLong("seqid");
            this.transactionId = getArguments().getString("transaction_id");
            this.transChannel = getArguments().getString("trans_channel");
        }
        this.keyboardView.setIOnKeyboardListener(this);
        return view;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.close_pop).setOnClickListener(this);
        this.phoneHint = (TextView) view.findViewById(R.id.send_ok);
        this.codeView = (FillBlankView) view.findViewById(R.id.grid_view);
        this.timeView = (TextView) view.findViewById(R.id.tv_time);
        this.timeView.setOnClickListener(this);
        this.keyboardView = (NumberKeyboardView) view.findViewById(R.id.view_keyboard);
    }

    private void checkCaptcha(String smsCode) {
        TFCheckCaptchaParamBean param = new TFCheckCaptchaParamBean();
        param.setSeqid(seqId);
        param.setSms(smsCode);
        param.setTransaction_id(transactionId);
        captchaPresenter.checkCaptcha(param);
    }

    private void showResultDialog(String msg) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = new NoticeDialog.Builder(this.activity, new NoticeListener() {
            public void onConfirmClick() {
                // Unlike showConfirmDialog, confirming this dialog also pops back out of the code
                // screen.
                TFCheckCodeFragment.this.activity.onBackPressed();
            }
        }).setBody(msg).setConfirmText(getString(R.string.main_confirm)).build();
        this.dialog.show();
    }

    @Override
    public void onKeyInput(String str) {
        this.codeView.append(str);
        // The check fires the moment the length reaches six, using all the entered text.
        if (6 == this.codeView.length()) {
            checkCaptcha(this.codeView.getAllText());
        }
    }

    @Override
    public void onCaptchaFailure(String code, String msg) {
        showResultDialog(msg);
    }

    @Override
    public void onGetCaptchaSuccess(TFGetCaptchaBackBean info) {
        registerCountdown();
        this.codeView.setText("");
        ToastUtils.showShort(info.getRetMsg());
    }

    @Override
    public void onCheckCaptchaSuccess(TFCheckCaptchaBackBean info) {
        // A passed check immediately reserves payment with the same seqid and transaction id, plus
        // the trans channel.
        requestPay();
    }

    @Override
    public void onPaySuccess(TFPayBackBean info) {
        // State 3 means the payment is still pending. CountTimeFragment then polls with
        // transactionId as the order id and the input_code string as its title.
        if (info.getTrade_state() == 3) {
            FragmentUtils.addFragment(this.activity.getSupportFragmentManager(), CountTimeFragment.newInstance(this.transactionId, this.activity.getString(R.string.input_code), info), R.id.tf_fragment_container, false, true);
        } else {
            TFPayResultActivity.start(this.activity, info);
        }
    }
}
