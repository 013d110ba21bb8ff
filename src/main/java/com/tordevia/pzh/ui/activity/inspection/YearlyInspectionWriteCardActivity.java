/*
 * Drives a yearly-inspection card update over NFC as a back-and-forth between the tapped card and
 * the presenter's server calls. A new tag starts a read round, and each "readCard" reply either
 * carries commands that readCard() runs on the chip and posts back, or ends the read so the card
 * number can be checked and the fee and next inspection date fetched. reCharge() then opens the
 * chip channel, and writeCard() sends a step-0 request. Each "writeCard" reply's commands are run
 * on the chip and their results sent back with the server's step, until a last-batch flag or an
 * empty final step ends it with updateRecord. Fields such as chip, step, isLast and the three
 * result lists carry state between these asynchronous replies.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tordevia.cardpay.table.ApdusForOut;
import com.tordevia.nfc.Chip;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseNfcActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.inspection.OutApdu;
import com.tordevia.pzh.entity.inspection.ReadCardBean;
import com.tordevia.pzh.entity.inspection.WriteCardBean;
import com.tordevia.pzh.presenter.YearlyInspectionPresenter;
import com.tordevia.pzh.utils.Const;
import com.tordevia.pzh.utils.ConverTemIdUtil;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.GravityEnum;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Every presenter reply arrives through loadDataSuccess, keyed by a request name, and that switch
 * moves the flow to its next phase.
 */
public class YearlyInspectionWriteCardActivity extends BaseNfcActivity implements IBaseView {

    /**
     * Bound by the generated ViewBinding; initView casts its drawable to GifDrawable, so the
     * layout must give it a GIF.
     */
    @BindView(R.id.im_swipe_card)
    GifImageView mSwipeCard;

    private GifDrawable gifDrawable;
    /**
     * Record id passed to updateRecord once the write succeeds; 0 when the intent has no "id"
     * extra.
     */
    private Long id;
    /**
     * Must equal the card's appsid from the read phase, or the inspection is not started.
     */
    private String cardNo;
    private NfcAdapter adapter;
    private Tag tag;
    /**
     * Reset to null on each new tag so a Chip bound to that tag is built on first use.
     */
    private Chip chip;
    private YearlyInspectionPresenter yearlyInspectionPresenter;
    private ReadCardBean readCardBean;
    /**
     * Both come from the yearlyInspectionReadCard reply and are resent with every write step.
     */
    private String nextDay, checkMoney;
    /**
     * Read commands from the latest "readCard" reply, consumed by readCard().
     */
    private OutApdu apdus;
    private ArrayList<String> readApdus = new ArrayList<>();
    HashMap<String, String> readResult = null;
    ArrayList<String> apduResult = new ArrayList<>();
    /**
     * Count of read results reported to the server, only those with DATAFLAG "01".
     */
    private int size = 0;
    /**
     * Set when a batch has LASTAPDU "01"; the next "writeCard" reply is then treated as success.
     */
    private boolean isLast = false;
    /**
     * Server's write step; 0 means the first request, which carries no command results.
     */
    private int step = 0;
    private ArrayList<ApdusForOut> lst_apdus = new ArrayList<>();
    /**
     * The three lists are parallel by index, filled from chip results with status "9000" and
     * emptied by writeCard once the request is built.
     */
    private ArrayList<String> retDatalist = new ArrayList<>();
    private ArrayList<String> statuslist = new ArrayList<>();
    private ArrayList<String> apdudatalist = new ArrayList<>();
    private ArrayList<HashMap<String, String>> arraylist = null;
    /**
     * Number of commands the server sent in the latest write batch, reported as APDUSUM.
     */
    private int len = 0;
    /**
     * Number of results the chip returned for that batch; bounds the loop in writeCard.
     */
    private int resultListLen = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_inspection_write_card;
    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.inspect_write_card));
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setShowRight(false);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getLongExtra("id", 0);
            cardNo = intent.getStringExtra("cardNo");
        }

        yearlyInspectionPresenter = new YearlyInspectionPresenter(this, this);

        adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter == null) {
            ToastUtils.toast(getString(R.string.no_nfc));
        }
        // Chip needs a terminal id, so it is fetched when not yet known and stored by the
        // "selectTerminalId" reply.
        if (StringUtils.isEmpty(Const.terminalId)) {
            yearlyInspectionPresenter.selectTerminalId();
        }
        if (adapter != null && !adapter.isEnabled()) { //判断手机NFC是否打开
            ToastUtils.toast(getString(R.string.open_nfc));
        }

        // The GIF is the tap prompt: stopped when a card is read and restarted on each failure so
        // the user can tap again.
        gifDrawable = (GifDrawable) mSwipeCard.getDrawable();
        gifDrawable.start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        //空指针保护
        if (tag != null) {
            // Drops the chip of any earlier card so readCard builds one for this tag.
            chip = null;
            gifDrawable.stop();
            NfcA nfc = NfcA.get(tag);
            // Tags reporting SAK 0x08 are refused; confirming the dialog restarts the prompt and
            // nothing is sent to the server.
            if (nfc.getSak() == 0x08) {
                //提示
                new MaterialDialog.Builder(context)
                        .content(R.string.no_swipe)
                        .title(R.string.remind)
                        .titleGravity(GravityEnum.CENTER)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.confirm)
                        .buttonsGravity(GravityEnum.CENTER)
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                gifDrawable.start();
                            }
                        })
                        .show();
                return;
            }
            // Step "0" with no data asks the server for the first read commands; the reply comes
            // back under "readCard".
            yearlyInspectionPresenter.readCard(null, null, "0");
        }
        super.onNewIntent(intent);
    }

    /**
     * 读卡
     */
    private void readCard() {
        // Only logged; the method goes on and Chip is built with a null tag.
        if (tag == null) {
            System.out.println("TAG IS NULL!!!");
        }
        // The chip is created once per tapped card and reused for the write phase too.
        if (chip == null) {
            try {
                chip = new Chip(ConverTemIdUtil.convertTemId(Const.terminalId), tag, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                gifDrawable.start();
                ToastUtils.toast(getString(R.string.read_card_error));
                return;
            }
        }

        //解析HEX指令
        List<OutApdu.APDU> apdu = apdus.getAPDU();
        // Local size shadows the field, which later counts only reported results.
        int size = apdu == null ? 0 : apdu.size();
        readApdus.clear();
        apduResult.clear();

        if (apdu != null && size != 0) {
            for (int i = 0; i < size; i++) {
                OutApdu.APDU apdu1 = apdu.get(i);
                readApdus.add(apdu1.getAPDUDATA());
                Logger.e("传底层的指令====" + readApdus.toString());
            }
        }
        try {
            // The result map holds an overall "status" and one response per command under keys
            // "0", "1", ... in command order.
            readResult = chip.getQueryRecords(readApdus);
            Logger.e("readResult=====" + readResult.toString());

            JSONArray array = new JSONArray();
            String status = readResult.get("status");
            // Only the overall status is checked, and every reported entry uses it as APDUSW.
            if ("9000".equals(status)) {
                for (int i = 0; i < size; i++) {
                    String apduValue = readResult.get(String.valueOf(i));
                    apduResult.add(apduValue);
                }
                int size2 = apduResult.size();
                this.size = 0;
                for (int j = 0; j < size2; j++) {
                    // Only commands flagged "01" are reported: flags 01, 00, 01 give two entries
                    // and APDUSUM 2.
                    if ("01".equals(apdu.get(j).getDATAFLAG())) {
                        JSONObject object = new JSONObject();
                        object.put("APDUDATA", apdu.get(j).getAPDUDATA());
                        object.put("APDUSW", status);
                        object.put("RETDATA", apduResult.get(j));
                        array.put(object);
                        this.size++;
                    }
                }
                JSONObject object = new JSONObject();
                object.put("APDU", array);
                object.put("APDUSUM", this.size);
                // Step "-1" carries the read results; the reply returns under "readCard" and may
                // hold another round.
                yearlyInspectionPresenter.readCard(null, object, "-1");
            } else {
                gifDrawable.start();
                ToastUtils.toast(getString(R.string.read_card_error));
            }
        } catch (JSONException e) {
            Log.e("读卡指令执行底层捕获异常", e.toString());
            gifDrawable.start();
            e.printStackTrace();
        }
    }

    /**
     * 读卡后充值
     */
    private void reCharge() {
        if (tag == null) {
            System.out.println("TAG IS NULL!!!");
        }
        if (chip == null) {
            try {
                chip = new Chip(ConverTemIdUtil.convertTemId(Const.terminalId), tag, 5000);
                // Logging is set only when the chip is created here; a chip already built by
                // readCard is reused without it.
                String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hzswp" + File.separator + "log";
                System.out.println(logPath);
                chip.isLog(logPath);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The channel opened here is closed with NFC_Close on success or on a failed command
        // status.
        chip.NFC_Open();  //调用NFC通道打开接口
        ToastUtils.toast(getString(R.string.write_cards));
        writeCard();
    }


    /**
     * 写卡
     */
    private void writeCard() {
        // The first write request sends only card and inspection data so the server can return its
        // first command batch.
        if (step == 0) {
            yearlyInspectionPresenter.writeCard(readCardBean.getAppsid(), readCardBean.getCmtype(), null,
                    nextDay, String.valueOf(step), null, readCardBean.getCvdate(), checkMoney, "1");
        } else {
            JSONObject object = new JSONObject();
            JSONObject object1 = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                // Packs the previous batch's results; three commands all returning 9000 give three
                // entries and APDUSUM 3.
                for (int i = 0; i < resultListLen; i++) {
                    JSONObject object2 = new JSONObject();
                    object2.put("APDUDATA", apdudatalist.get(i));
                    object2.put("APDUSW", statuslist.get(i));
                    object2.put("RETDATA", retDatalist.get(i));
                    array.put(i, object2);
                }
                // Cleared so the next batch's add(k, ...) calls start again at index 0.
                statuslist.clear();
                apdudatalist.clear();
                retDatalist.clear();
                object1.put("APDU", array);
                object1.put("APDUSUM", len);
                object.put("INAPDU", object1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The inner object1 is what is sent; the outer INAPDU wrapper is not passed.
            yearlyInspectionPresenter.writeCard(readCardBean.getAppsid(), readCardBean.getCmtype(), object1, nextDay, String.valueOf(step), null, readCardBean.getCvdate(), checkMoney, "1");
        }
    }

    @Override
    public void loadDataSuccess(String data, String tag) {
        switch (tag) {
            case "yearlyInspectionReadCard":
                try {
                    JSONObject object = new JSONObject(data);
                    nextDay = object.getString("nextcheckyeardate");
                    checkMoney = object.getString("yearcheckvalue");
                    // A new write always restarts at step 0 with no last-batch flag.
                    step = 0;
                    isLast = false;
                    reCharge();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "writeCard":
                WriteCardBean writeCardBean = new Gson().fromJson(data, WriteCardBean.class);
                OutApdu outapdu = writeCardBean.getOutapdu();
                // isLast was set by the previous batch, so this reply to its results ends the
                // flow.
                if (isLast) {
                    ToastUtils.toast(getString(R.string.inspection_success));
                    chip.NFC_Close();
                    yearlyInspectionPresenter.updateRecord(id, 2);
                    return;
                }
                // Step "-1" with no commands also counts as finished.
                if ("-1".equals(writeCardBean.getStep()) && (outapdu.getAPDU() == null || outapdu.getAPDU().size() == 0)) {
                    ToastUtils.toast(getString(R.string.inspection_success));
                    chip.NFC_Close();
                    yearlyInspectionPresenter.updateRecord(id, 2);
                    return;
                }
                String lastapdu = outapdu.getLASTAPDU();
                // An empty step keeps the current value.
                if (!"".equals(writeCardBean.getStep())) {
                    step = Integer.valueOf(writeCardBean.getStep());
                }

                if ("01".equals(lastapdu)) {
                    isLast = true;
                }
                List<OutApdu.APDU> apdu = outapdu.getAPDU();
                int size = apdu == null ? 0 : apdu.size();
                len = size;
                lst_apdus.clear();
                if (apdu != null && size != 0) {
                    for (int i = 0; i < size; i++) {
                        OutApdu.APDU apdu1 = apdu.get(i);
                        ApdusForOut apdus = new ApdusForOut(apdu1.getAPDUDATA(), apdu1.getDATAFLAG(), apdu1.getRETSW());
                        lst_apdus.add(apdus);
                    }
                }
                // Every command must return 9000; the first other status stops the write, closes
                // the channel and re-shows the prompt.
                if (!lst_apdus.isEmpty() && lst_apdus != null) {
                    arraylist = chip.getPermeationOUT(lst_apdus);
                    resultListLen = arraylist.size();
                    for (int k = 0; k < resultListLen; k++) {
                        Log.e("0000", "---out--->>" + arraylist.get(k).get("return"));
                        Log.e("0000", "---apdu--->>" + arraylist.get(k).get("apdu"));
                        Log.e("0000", "---state--->>" + arraylist.get(k).get("status"));

                        String status = arraylist.get(k).get("status");

                        if ("9000".equals(status)) {
                            statuslist.add(k, status);
                            String returnData = arraylist.get(k).get("return");
                            String apduData = arraylist.get(k).get("apdu");
                            retDatalist.add(k, returnData);
                            apdudatalist.add(k, apduData);
                        } else {
                            ToastUtils.toast(getString(R.string.inspection_fail));
                            chip.NFC_Close();
                            gifDrawable.start();
                            return;
                        }
                    }
                    // Sends this batch's results; the server's reply comes back into this case.
                    writeCard();
                }
                break;
            case "updateRecord":
                finish();
                break;
            case "selectTerminalId":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Stored in the shared Const field so later Chip instances use it.
                    Const.terminalId = jsonObject.getString("terminalId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "readCard":
                readCardBean = new Gson().fromJson(data, ReadCardBean.class);
                apdus = readCardBean.getOutapdu();
                // Step "-1" with commands means another read round; anything else ends the read
                // phase.
                if ("-1".equals(readCardBean.getStep()) && apdus != null) {
                    readCard(); //读卡
                } else {
                    // The read card's appsid must match the card number from the intent before the
                    // inspection is requested.
                    if (!StringUtils.isEmpty(cardNo) && cardNo.equals(readCardBean.getAppsid())) {
                        yearlyInspectionPresenter.yearlyInspectionReadCard(readCardBean.getAppsid(), readCardBean.getCmtype(),
                                readCardBean.getYcdate(), "1", "6170");
                    } else {
                        ToastUtils.toast(getString(R.string.fail_tip));
                    }
                }
                break;
        }
    }

    /**
     * Empty, so presenter errors change nothing on screen here.
     */
    @Override
    public void loadDataError(String tag, String code, String msg, String source) {

    }
}
