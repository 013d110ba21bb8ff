/*
 * Collects a recharge amount, lets the user pick one of two payment channels, and starts payment
 * from the server's order reply. initView either shows a blocking dialog when no card is stored or
 * wires up the amount field. onClick handles the amount stepper, the channel choice and the pay
 * button, which passes payType and the amount to RechargePresenter.recharge. loadDataSuccess takes
 * the "recharge" reply, keeps orderNo, and hands the "data" string to TFPayFactory for payType "2"
 * or to PayTask on a worker thread for payType "1". PayTask results come back through mHandler on
 * the main thread, and a successful payment on either channel closes the activity.
 */
package com.tordevia.pzh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.jalbenex.pay.api.contract.TFPayCallback;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.config.PayNetworkConfig;
import com.jalbenex.pay.utils.Logger;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.PayResult;
import com.tordevia.pzh.presenter.RechargePresenter;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.im_reduce)
    AppCompatImageView imReduce;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.im_add)
    AppCompatImageView imAdd;
    @BindView(R.id.et_recharge_money)
    EditText etRecharge;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_money_detail)
    TextView moneyDetail;

    @BindView(R.id.im_select1)
    AppCompatImageView imZfbPay;
    @BindView(R.id.im_select)
    AppCompatImageView imTfPay;
    @BindView(R.id.ll_more_pay)
    LinearLayout llMorePay;
    @BindView(R.id.cl_zfb_pay)
    ConstraintLayout clZfbPay;
    @BindView(R.id.tv_dir)
    TextView tvDir;
    @BindView(R.id.arrow_im)
    ImageView arrow;

    /**
     * rechargeMoney holds the last amount that onClick read from or wrote to etRecharge; orderNo
     * holds the order number from the latest "recharge" reply.
     */
    private String rechargeMoney, orderNo = "";
    /**
     * Channel code sent to the presenter and tested in loadDataSuccess: im_select sets "2" and
     * im_select1 sets "1", and it starts at "2".
     */
    private String payType = "2";
    /**
     * Records whether the last ll_more_pay click showed clZfbPay; each click flips it together
     * with the label and the arrow.
     */
    private boolean isExpand = false;
    private RechargePresenter rechargePresenter;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();

    @Override
    public void initView() {
        //如果没有设置卡就弹窗提醒
        if (StringUtils.isEmptyTrim(spUtils.getString("CardId", "")) || StringUtils.isEmptyTrim(spUtils.getString("CardNo", ""))) {
            // If either CardId or CardNo is blank, all the setup below is skipped, so
            // rechargePresenter stays null and the amount field gets no watcher; the dialog then
            // closes the activity whichever button is pressed.
            showSimpleTipDialog();
        } else {
            Logger.DEBUG = true;
            // Sets the pay library's logging and environment before any payment can start.
            PayNetworkConfig.setCurrentEnv(0);
            // The reduce icon starts gray, matching an amount at or below the minimum of 10.
            imReduce.setImageResource(R.mipmap.icon_reduce_gray);
            rechargePresenter = new RechargePresenter(this, this);
            etRecharge.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Runs after every edit, including setText from the stepper buttons. Any text
                // activates the pay button, and the reduce icon turns blue only above 10, so "11"
                // shows blue and "10" shows gray.
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        btn_pay.setBackgroundResource(R.mipmap.toolbar_bg);
                        btn_pay.setTextColor(getResources().getColor(R.color.white));
                        if (Integer.parseInt(editable.toString()) <= 10) {
                            imReduce.setImageResource(R.mipmap.icon_reduce_gray);
                        } else {
                            imReduce.setImageResource(R.mipmap.icon_reduce_blue);
                        }
                    } else {
                        // An empty field puts the pay button back to the inactive look and turns
                        // the reduce icon gray.
                        btn_pay.setBackgroundColor(getResources().getColor(R.color.colorLine));
                        btn_pay.setTextColor(getResources().getColor(R.color.black));
                        imReduce.setImageResource(R.mipmap.icon_reduce_gray);
                    }
                }
            });
        }
    }

    @OnClick({R.id.tv_money_detail, R.id.btn_pay, R.id.ll_back, R.id.im_add, R.id.im_reduce, R.id.im_select, R.id.im_select1, R.id.ll_more_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:

                rechargeMoney = etRecharge.getText().toString().trim();
                if (!StringUtils.isEmptyTrim(rechargeMoney)) {
                    // The minimum is 10, so "9" shows the recharge_less toast and "10" goes to the
                    // presenter; empty input shows input_recharge_money instead.
                    if (Integer.parseInt(rechargeMoney) < 10) {
                        ToastUtils.toast(getString(R.string.recharge_less));
                    } else {
                        // This screen always passes the third argument as an empty string.
                        rechargePresenter.recharge(payType, rechargeMoney, "");
                    }
                } else {
                    ToastUtils.toast(getString(R.string.input_recharge_money));
                }
                break;
            case R.id.im_add:
                rechargeMoney = etRecharge.getText().toString().trim();
                // An empty field jumps straight to the minimum of 10 instead of stepping up from
                // 0.
                if (StringUtils.isEmptyTrim(rechargeMoney)) {
                    etRecharge.setText(String.valueOf(10));
                    return;
                } else {
                    // Adds one to the current amount. For example, "10" becomes "11", and the
                    // reduce icon turns blue because the value is now above the minimum.
                    int tempMoney = (Integer.valueOf(rechargeMoney)) + 1;
                    if (tempMoney > 10) {
                        imReduce.setImageResource(R.mipmap.icon_reduce_blue);
                    }
                    etRecharge.setText(String.valueOf(tempMoney));
                    rechargeMoney = String.valueOf(tempMoney);
                }
                break;
            case R.id.im_reduce:
                rechargeMoney = etRecharge.getText().toString().trim();
                // Stepping stops at 10 or below, so the button never goes below the minimum. An
                // empty field is left empty.
                if (StringUtils.isEmptyTrim(rechargeMoney) || Integer.parseInt(rechargeMoney) <= 10) {
                    return;
                } else {
                    int tempMoney = (Integer.valueOf(rechargeMoney)) - 1;
                    // The icon goes gray once the value reaches the minimum, for example when "11"
                    // steps down to "10".
                    if (tempMoney == 10) {
                        imReduce.setImageResource(R.mipmap.icon_reduce_gray);
                    }
                    etRecharge.setText(String.valueOf(tempMoney));
                    rechargeMoney = String.valueOf(tempMoney);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.im_select:
                // Selects the channel that loadDataSuccess sends to TFPayFactory and swaps the two
                // check icons.
                payType = "2";
                imZfbPay.setImageResource(R.mipmap.icon_item_unselect1);
                imTfPay.setImageResource(R.mipmap.icon_pay_select1);
                break;
            case R.id.im_select1:
                // Selects the channel that loadDataSuccess runs through PayTask and swaps the two
                // check icons the other way.
                payType = "1";
                imZfbPay.setImageResource(R.mipmap.icon_pay_select1);
                imTfPay.setImageResource(R.mipmap.icon_item_unselect1);
                break;
            case R.id.ll_more_pay:
                // Each click either hides or shows clZfbPay, and the label and arrow change to
                // match the new state.
                if (isExpand) {
                    clZfbPay.setVisibility(View.GONE);
                    isExpand = false;
                    tvDir.setText(R.string.zhan);
                    arrow.setImageResource(R.mipmap.arrow_down);
                } else {
                    clZfbPay.setVisibility(View.VISIBLE);
                    isExpand = true;
                    tvDir.setText(R.string.shou);
                    arrow.setImageResource(R.mipmap.arrow_up);
                }

                break;
            case R.id.tv_money_detail:
                // Opens the screen with the riding and recharge record tabs.
                ActivityUtils.startActivity(RecordActivity.class);
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void loadDataSuccess(String data, String flag) {
        // The flag says which request this reply answers; "queryRecharge" is accepted but does
        // nothing.
        switch (flag) {
            case "recharge":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Both keys must be present. A missing key or malformed JSON throws
                    // JSONException, which is only printed, so no payment starts and the user sees
                    // nothing.
                    orderNo = jsonObject.getString("orderNo");
                    String orderInfo = jsonObject.getString("data");
                    if (payType.equals("2")) {
                        // The "data" string is parsed into a JSONObject and serialized again, so
                        // for this channel it must hold a JSON object, not just any string.
                        TFPayFactory.getInstance().pay(this, new JSONObject(jsonObject.getString("data")).toString(), new TFPayCallback() {
                            @Override
                            public void onPayResult(Intent intent) {
                                // A null result intent is ignored. A retCode of "success" closes
                                // the screen, and any other code shows retMsg.
                                if (intent != null) {
                                    String retCode = intent.getExtras().getString("retCode");
                                    String retMsg = intent.getExtras().getString("retMsg");

                                    if ("success".equals(retCode)) {
                                        finish();
                                    } else {
                                        ToastUtils.toast(retMsg);
                                    }
                                }
                            }
                        });
                    } else if (payType.equals("1")) {
                        // PayTask.payV2 blocks until the payment flow returns, so it runs on a new
                        // thread and posts its result map to mHandler as message 1.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "queryRecharge":
                break;
        }
    }

    /**
     * A failed request ends here and the user gets no message.
     */
    @Override
    public void loadDataError(String errorMsg, String errortype, String url, String flag) {

    }

    //支付宝支付结果 监听
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the activity,
        // which is the main thread. finish and the toasts here therefore run on the UI thread,
        // even though the result comes from the pay thread.
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Only message 1 is ever sent, from the PayTask thread, and its obj is the
                    // result map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" closes the screen. Each other listed status shows a fixed
                    // message, with "6004" and "8000" sharing one, and any unlisted status shows
                    // nothing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.toast("\u652f\u4ed8\u5931\u8d25");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.toast("\u91cd\u590d\u8bf7\u6c42");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.toast("\u53d6\u6d88\u8ba2\u5355");
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        ToastUtils.toast("\u8ba2\u5355\u72b6\u6001\u672a\u77e5\uff0c\u8bf7\u53bb\u8ba2\u5355\u5217\u8868\u4e2d\u67e5\u770b");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.toast("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.toast("\u8ba2\u5355\u72b6\u6001\u672a\u77e5\uff0c\u8bf7\u53bb\u8ba2\u5355\u5217\u8868\u4e2d\u67e5\u770b");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //卡未开通的提示框
    private void showSimpleTipDialog() {
        // The dialog cannot be cancelled, so back or an outside tap cannot dismiss it and the user
        // must pick a button.
        new MaterialDialog.Builder(this)
                .content(R.string.card_tip)
                .contentGravity(GravityEnum.CENTER)
                .buttonsGravity(GravityEnum.CENTER)
                .negativeText(R.string.cancel)
                .positiveText(R.string.go_open)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // The positive button opens ShowQrCodeActivity with the extra
                                // "from" set to "MAIN" and closes this screen.
                                ActivityUtils.startActivity(ShowQrCodeActivity.class, "from", "MAIN");
                                finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // The negative button also closes the screen, because without a card the
                        // recharge views were never set up.
                        finish();
                    }
                })
                .cancelable(false)
                .show();
    }
}
