/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more, and lets
 * an unpaid record be paid again. RecordPresenter fetches pages by number and answers through
 * loadDataSuccess or loadDataError under the key "getRecharge". RechargePresenter answers under
 * "recharge" with an order payload, which is handed to one of two payment SDKs according to the
 * record's pay type. The shared page counter drives paging: refresh and a successful payment reset
 * it to 1, load-more increments it, and a failed load-more steps it back. The Alipay call runs on
 * a worker thread, and its result comes back through mHandler.
 */
package com.tordevia.pzh.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jalbenex.pay.api.contract.TFPayCallback;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.RechargeRecordAdapter;
import com.tordevia.pzh.base.BaseFragment;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.PayResult;
import com.tordevia.pzh.entity.RechargeBillDetail;
import com.tordevia.pzh.entity.RechargeRecordList;
import com.tordevia.pzh.presenter.RechargePresenter;
import com.tordevia.pzh.presenter.RecordPresenter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描 充值记录
 */
public class RechargeRecordFragment extends BaseFragment implements IBaseView {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RechargeRecordAdapter rechargeRecordAdapter;
    /**
     * Current page number, starting at 1. A page 1 response replaces the list and later pages are
     * appended, so the counter must be set before each getRecharge call.
     */
    private int page = 1;
    private RecordPresenter presenter;
    private RechargePresenter rechargePresenter;
    /**
     * payType is kept from the tapped record so that the later "recharge" response knows which
     * payment path to take.
     */
    private String payType, orderNo;
    /**
     * Carries the Alipay result from the payment thread back for handling; a message with what 1
     * holds the result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Any status other than "9000" and the six codes listed below leaves the list
                    // unchanged and shows no message.
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" counts as paid. The list reloads from page 1 so the record's new
                    // state shows, and load-more is re-enabled in case an earlier empty page
                    // turned it off.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        page = 1;
                        presenter.getRecharge(String.valueOf(page));
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.toast("订单状态未知，请去订单列表中查看");
                        }else if (TextUtils.equals(resultStatus, "6004")) {
                            ToastUtils.toast("订单状态未知，请去订单列表中查看");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.toast("取消订单");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils.toast("支付失败");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.toast("重复请求");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.toast("网络连接错误");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        presenter = new RecordPresenter(this, getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_records;
    }

    @Override
    protected void initData(View view) {
        // Both presenters report back through this fragment's IBaseView callbacks, and the url key
        // tells their responses apart.
        presenter = new RecordPresenter(this, getActivity());
        rechargePresenter = new RechargePresenter(this, getActivity());
        WidgetUtils.initRecyclerView(recyclerView);
        recyclerView.setAdapter(rechargeRecordAdapter = new RechargeRecordAdapter(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.getRecharge(String.valueOf(page));
                // Re-enabled because an empty page disables load-more, which would otherwise stay
                // off after a refresh.
                smartRefreshLayout.setEnableLoadMore(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If that page fails, loadDataError steps it back
                // so the next load-more asks for the same page again.
                page++;
                presenter.getRecharge(String.valueOf(page));
            }
        });
        // The first load uses page 1 from the field initialiser.
        presenter.getRecharge(String.valueOf(page));
        rechargeRecordAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<RechargeBillDetail>() {
            @Override
            public void onItemClick(View itemView, RechargeBillDetail item, int position) {
                // Only records in state "0" start a payment; tapping any other record does
                // nothing.
                if ("0".equals(item.getRechargeState())) {
                    payType = item.getPayType();
                    orderNo = rechargeRecordAdapter.getData().get(position).getRechargeId();
                    rechargePresenter.recharge(payType, rechargeRecordAdapter.getData().get(position).getRechargeSum(), orderNo);
                }
            }


        });
    }

    @Override
    public void loadDataSuccess(String response, String url) {
        switch (url) {
            case "getRecharge":
                // Both indicators are finished whichever gesture started the load, so neither is
                // left spinning.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Clearing happens before parsing, so an empty first page shows an empty list.
                if (page == 1) {
                    rechargeRecordAdapter.clear();
                }
                List<RechargeBillDetail> rechargeList = new Gson().fromJson(response, RechargeRecordList.class).getRechargeList();
                // A null or empty page ends paging: load-more is turned off until the next refresh
                // or successful payment, and nothing is appended. Example: with two pages of data,
                // the third load-more returns empty, stops further loads and leaves page at 3.
                if (rechargeList == null || rechargeList.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    ToastUtils.toast(RechargeRecordFragment.this.getString(R.string.load_more_data));
                    return;
                }
                rechargeRecordAdapter.loadMore(rechargeList);
                break;
            case "recharge":
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The "data" field is the order payload for the payment SDK. If it is missing,
                    // a JSONException is thrown and caught below, and no payment starts.
                    final String orderInfo = jsonObject.getString("data");
                    // Pay type "1" goes through Alipay and "2" through TFPayFactory; any other
                    // value starts no payment.
                    switch (payType) {
                        case "1":
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 is called off the main thread here, and its result map
                                    // is posted to mHandler as message 1.
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        case "2":
                            // The data string is parsed and serialised again before it is passed
                            // on. A value that is not a JSON object throws and is caught below.
                            TFPayFactory.getInstance().pay(getActivity(), new JSONObject(jsonObject.getString("data")).toString(), new TFPayCallback() {
                                @Override
                                public void onPayResult(Intent data) {
                                    // A null Intent is ignored. Only retCode "success" reloads
                                    // from page 1; any other code shows retMsg.
                                    if (data != null) {
                                        String payRet = data.getExtras().getString("retCode");
                                        String retMsg = data.getExtras().getString("retMsg");
                                        if ("success".equals(payRet)) {
                                            page = 1;
                                            presenter.getRecharge(String.valueOf(page));
                                            smartRefreshLayout.setEnableLoadMore(true);
                                        } else {
                                            ToastUtils.toast(retMsg);
                                        }
                                    }
                                }
                            });
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void loadDataError(String response, String code, String msg, String method) {
        // Only the record list pages; a failed recharge leaves the list as it is.
        if (!"getRecharge".equals(method)) {
            return;
        }
        // On page 1 only the refresh indicator stops. On later pages the counter steps back so
        // that the failed page is requested again next time.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }
}
