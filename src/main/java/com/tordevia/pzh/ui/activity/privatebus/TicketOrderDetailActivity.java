/*
 * Shows one private-bus ticket order and lets the user pay for it or cancel it. initView reads the
 * order number from the launching intent and asks the presenter for details. Each presenter reply
 * arrives in loadDataSuccess keyed by a tag, which fills the views, toggles the buttons by order
 * state and installs the click handlers. Paying first calls pBusRecharge. Its reply then starts
 * either the Alipay SDK on a background thread, with the result coming back through mHandler, or
 * the TFPay SDK with a callback. A successful payment closes the screen, and cancelling reloads
 * the details so the views reflect the new state.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jalbenex.pay.api.contract.TFPayCallback;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.PayResult;
import com.tordevia.pzh.entity.privatebus.OrderDetailInfo;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车票订单详情
 *
 */
public class TicketOrderDetailActivity extends PrivateBusBaseActivity implements IBaseView {

    /**
     * View fields are filled by the generated ViewBinding class, so they are null before binding
     * and after unbind.
     */
    @BindView(R.id.tv_ticket_name)
    TextView mTicketName;
    @BindView(R.id.tv_station_name)
    TextView mStationName;
    @BindView(R.id.tv_take_on_time)
    TextView mTakeOnTime;
    @BindView(R.id.tv_ticket_state)
    TextView mTicketState;
    @BindView(R.id.tv_ticket_price)
    TextView mTicketPrice;
    @BindView(R.id.tv_order_no)
    TextView mOrderNo;
    @BindView(R.id.tv_ticket_order_time)
    TextView mOrderCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView mPayTime;
    @BindView(R.id.tv_ticket_time)
    TextView mTicketTime;
    @BindView(R.id.tv_refund_rule)
    TextView mRefundRule;
    @BindView(R.id.tv_ticket)
    TextView mTicket;
    @BindView(R.id.tv_order_cancel)
    TextView mOrderCancel;
    @BindView(R.id.tv_order_pay)
    TextView mOrderPay;

    /**
     * Pay channel code copied from the most recently loaded order; "2" routes payment through the
     * Alipay PayTask and any other value through TFPay, both when requesting the pay order and
     * when handling its reply.
     */
    private String payType;
    private PrivateBusDataPresenter privateBusDataPresenter;
    /**
     * Order number from the intent extra "trade_no", or 0 when the extra is missing; it is reused
     * to reload details, to cancel, and as the string trade number sent to pBusRecharge.
     */
    private Long tradeNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_order_detail;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.order_detail));
        setShowRight(false);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.text_tip_color));
        // The presenter must exist before the intent is read, because the detail request is issued
        // through it right away and its replies come back to this view.
        privateBusDataPresenter = new PrivateBusDataPresenter(this,this);

        Intent intent = getIntent();
        if(intent!=null){
            tradeNo = intent.getLongExtra("trade_no", 0);
            privateBusDataPresenter.selectOrderDetailInfo(tradeNo);
        }
    }

    @Override
    public void loadDataSuccess(String data, String tag) {
        // Each presenter reply is routed by the tag naming the request that produced it; an
        // unknown tag is ignored.
        switch (tag) {
             //查询订单详情
            case "selectOrderDetailInfo":
                // Gson maps the reply JSON onto OrderDetailInfo, and a null result skips every
                // view update.
                OrderDetailInfo orderDetailInfo = new Gson().fromJson(data, OrderDetailInfo.class);
                if (orderDetailInfo != null) {
                    payType = orderDetailInfo.getPayType();
                    // Listeners are replaced on every load and capture this load's
                    // orderDetailInfo, so pressing pay after a reload sends the latest line, start
                    // time, station and amount.
                    mOrderPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both calls are identical except for the channel string, and the
                            // fixed zeros and "0" are passed unchanged for every order.
                            if(payType.equals("2")){
                                privateBusDataPresenter.pBusRecharge(orderDetailInfo.getLineId(), String.valueOf(tradeNo), "ALIAPPPAY", 0,
                                        orderDetailInfo.getStartTime(), orderDetailInfo.getStationName(), String.valueOf(orderDetailInfo.getPayMoney()), 0L, "0", 0L);
                            }else {
                                privateBusDataPresenter.pBusRecharge(orderDetailInfo.getLineId(), String.valueOf(tradeNo), "TFPAY", 0,
                                        orderDetailInfo.getStartTime(), orderDetailInfo.getStationName(), String.valueOf(orderDetailInfo.getPayMoney()), 0L, "0", 0L);
                            }
                        }
                    });

                    mOrderCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            privateBusDataPresenter.cancelOrder(tradeNo);
                        }
                    });
                    mTicketName.setText(String.format(context.getString(R.string.buy_ticket_name), orderDetailInfo.getLineName()));
                    mStationName.setText(orderDetailInfo.getStationName());
                    mTakeOnTime.setText(orderDetailInfo.getSaleDate() + " " + orderDetailInfo.getStartTime());
                    // Order state chooses the status text and which buttons show: 0 shows pay and
                    // cancel, 1 shows the ticket view with the pay time, 3 hides all three, and 2
                    // defers to the ticket state; any other value leaves visibility and status
                    // text as they were.
                    if (0 == orderDetailInfo.getOrderState()) {
                        mTicketState.setText(getString(R.string.wait_pay));
                        mTicket.setVisibility(View.GONE);
                        mOrderCancel.setVisibility(View.VISIBLE);
                        mOrderPay.setVisibility(View.VISIBLE);
                    }
                    if (3 == orderDetailInfo.getOrderState()) {
                        mTicketState.setText(getString(R.string.canceled));
                        mTicket.setVisibility(View.GONE);
                        mOrderCancel.setVisibility(View.GONE);
                        mOrderPay.setVisibility(View.GONE);
                    }
                    if (1 == orderDetailInfo.getOrderState()) {
                        mTicketState.setText(getString(R.string.wait_ticket));
                        mPayTime.setText(orderDetailInfo.getTimeSuccess());
                        mTicket.setVisibility(View.VISIBLE);
                        mOrderCancel.setVisibility(View.GONE);
                        mOrderPay.setVisibility(View.GONE);
                    }
                    if (2 == orderDetailInfo.getOrderState()) {
                        // Ticket state 0 and 1 pick the status text, and other values keep
                        // whatever status text was already shown.
                        int ticketState = orderDetailInfo.getTicketState();
                        if (0 == ticketState) {
                            mTicketState.setText(getString(R.string.ticket_not_use));
                        }
                        if (1 == ticketState) {
                            mTicketState.setText(getString(R.string.used));
                        }
                        mPayTime.setText(orderDetailInfo.getTimeSuccess());
                        mTicketTime.setText(orderDetailInfo.getCreateTime());
                        mTicket.setVisibility(View.GONE);
                        mOrderCancel.setVisibility(View.GONE);
                        mOrderPay.setVisibility(View.GONE);
                    }

                    // Double.toString formats the amount before it goes into the template, so 12.5
                    // becomes "12.5" and 12 becomes "12.0".
                    mTicketPrice.setText(String.format(context.getString(R.string.buy_ticket_price), Double.toString(orderDetailInfo.getPayMoney())));
                    // The displayed order number comes from the reply, not from the intent value.
                    mOrderNo.setText(orderDetailInfo.getTradeNo().toString());
                    mOrderCreateTime.setText(orderDetailInfo.getTimeCreate());
                    mRefundRule.setText(orderDetailInfo.getRefundRule());
                }
                break;

            case "cancelOrder":
                // Reloading after the cancel lets the state 3 branch hide the pay and cancel
                // buttons.
                ToastUtils.toast(R.string.order_cancel);
                privateBusDataPresenter.selectOrderDetailInfo(tradeNo);
                break;

            //发起支付
            case "pBusRecharge":
                try {
                    JSONObject object = new JSONObject(data);
                    // Without a "data" field the reply starts no payment and shows nothing.
                    if (object.has("data")) {
                        final String orderInfo = object.getString("data"); // 订单信息
                            if(payType.equals("2")){
                                // payV2 blocks while the Alipay UI runs, so it is called on a new
                                // thread; its result map is posted to mHandler as message 1 and
                                // read on the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(TicketOrderDetailActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }else {
                                // The data string is parsed as a JSON object and serialised again
                                // before TFPay receives it; if it is not a JSON object, the
                                // JSONException is caught below and no payment starts.
                                JSONObject object1 = new JSONObject(object.getString("data"));
                                TFPayFactory.getInstance().pay(this, object1.toString(), new TFPayCallback() {
                                    @Override
                                    public void onPayResult(Intent data) {
                                        // A null result intent is ignored; "success" in retCode
                                        // closes the screen, and any other code shows retMsg.
                                        if (data != null) {
                                            String retCode = data.getExtras().getString("retCode");
                                            String retMsg = data.getExtras().getString("retMsg");
                                            if ("success".equals(retCode)) {//支付成功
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

    /**
     * Created during activity construction on the main thread, so the no-argument Handler uses the
     * main looper, and finish and the toasts in handleMessage run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                    } else {
                        // Each known non-success status shows its own message; a status not listed
                        // here gives no feedback and the screen stays open.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.toast("订单状态未知，请去订单列表中查看");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils.toast("支付失败");
                        } else if (TextUtils.equals(resultStatus,
                                "5000")) {
                            ToastUtils.toast("重复请求");
                        } else if (TextUtils.equals(resultStatus,
                                "6001")) {
                            ToastUtils.toast("取消订单");
                        } else if (TextUtils.equals(resultStatus,
                                "6002")) {
                            ToastUtils.toast("网络连接错误");
                        } else if (TextUtils.equals(resultStatus,
                                "6004")) {
                            ToastUtils.toast("订单状态未知，请去订单列表中查看");
                        }
                    }
                    break;
                }
            }

        }
    };

    /**
     * Failed requests leave the screen as it was, with no message shown.
     */
    @Override
    public void loadDataError(String errType, String tag, String errCode, String errMsg) {

    }
}
