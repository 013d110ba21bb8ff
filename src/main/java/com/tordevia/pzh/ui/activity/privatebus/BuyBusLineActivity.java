/*
 * Drives a bus-ticket purchase screen for one line. The line id from the starting intent starts a
 * chain of presenter requests, and every result comes back through loadDataSuccess, keyed by
 * method name. The route detail fills the station list and asks for dates. The first date is
 * preselected and asks for schedules, and the first schedule is preselected and asks for the
 * ticket amount. Any later tap on a date or schedule reissues the matching step. The buy button
 * opens a sheet of two payment methods, records the choice in payType and places the order, whose
 * response is then paid through the chosen SDK.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jalbenex.pay.api.contract.TFPayCallback;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.privatebus.PurchaseDateAdapter;
import com.tordevia.pzh.adapter.privatebus.PurchaseScheduleAdapter;
import com.tordevia.pzh.adapter.privatebus.PurchaseStationAdapter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.PayResult;
import com.tordevia.pzh.entity.privatebus.OpenLineDateInfo;
import com.tordevia.pzh.entity.privatebus.OpenLineDateInfoList;
import com.tordevia.pzh.entity.privatebus.OpenLineDetailInfo;
import com.tordevia.pzh.entity.privatebus.OpenLineSchedulesInfo;
import com.tordevia.pzh.entity.privatebus.OpenLineSchedulesInfoList;
import com.tordevia.pzh.entity.privatebus.OpenLineStationInfo;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyBusLineActivity extends PrivateBusBaseActivity implements IBaseView {
    @BindView(R.id.recycler_view_station)
    RecyclerView recyclerViewStation;
    @BindView(R.id.recycler_view_date)
    RecyclerView recyclerViewDate;
    @BindView(R.id.recycler_time)
    RecyclerView recyclerTimes;
    @BindView(R.id.tv_buy_ticket)
    TextView mTvBuyTicket;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;

    /**
     * Line id read from the intent's "line_id" extra; 0 means none was given, and then no detail
     * is requested.
     */
    private Long lineId;
    private PurchaseScheduleAdapter purchaseScheduleAdapter;
    private PurchaseStationAdapter purchaseStationAdapter;
    private PurchaseDateAdapter purchaseDateAdapter;
    private TextView toolBarRight;

    /**
     * Current selection, filled from the first item of each response and overwritten by taps;
     * takeOnStation, takeOnDate and takeOnTime stay null until their responses arrive, and the buy
     * click refuses to go on while any of them is null.
     */
    private String takeOnStation;
    private Long stationId;
    private String takeOnDate;
    private Long scheduleId;
    private String takeOnTime;
    private PrivateBusDataPresenter privateBusDataPresenter;
    /**
     * Set by the route-detail response; the payment sheet reads its id and price, and the sheet
     * can only open after that response because takeOnStation is first set in the same step.
     */
    private OpenLineDetailInfo openLineDetailInfo;
    private List<OpenLineSchedulesInfo> schedulesInfos = new ArrayList<>();
    private List<OpenLineStationInfo> stationInfoList;
    private List<OpenLineDateInfo> dateInfoList;

    /**
     * Ticket count from the last getAmount response, reset to 0 when a date has no schedules; 0
     * blocks the purchase.
     */
    private int amount = 0;
    /**
     * Payment method picked in the sheet: 0 for the first item, 1 for the second; the default -1
     * matches neither branch of the order response, so no payment starts.
     */
    private int payType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_bus_line;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.bus_ticket));
        setShowRight(true);
        toolBarRight = getRight();
        toolBarRight.setText(R.string.bus_line_detail);
        toolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the line detail screen with the same "line_id" extra this screen was
                // started with.
                ActivityUtils.startActivity(BusLineDetailActivity.class, "line_id", lineId);
            }
        });
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);


        WidgetUtils.initRecyclerView(recyclerViewStation);
        WidgetUtils.initRecyclerView(recyclerTimes);
        WidgetUtils.initRecyclerView(recyclerViewDate);
        // The schedule adapter is attached empty here and refilled on each schedule response,
        // while the station and date adapters are created only when their data arrives.
        purchaseScheduleAdapter = new PurchaseScheduleAdapter(schedulesInfos);
        recyclerTimes.setAdapter(purchaseScheduleAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            lineId = intent.getLongExtra("line_id", 0);
        }

        if (lineId != 0) {
            // The date, schedule and amount requests are all chained from this response in
            // loadDataSuccess.
            privateBusDataPresenter.selectBusRouteDetail(lineId);
        }

        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null field means its list has not loaded or, for the time, the chosen date has
                // no schedules; amount 0 means the chosen schedule has no tickets.
                if (takeOnStation == null || takeOnDate == null || takeOnTime == null) {
                    ToastUtils.toast(getString(R.string.select_info));
                    return;
                }

                if (amount == 0) {
                    ToastUtils.toast(getString(R.string.no_tickets));
                    return;
                }

                showSimpleBottomSheetList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadDataSuccess(String data, String method) {
        switch (method) {
            case "selectBusRouteDetail":
                // The dates request goes out before the detail is parsed; its answer arrives later
                // through this same method.
                privateBusDataPresenter.selectLinePurchasableDate(lineId);
                openLineDetailInfo = new Gson().fromJson(data, OpenLineDetailInfo.class);
                stationInfoList = openLineDetailInfo.getStationInfoList();
                schedulesInfos = openLineDetailInfo.getSchedulesInfoList();


                // The first station is preselected so a purchase can go ahead without a tap.
                if (stationInfoList != null) {
                    stationInfoList.get(0).setSelect(true);
                    takeOnStation = stationInfoList.get(0).getStationName();
                    stationId = Long.valueOf(stationInfoList.get(0).getStationId());
                    purchaseStationAdapter = new PurchaseStationAdapter(stationInfoList);
                    recyclerViewStation.setAdapter(purchaseStationAdapter);
                    purchaseStationAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<OpenLineStationInfo>() {
                        @Override
                        public void onItemClick(View itemView, OpenLineStationInfo item, int position) {
                            takeOnStation = item.getStationName();
                            stationId = Long.valueOf(item.getStationId());
                            // Clears every flag and sets only the tapped row, so just one station
                            // shows as selected, then redraws the whole list; tapping row 2 of 4
                            // leaves rows 0, 1 and 3 unselected.
                            for (int i = 0; i < purchaseStationAdapter.getData().size(); i++) {
                                purchaseStationAdapter.getData().get(i).setSelect(false);
                                if (i == position) {
                                    purchaseStationAdapter.getData().get(i).setSelect(true);
                                }
                            }
                            purchaseStationAdapter.notifyDataSetChanged();
                        }
                    });
                }

                break;
            case "selectLinePurchasableDate":
                OpenLineDateInfoList openLineDateInfoList = new Gson().fromJson(data, OpenLineDateInfoList.class);
                if (openLineDateInfoList != null) {
                    dateInfoList = openLineDateInfoList.getDateInfo();
                    // With no dates, nothing below runs, so no schedule or amount request is made
                    // and takeOnDate keeps its earlier value.
                    if (dateInfoList == null || dateInfoList.size() == 0) {
                        ToastUtils.toast(R.string.date_tip);
                        return;
                    }
                    dateInfoList.get(0).setSelect(true);
                    takeOnDate = dateInfoList.get(0).getDate();
                    // Preselecting the first date immediately requests its schedules.
                    privateBusDataPresenter.selectLinePurchasableSchedule(lineId, takeOnDate);
                    purchaseDateAdapter = new PurchaseDateAdapter(dateInfoList);
                    recyclerViewDate.setAdapter(purchaseDateAdapter);
                    purchaseDateAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<OpenLineDateInfo>() {
                        @Override
                        public void onItemClick(View itemView, OpenLineDateInfo item, int position) {
                            takeOnDate = item.getDate();
                            for (int i = 0; i < purchaseDateAdapter.getData().size(); i++) {
                                purchaseDateAdapter.getData().get(i).setSelect(false);
                                if (i == position) {
                                    purchaseDateAdapter.getData().get(i).setSelect(true);
                                }
                            }
                            purchaseDateAdapter.notifyDataSetChanged();
                            // Changing the date refetches schedules, whose response preselects the
                            // first one and refetches the amount.
                            privateBusDataPresenter.selectLinePurchasableSchedule(lineId, takeOnDate);
                        }
                    });
                }
                break;
            case "selectLinePurchasableSchedule":
                OpenLineSchedulesInfoList openLineSchedulesInfoList = new Gson().fromJson(data, OpenLineSchedulesInfoList.class);
                if (openLineSchedulesInfoList != null) {
                    schedulesInfos = openLineSchedulesInfoList.getScheduleInfo();
                    // Clearing first stops the schedules of a previously chosen date from staying
                    // in the list, since loadMore below appends.
                    purchaseScheduleAdapter.clear();
                    if (schedulesInfos == null || schedulesInfos.size() == 0) {
                        // Resetting the time and amount makes the buy click refuse until a date
                        // with schedules is picked, and the label shows 0 tickets.
                        takeOnTime = null;
                        amount = 0;
                        mTvBuyTicket.setText(String.format(getString(R.string.buy_now), String.valueOf(0)));
                        ToastUtils.toast(R.string.schedule_tip);
                        return;
                    }
                    schedulesInfos.get(0).setSelect(true);
                    takeOnTime = schedulesInfos.get(0).getStartTime();
                    scheduleId = Long.valueOf(schedulesInfos.get(0).getScheduleId());
                    // Uses the first schedule's id and start time to ask for the ticket amount.
                    privateBusDataPresenter.getAmount(lineId, takeOnDate, Long.valueOf(schedulesInfos.get(0).getScheduleId()), takeOnTime);
                    purchaseScheduleAdapter.loadMore(schedulesInfos);
                    purchaseScheduleAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<OpenLineSchedulesInfo>() {
                        @Override
                        public void onItemClick(View itemView, OpenLineSchedulesInfo item, int position) {
                            takeOnTime = item.getStartTime();
                            scheduleId = Long.valueOf(item.getScheduleId());
                            for (int i = 0; i < purchaseScheduleAdapter.getData().size(); i++) {
                                purchaseScheduleAdapter.getData().get(i).setSelect(false);
                                if (i == position) {
                                    purchaseScheduleAdapter.getData().get(i).setSelect(true);
                                }
                            }
                            purchaseScheduleAdapter.notifyDataSetChanged();
                            // Each schedule tap refetches the amount for that date, schedule and
                            // time.
                            privateBusDataPresenter.getAmount(lineId, takeOnDate, Long.valueOf(item.getScheduleId()), takeOnTime);
                        }
                    });
                }
                break;
            case "getAmount":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The label is formatted with the count, so amount 3 fills the buy_now string
                    // with "3", and a count of 0 hides the buy button; a missing or non-integer
                    // "amount" throws JSONException, which is only printed, leaving amount and the
                    // label unchanged.
                    amount = jsonObject.getInt("amount");
                    mTvBuyTicket.setText(String.format(getString(R.string.buy_now), String.valueOf(amount)));
                    if (amount == 0) {
                        mTvBuy.setVisibility(View.GONE);
                    } else {
                        mTvBuy.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "pBusRecharge":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The "data" value holds the order string handed to the payment SDK; without
                    // it nothing happens.
                    if (jsonObject.has("data")) {
                        String orderInfo = jsonObject.getString("data");
                        if (payType == 0) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(BuyBusLineActivity.this);
                                    // The result map is passed back through mHandler with what 1,
                                    // so the status is read on the handler's thread rather than on
                                    // this payment thread.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (payType == 1) {
                            // The order string is parsed and re-serialized as JSON before the
                            // second SDK gets it; the callback finishes the screen when retCode is
                            // "success", otherwise toasts retMsg, and does nothing for a null
                            // intent.
                            TFPayFactory.getInstance().pay(BuyBusLineActivity.this, new JSONObject(jsonObject.getString("data")).toString(), new TFPayCallback() {
                                @Override
                                public void onPayResult(Intent intent) {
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
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void loadDataError(String data, String method, String errCode, String errMsg) {

    }

    /**
     * Created without a looper argument, so it is bound to the looper of the thread constructing
     * the activity, normally the main thread, where finish and toasts can run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 is handled, and its payload is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        ToastUtils.toast("支付失败");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.toast("重复请求");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.toast("取消订单");
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        ToastUtils.toast("订单状态未知，请去订单列表中查看");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.toast("网络连接错误");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.toast("订单状态未知，请去订单列表中查看");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the two payment methods: position 0 maps to "ALIAPPPAY" and any other position to
     * "TFPAY", and both send the same order fields from the current selection and line detail.
     * payType is set before the request so the pBusRecharge response knows which SDK to use.
     */
    private void showSimpleBottomSheetList() {
        new BottomSheet.BottomListSheetBuilder(this)
                .addItem(getString(R.string.ali_pay))
                .addItem(getString(R.string.tf_pay))
                .setIsCenter(true)
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    if (position == 0) {
                        Logger.e("支付宝支付");
                        payType = 0;
                        privateBusDataPresenter.pBusRecharge(openLineDetailInfo.getId(), "", "ALIAPPPAY", 0, takeOnTime, takeOnStation, String.valueOf(openLineDetailInfo.getPrice()), scheduleId, takeOnDate, stationId);
                    } else {
                        Logger.e("天府通支付");
                        payType = 1;
                        privateBusDataPresenter.pBusRecharge(openLineDetailInfo.getId(), "", "TFPAY", 0, takeOnTime, takeOnStation, String.valueOf(openLineDetailInfo.getPrice()), scheduleId, takeOnDate, stationId);
                    }
                })
                .build()
                .show();
    }
}
