/*
 * Runs the yearly inspection card check: it fetches the terminal id, waits for a card tap that
 * arrives through onNewIntent, then trades rounds of card commands with the server through the
 * presenter. Each server reply lands in loadDataSuccess, keyed by api name. A "readCard" reply
 * with step "-1" and commands makes readCard() run them on the chip and post the results back; any
 * other reply moves on to yearlyInspectionReadCard and then selectRecord, whose state picks the
 * photo or write-card screen, or createRecord when no record exists. tag, chip and readCardBean
 * are shared between these callbacks, so each step relies on earlier ones having set them.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tordevia.nfc.Chip;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseNfcActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.inspection.OutApdu;
import com.tordevia.pzh.entity.inspection.ReadCardBean;
import com.tordevia.pzh.presenter.YearlyInspectionPresenter;
import com.tordevia.pzh.utils.Const;
import com.tordevia.pzh.utils.ConverTemIdUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 *
 * @description 功能：年检
 */
public class YearlyInspectionActivity extends BaseNfcActivity implements IBaseView {

    @BindView(R.id.im_swipe_card)
    GifImageView mSwipeCard;
    @BindView(R.id.tv_inspection_order)
    TextView mInspectionOrder;
    /**
     * Taken from mSwipeCard in initView. It plays to prompt a tap, is stopped while a card is
     * handled, and is restarted on every failure path so the user can tap again.
     */
    private GifDrawable gifDrawable;

    private NfcAdapter adapter;
    private PendingIntent pendingIntent;
    private Tag tag;
    /**
     * Reset to null for each new tag and built lazily in readCard, so all read rounds for one tap
     * share a Chip.
     */
    private Chip chip;
    private YearlyInspectionPresenter yearlyInspectionPresenter;

    // 解析readCard结果
    private ReadCardBean readCardBean;
    // 所有可能读卡指令
    private OutApdu apdus;
    // 实际传输给底层的指令，动态添加
    private ArrayList<String> readApdus = new ArrayList<>();
    // 最终返回的数据
    HashMap<String, String> readResult = null;
    // 各指令的返回数据
    ArrayList<String> apduResult = new ArrayList<>();
    // 支持读取数据的apdu数量
    private int size = 0;

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.inspect));
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setShowRight(false);
        // Results of this presenter's calls come back through loadDataSuccess and loadDataError,
        // told apart by the api string.
        yearlyInspectionPresenter = new YearlyInspectionPresenter(this, this);
        mInspectionOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(YearlyInspectionOrderActivity.class);
            }
        });
        // Null here means no NFC hardware; the terminal id is still requested, since readCard
        // needs Const.terminalId when it builds the Chip.
        adapter = NfcAdapter.getDefaultAdapter(this);
        //如果设备不支持NFC一切免谈
        if (null == adapter) {
            ToastUtils.toast(getString(R.string.no_nfc));
        }
        //获取终端号
        yearlyInspectionPresenter.selectTerminalId();
        if (null != adapter && !adapter.isEnabled()) {
            ToastUtils.toast(getString(R.string.open_nfc));
        }
        // Single-top intent back to this activity, so a tag intent delivered through it reaches
        // onNewIntent on the running instance; FLAG_MUTABLE lets the system add the tag extra.
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, this.getClass()).addFlags(Intent
                        .FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        // The cast throws ClassCastException if the layout's image is not a GIF drawable.
        gifDrawable = (GifDrawable) mSwipeCard.getDrawable();
        gifDrawable.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (null != tag) {
            // Dropping the old Chip makes readCard build a fresh one bound to this tag.
            chip = null;
            gifDrawable.stop();
            NfcA nfcA = NfcA.get(tag);
            if (null == nfcA) {
                gifDrawable.start();
                ToastUtils.toast(getString(R.string.read_card_error));
                return;
            }
            int cardType = nfcA.getSak();
            // Cards reporting SAK 0x08 get a non-cancelable dialog that only restarts the
            // animation; any other NfcA card starts the server exchange with step "0" and no data.
            if (cardType == 0x08) {
                new MaterialDialog.Builder(context)
                        .content(R.string.no_swipe)
                        .title(R.string.remind)
                        .titleGravity(GravityEnum.CENTER)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.confirm)
                        .buttonsGravity(GravityEnum.CENTER)
                        .cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        gifDrawable.start();
                    }
                }).show();
                return;
            } else {
                // 读卡
                yearlyInspectionPresenter.readCard(null, null, "0");
            }
        }
        // The early returns for a missing NfcA and for SAK 0x08 skip this super call.
        super.onNewIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_inspection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadDataSuccess(String response, String api) {
        switch (api) {
            // 终端号
            case "selectTerminalId":
                try {
                    JSONObject object = new JSONObject(response);
                    // Stored globally because readCard converts it into the Chip's terminal id.
                    Const.terminalId = object.getString("terminalId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "readCard":
                // Kept in a field because later cases reuse its appsid and ycdate.
                readCardBean = new Gson().fromJson(response, ReadCardBean.class);
                apdus = readCardBean.getOutapdu();
                // Step "-1" with commands means the server wants another round of card reads;
                // readCard posts the results back as "readCard", so this case can repeat several
                // times.
                if ("-1".equals(readCardBean.getStep()) && null != apdus) {
                    // 读取卡片中信息
                    readCard();

                } else {
                    yearlyInspectionPresenter.yearlyInspectionReadCard(readCardBean.getAppsid(), readCardBean.getCmtype()
                            , readCardBean.getYcdate(), "1", "6170");
                }
                break;
            case "yearlyInspectionReadCard":
                yearlyInspectionPresenter.selectRecord(readCardBean.getYcdate(), readCardBean.getAppsid());
                break;
            case "selectRecord":
                try {
                    JSONObject object = new JSONObject(response);
                    Long id = object.getLong("id");
                    int state = object.getInt("state");
                    String cardNo = object.getString("cardNo");
                    Map<String, Object> param = new HashMap<>();
                    param.put("id", id);
                    param.put("cardNo", cardNo);
                    // State 0 opens photo capture and state 1 opens card writing, both with id and
                    // cardNo, and this screen closes; state 2 shows a notice and re-arms the
                    // animation for another tap.
                    if (state == 0) {
                        // 卡信息未提交，跳入图片采集界面
                        ActivityUtils.startActivity(GatherPhotoActivity.class, param);
                        finish();
                    } else if (1 == state) {
                        // 卡信息已提交，跳入写卡界面
                        ActivityUtils.startActivity(YearlyInspectionWriteCardActivity.class, param);
                        finish();
                    } else if (2 == state) {
                        // 提示市民
                        ToastUtils.toast(getString(R.string.mobile_to_management));
                        gifDrawable.start();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    gifDrawable.start();
                    ToastUtils.toast(getString(R.string.read_card_error));
                }
                break;
            case "createRecord":
                // 插入成功返回id
                Long id = Long.parseLong(response);
                Map<String, Object> param = new HashMap<>();
                param.put("id", id);
                param.put("cardNo", readCardBean.getAppsid());
                ActivityUtils.startActivity(GatherPhotoActivity.class, param);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 读卡
     * 读取所有apdu信息
     */
    private void readCard() {
        if (tag == null) {
            System.out.println("TAG IS NULL!!!");
        }

        // The Chip is created once per tapped card, with its tag and the terminal id, and is
        // reused by that card's later read rounds.
        if (null == chip) {
            try {
                // Fails before any command is sent if the terminal id or tag cannot be used,
                // leaving chip null so the next round tries again.
                chip = new Chip(ConverTemIdUtil.convertTemId(Const.terminalId), tag, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                gifDrawable.start();
                ToastUtils.toast(getString(R.string.read_card_error));
                return;
            }
        }
        List<OutApdu.APDU> listApdu = apdus.getAPDU();
        // A null command list counts as zero commands; the Chip is still called with an empty
        // list.
        int listSize = listApdu == null ? 0 : listApdu.size();
        //获取到list数组中的apdu指令
        // Cleared so commands and results from the previous round do not carry over.
        readApdus.clear();
        apduResult.clear();
        if (listApdu != null && listSize != 0) {
            for (int i = 0; i < listSize; i++) {
                OutApdu.APDU apdu = listApdu.get(i);
                //获取实际传输到底层的指令
                readApdus.add(apdu.getAPDUDATA());
                Logger.e("传底层的指令====" + readApdus.toString());
            }
        }
        //将apdu指令传到底层，获取读卡数据
        try {
            //读卡
            readResult = chip.getQueryRecords(readApdus);
            // Results are keyed by command index as a string ("0", "1", ...) plus an overall
            // "status" entry.
            Logger.e("readResult=====" + readResult.toString());

            JSONObject jsonobject;
            JSONArray array = new JSONArray();
            //执行成功则组装读卡数据
            String status = readResult.get("status");
            // Only an overall success status builds a reply; per-command status words are not
            // read, and each entry's APDUSW is the overall status.
            if ("9000".equals(status)) {
                //获取readResult中每条指令的返回数据
                for (int i = 0; i < listSize; i++) {
                    String retData = readResult.get(String.valueOf(i));
                    apduResult.add(retData);
                }
                int aresultSize = apduResult.size();
                size = 0;
                for (int i = 0; i < aresultSize; i++) {
                    // Only commands flagged "01" are reported. For example, three commands flagged
                    // "01", "00", "01" give an array with entries 0 and 2 and APDUSUM 2.
                    if ("01".equals(listApdu.get(i).getDATAFLAG())) {
                        jsonobject = new JSONObject();
                        jsonobject.put("APDUDATA", listApdu.get(i).getAPDUDATA());
                        jsonobject.put("APDUSW", status);
                        jsonobject.put("RETDATA", apduResult.get(i));
                        array.put(jsonobject);
                        size++;
                    }
                }
                JSONObject json = new JSONObject();
                json.put("APDU", array);
                json.put("APDUSUM", size);
                // Posted with step "-1"; the server's answer returns through the "readCard" case,
                // which decides whether another round is needed.
                yearlyInspectionPresenter.readCard(null, json, "-1");
            } else {
                gifDrawable.start();
                ToastUtils.toast(getString(R.string.read_card_error));
            }
        } catch (JSONException e1) {
            gifDrawable.start();
            Log.e("读卡指令执行底层捕获异常", e1.toString());
            e1.printStackTrace();
        }
    }

    @Override
    public void loadDataError(String response, String code, String msg, String api) {
        // Failures of the two read calls re-arm the animation so the card can be tapped again.
        switch (api) {
            case "readCard":
            case "yearlyInspectionReadCard":
                gifDrawable.start();
                break;
            case "selectRecord":
                // This code from selectRecord is treated as "no record yet": a record is created,
                // and its success opens photo capture.
                if ("10080003".equals(code)) {
                    yearlyInspectionPresenter.createRecord(readCardBean.getAppsid(), readCardBean.getYcdate());
                }
            default:
                break;
        }
    }
}
