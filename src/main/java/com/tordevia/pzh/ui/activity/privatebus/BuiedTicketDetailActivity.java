/*
 * Shows a bought private bus ticket and, for an unused ticket, a signed QR code that is rebuilt on
 * a countdown. initView reads the ticket id from the intent and requests the ticket detail, and it
 * loads any cached auth string and SM2 key pair from SettingSPUtils. When the detail reports state
 * 0, isReGetAuthorize either signs a code locally from the cached auth and keys, or generates a
 * new key pair and asks the presenter for a new auth. The auth response is saved with its key pair
 * and drawn. Each drawing restarts a countdown of spacing seconds, after which isReGetAuthorize
 * runs again, so qrcodeAuth, validDate, spacing and the three key fields are state shared by all
 * these steps.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.privatebus.TicketLineDetailInfo;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.tordevia.pzh.sm.SM2Util;
import com.tordevia.pzh.utils.ConvertUtil;
import com.tordevia.pzh.utils.GetBitMapListener;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.tordevia.pzh.utils.ZXingUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BuiedTicketDetailActivity extends PrivateBusBaseActivity implements IBaseView {

    /**
     * Refresh acts only for an unused ticket (state 0). Order detail waits until the detail
     * response has filled tradeNo.
     */
    @OnClick({R.id.im_refresh, R.id.tv_order_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_refresh:
                if (state == 0) {
                    isReGetAuthorize();
                }
                break;
            case R.id.tv_order_detail:
                if (tradeNo != null) {
                    ActivityUtils.startActivity(TicketOrderDetailActivity.class, "trade_no", tradeNo);
                }
                break;
        }
    }

    @BindView(R.id.tv_line_name)
    TextView mLineName;
    @BindView(R.id.tv_take_on_station)
    TextView mTakeOnStation;
    @BindView(R.id.tv_take_on_time)
    TextView mTakeOnTime;
    @BindView(R.id.im_pbqr_code)
    ImageView mPbqrCode;
    @BindView(R.id.tv_ticket_time)
    TextView mTicketTime;
    @BindView(R.id.tv_ticket_state)
    TextView mTicketState;
    @BindView(R.id.im_refresh)
    AppCompatImageView mQrCodeRefresh;
    @BindView(R.id.tv_order_detail)
    TextView mOrderDetail;
    @BindView(R.id.tv_used)
    TextView mTicketUsed;

    private Timer timer;
    private static final int WHAT_DAOJISHI = 1;

    private PrivateBusDataPresenter privateBusDataPresenter = null;
    private String qrcodeAuth = "";
    /**
     * spacing is the countdown length in seconds. It stays 60 until an auth string supplies its
     * own value.
     */
    private int spacing = 60;
    /**
     * validDate holds the auth's expiry as a decimal count of epoch seconds, or is empty when
     * there is no auth.
     */
    private String validDate = "";
    public String PUBX = "";
    public String PUBY = "";
    public String PRID = "";
    private String pubX;
    private String pubY;
    private String priD;
    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    private String userId = "";
    private Long ticketId;
    private TicketLineDetailInfo ticketLineDetailInfo;
    private Long tradeNo;
    /**
     * Ticket state from the detail response: 0 is unused, 1 is used. It stays 0 until that
     * response arrives.
     */
    private int state = 0;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.bus_ticket));
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setShowRight(false);
        // This pins the screen to full brightness for this window only, so the QR code reads well.
        setWindowBrightness(1);
        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
        userId = spUtils.getString("userId", "");
        Intent intent = getIntent();
        if (intent != null) {
            ticketId = intent.getLongExtra("ticket_id", 0);
        }
        // The ticket id is 0 when the extra is missing. No request is made and no cached values
        // are read unless the id is non-zero and a user id is stored.
        if (0 != ticketId && !StringUtils.isEmpty(userId)) {
            privateBusDataPresenter.selectUserTicketDetailInfo(ticketId);
            // The key pair is stored per ticket under "pubX"/"pubY"/"priD" plus the user and
            // ticket ids, and the auth issued for it under the user and ticket ids, since each
            // ticket's auth carries that ticket.
            PUBX = "pubX"+userId+"_"+ticketId;
            PUBY = "pubY"+userId+"_"+ticketId;
            PRID = "priD"+userId+"_"+ticketId;
            // A stored auth must be at least 388 characters long, because the substrings below
            // read fixed positions up to 388 and throw on anything shorter.
            qrcodeAuth = spUtils.getString(userId+"_"+ticketId, "");
            if (!TextUtils.isEmpty(qrcodeAuth)) {
                // Characters 376 to 383 are read as hex and kept as a decimal string. For example,
                // "00000100" becomes "256".
                validDate = Integer.toString(Integer.parseInt(qrcodeAuth.substring(376, 384), 16), 10);

                // Characters 384 to 387 are read as hex seconds. For example, "003c" gives 60.
                spacing = Integer.parseInt(qrcodeAuth.substring(384, 388), 16);

                Log.e("qrCodePart====", qrcodeAuth);
                Log.e("validDate====", validDate);
                Log.e("spacing====", spacing + "");
            }
            pubX = spUtils.getString(PUBX, "");
            if (!TextUtils.isEmpty(pubX)) {
                Logger.eTag("pubX", pubX);
            }
            pubY = spUtils.getString(PUBY, "");
            if (!TextUtils.isEmpty(pubY)) {
                Logger.eTag("pubY", pubY);
            }
            // Any of the three key parts may be empty here, and isReGetAuthorize then falls back
            // to a new key pair.
            priD = spUtils.getString(PRID, "");
        }
    }

    /**
     * 倒计时
     **/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_DAOJISHI) {
                // A new Timer is made for each message. showBiteMapAnother cancels the previous
                // timer before sending, so only one countdown runs.
                timer = new Timer();
                lastTime = spacing;
                // The first tick comes after one second and the next every second after that. Each
                // tick posts its work to the UI thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Once lastTime reaches zero, every further tick calls isReGetAuthorize. A
                        // successful redraw cancels this timer and starts a fresh countdown.
                        if (lastTime <= 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isReGetAuthorize();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    lastTime--;
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            }

        }
    };
    /**
     * lastTime is the number of seconds left in the current countdown. It is reset to spacing
     * whenever a code is drawn.
     */
    private int lastTime;

    /**
     * 窗口亮度  0~1
     */
    private void setWindowBrightness(float brighensess) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // screenBrightness runs from 0 to 1 and affects only this window, not the system setting.
        lp.screenBrightness = brighensess;
        window.setAttributes(lp);
    }

//  判读是否重新获取授权
    public void isReGetAuthorize() {
        // With no auth or expiry, the only option is a new key pair plus a new auth request.
        if (TextUtils.isEmpty(validDate) || TextUtils.isEmpty(qrcodeAuth)) {
            getKey(true);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long millis = currentTimeMillis / 1000;
            // Example: validDate 1000000 and now 800000 leave 200000 seconds, which is not above
            // 259200, so a new auth is requested. With 300000 left, a cached key pair draws
            // locally.
            if (Long.parseLong(validDate) > millis) {
                if (Long.parseLong(validDate) - millis < 259200 || Long.parseLong(validDate) - millis == 259200) {
                    getKey(true);
                } else {
                    // Local drawing needs all three key parts, because the signature must come
                    // from the key pair that the stored auth was issued for.
                    if (!TextUtils.isEmpty(pubX) && !TextUtils.isEmpty(pubY) && !TextUtils.isEmpty(priD)) {
                        String qrCode = ConvertUtil.convertQrCode(getQRCode());
                        Log.e("转换之后的码", qrCode);
                        showBiteMapAnother(qrCode);
                    } else {
                        getKey(true);
                    }
                }

            } else {
                getKey(true);
            }

        }
    }

    /**
     * A new pair replaces the key fields at once, but it is saved to preferences only when a
     * matching auth response arrives.
     */
    private void getKey(boolean requsetAuthorize) {
        // key[0] is the public key, with X in its first 64 characters and Y after them; key[1] is
        // the private key. The new pair is stored together with the auth issued for it.
        String[] key = SM2Util.generateKeyPair();
        pubX = key[0].substring(0, 64);
        pubY = key[0].substring(64, key[0].length());
        priD = key[1];
        Log.e("pubX=====", pubX);
        Log.e("pubY=====", pubY);
        // Every caller in this class passes true, so a request always follows unless a half is
        // empty.
        if (requsetAuthorize && !TextUtils.isEmpty(pubX) && !TextUtils.isEmpty(pubY)) {
            if (NetworkUtils.isHaveInternet()) {
                        // Only the public halves, the ticket id and a fixed code string are sent;
                        // priD stays on the device.
                        privateBusDataPresenter.selectUserTicketQrcodeAuth(ticketId, "JT2018_81", pubX, pubY);
            } else {
                // Offline, only a toast appears. The fields now hold the unsaved pair while
                // qrcodeAuth is unchanged.
                ToastUtils.toast(R.string.no_network);
            }

        }
    }

//  获取二维码信息
    private String getQRCode() {

        StringBuffer qrCodeBuffer = new StringBuffer();
        // The code is built as a fixed prefix, the auth, the current epoch seconds in lowercase
        // hex, then a marker and the signature. For example, 256 seconds appends "100".
        qrCodeBuffer.append("81");
        qrCodeBuffer.append("0169");
        qrCodeBuffer.append(qrcodeAuth);
        long currentTimeMillis = System.currentTimeMillis();
        long millis = currentTimeMillis / 1000;

        String hexTime = Long.toString(millis, 16);
        qrCodeBuffer.append(hexTime);
        Log.e("getCode==qrCodePart", qrcodeAuth);
        Log.e("getCode==qrCodeBuffer", qrCodeBuffer.toString());
        String signature = null;
        try {
            Log.e("签名时候得公钥x", pubX);
            Log.e("签名时候得公钥y", pubY);
            // The signature covers everything appended so far, but not the "15" marker or the
            // signature itself.
            signature = SM2Util.getSM2Sign(pubX, pubY, priD, qrCodeBuffer.toString());
            Log.e("生成的签名", "签名" + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        qrCodeBuffer.append("15");
        qrCodeBuffer.append(signature);
        Log.e("==========qrCode", qrCodeBuffer.toString());
        // The caller passes this string through ConvertUtil.convertQrCode before it is encoded as
        // an image.
        String qrCode = qrCodeBuffer.toString();
        Log.e("转换之前的码", qrCode);
        return qrCode;
    }

    private void showBiteMapAnother(String logo) {
        try {
            Point point = new Point();
            // The screen width in pixels is passed as the bitmap size.
            getWindowManager().getDefaultDisplay().getSize(point);
            ZXingUtils.encodeAsBitmap(logo, point.x, true, null, new GetBitMapListener() {
                @Override
                public void getBit(Bitmap bitmap) {
                    // The bitmap arrives through the callback and is shown in the ticket's QR
                    // view.
                    mPbqrCode.setImageBitmap(bitmap);
                }
            });
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Any running countdown is cancelled first, so the new message starts the only timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.sendEmptyMessage(WHAT_DAOJISHI);
    }

    @Override
    public void loadDataSuccess(String result, String method) {
        // The method name says which presenter call answered. Each of the two names is handled by
        // its own if.
        if ("selectUserTicketDetailInfo".equals(method)) {
            ticketLineDetailInfo = new Gson().fromJson(result, TicketLineDetailInfo.class);
            if (ticketLineDetailInfo != null) {
                tradeNo = ticketLineDetailInfo.getTradeNo();
                mLineName.setText(ticketLineDetailInfo.getLineName());
                mTakeOnStation.setText(ticketLineDetailInfo.getStationName());
                mTakeOnTime.setText(ticketLineDetailInfo.getStartTime());
                mTicketTime.setText(ticketLineDetailInfo.getCreateTime());
                state = ticketLineDetailInfo.getState();
                if (state == 0) {
                    mTicketState.setText(getString(R.string.ticket_not_use));
                    // Only an unused ticket gets a QR code; a used one shows the used label.
                    isReGetAuthorize();
                } else if (1 == state) {
                    mTicketState.setText(getString(R.string.used));
                    mTicketUsed.setVisibility(View.VISIBLE);
                }
            }
        }
        if ("selectUserTicketQrcodeAuth".equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                qrcodeAuth = jsonObject.getString("qrcodeAuth");
                Long ticketIdResult = jsonObject.getLong("ticketId");
                // An auth that names a different ticket is ignored, and nothing is saved or drawn.
                if (ticketId.longValue() == ticketIdResult.longValue()) {
                    if (qrcodeAuth != null) {

                        // The auth and its key pair are saved together, so a later launch finds a
                        // matching pair in isReGetAuthorize.
                        spUtils.putString(userId+"_"+ticketId, qrcodeAuth);
                        spUtils.putString(PUBX, pubX);
                        spUtils.putString(PUBY, pubY);
                        spUtils.putString(PRID, priD);
                        // The expiry and countdown are derived again from the new auth before
                        // drawing, using the same fixed positions as initView.
                        validDate = Integer.toString(Integer.parseInt(qrcodeAuth.substring(376, 384), 16), 10);
                        spacing = Integer.parseInt(qrcodeAuth.substring(384, 388), 16);
                        String qrCode = ConvertUtil.convertQrCode(getQRCode());
                        Log.e("转换之后的码", qrCode);
                        showBiteMapAnother(qrCode);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadDataError(String result, String method, String errorCode, String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing pending messages keeps the handler from creating a new timer after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_ticket_detail;
    }
}
