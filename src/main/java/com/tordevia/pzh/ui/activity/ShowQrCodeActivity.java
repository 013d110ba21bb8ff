/*
 * Runs the ride-code screen through CodePresenter. onResume applies for a card when none is
 * stored, and otherwise asks for the balance. Each reply reaches loadDataSuccess under a tag, and
 * the replies chain: applyCard stores the card and asks for the balance, and the balance reply
 * shows the amounts and triggers a fresh key pair and getAuthorize. The authorization data is then
 * drawn as a QR bitmap. The card id and number are kept in SettingSPUtils, so later visits skip
 * the application. Opening the screen from the points mall also reports a task.
 */
package com.tordevia.pzh.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.Card;
import com.tordevia.pzh.entity.QrAuthorize;
import com.tordevia.pzh.presenter.CodePresenter;
import com.tordevia.pzh.presenter.PointsMallPresenter;
import com.tordevia.pzh.sm.SM2Utils;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.GetBitMapListener;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.utils.ZXingUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘车码：卡号、余额和乘车二维码，以及充值、记录、注销卡的入口
 */
public class ShowQrCodeActivity extends BaseActivity implements IBaseView {

    /**
     * Each view field is filled from activity_show_qr_code by its BindView id.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.im_qr_code)
    AppCompatImageView imQrCode;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_records)
    TextView tvRecords;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_cancel_account)
    TextView tvCancelAccount;
    @BindView(R.id.tv_card_balance)
    TextView tvCardBalance;
    /**
     * Made visible only when the balance is negative.
     */
    @BindView(R.id.tv_arrears)
    TextView tv_arrears;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.rl_content_ad)
    RelativeLayout rlContentAd;

    /**
     * Holds the preference keys read and written here: CardId, CardNo, userPhone and the
     * AppUtil.UUID key.
     */
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    private CodePresenter codePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_qr_code;
    }

    @Override
    public void initView() {
        // Created here because onResume and every click handler call it.
        codePresenter = new CodePresenter(this, this);
        // 从积分商城打开钱包：上报 OPEN_WALLET_V2 任务
        if ("JS".equals(getIntent().getStringExtra("from"))) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", spUtils.getString("userPhone", ""));
                jsonObject.put("scene", "OPEN_WALLET_V2");
            } catch (JSONException e) {
                // A JSONException is only logged, and the report still goes out with whatever keys
                // were already set.
                e.printStackTrace();
            }
            // Creates a device UUID the first time and stores it, so later reports reuse the same
            // id.
            if (StringUtils.isEmpty(spUtils.getString(AppUtil.UUID, ""))) {
                spUtils.putString(AppUtil.UUID, UUID.randomUUID().toString());
            }
            new PointsMallPresenter<>(this, this).MkScoreTaskComplete(spUtils.getString(AppUtil.UUID, ""),
                    AppUtils.getAppVersionName(), jsonObject);
            // The toast appears as soon as the call is issued, not after the report succeeds.
            ToastUtils.toast(R.string.task);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 没有卡先申请，有卡则查余额（回到本页时余额随充值刷新）
        if (StringUtils.isEmpty(spUtils.getString("CardId", ""))) {
            codePresenter.applyCard();
        } else {
            codePresenter.getBalance();
        }
    }

    /**
     * Three ids open the recharge screen, and the invoice entry only shows a toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.im_qr_code:
                // Tapping the code makes a new key pair and asks for a new authorization.
                requestQrCode();
                break;
            case R.id.tv_recharge:
            case R.id.ll_balance:
            case R.id.btn_recharge:
                ActivityUtils.startActivity(RechargeActivity.class);
                break;
            case R.id.tv_records:
                ActivityUtils.startActivity(RecordActivity.class);
                break;
            case R.id.tv_cancel_account:
                ActivityUtils.startActivity(CancelCardActivity.class);
                break;
            case R.id.tv_invoice:
                ToastUtils.toast(R.string.wait_apply);
                break;
        }
    }

    /**
     * 以本机新生成的 SM2 公钥向服务器申请授权码
     */
    private void requestQrCode() {
        // Only element 0 of the generated pair is used. It is split into x (the first 64 hex
        // digits) and y (the rest), so it must be at least 64 characters long or substring throws.
        String publicKey = SM2Utils.generateKeyPair()[0];
        codePresenter.getAuthorize(publicKey.substring(0, 64), publicKey.substring(64));
    }

    /**
     * tag names the presenter call that produced data, and an unrecognized tag has no effect.
     */
    @Override
    public void loadDataSuccess(String data, String tag) {
        switch (tag) {
            case "applyCard":
                // Stores both ids before asking for the balance. The stored CardId makes the next
                // onResume take the getBalance branch.
                Card newCard = new Gson().fromJson(data, Card.class);
                spUtils.putString("CardNo", newCard.getCardNo());
                spUtils.putString("CardId", newCard.getCardId());
                codePresenter.getBalance();
                break;
            case "getBalance":
                Card card = new Gson().fromJson(data, Card.class);
                tvCardNo.setText(String.format(getString(R.string.card_no), card.getCardNo()));
                tvCardBalance.setText(String.format(getString(R.string.unit_yuan), card.getCardMoney()));
                // A money string such as "-2.00" counts as arrears. A null amount hides the
                // notice.
                boolean arrears = card.getCardMoney() != null && card.getCardMoney().startsWith("-");
                tv_arrears.setVisibility(arrears ? View.VISIBLE : View.GONE);
                // Every balance reply also renews the QR code, so coming back from recharge
                // redraws it.
                requestQrCode();
                break;
            case "getAuthorize":
                QrAuthorize authorize = new Gson().fromJson(data, QrAuthorize.class);
                try {
                    // Width is two thirds of the screen, rounded down by integer division; a 1080
                    // px screen gives 720 px.
                    ZXingUtils.encodeAsBitmap(authorize.getAuthorizeData(), ScreenUtils.getScreenWidth() * 2 / 3, true, null, new GetBitMapListener() {
                        @Override
                        public void getBit(Bitmap bitmap) {
                            imQrCode.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // An encoding failure is only logged, and the previous image stays.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void loadDataError(String type, String code, String msg, String tag) {
    }
}
