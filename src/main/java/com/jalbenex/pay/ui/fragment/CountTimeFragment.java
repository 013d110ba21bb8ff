/*
 * Polls the payment result for an order that is still pending. Creating the view posts message 1
 * to pollHandler. Each message increments timeCount, schedules the next message one second later
 * and queries the result through TFPayResultPresenter. On the sixth message, polling stops and the
 * stored payBackBean opens TFPayResultActivity with trade_state 3. A query returning any other
 * state opens the result first, and resultShown ensures only one of the two paths opens it.
 */
package com.jalbenex.pay.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseFragment;
import com.jalbenex.pay.listener.callback.PayResultView;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.presenter.entity.TFQueryPayResultBackBean;
import com.jalbenex.pay.presenter.imp.TFPayResultPresenter;
import com.jalbenex.pay.ui.activity.TFPayResultActivity;

public class CountTimeFragment extends TFBaseFragment implements PayResultView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Filled from ARG_PARAM1 and sent as the id in every result query.
     */
    private String orderId;
    /**
     * Counts handler ticks. It is never reset, so one fragment instance runs a single polling
     * cycle.
     */
    private int timeCount;
    private String title;
    private TFPayBackBean payBackBean;
    private TFPayResultPresenter resultPresenter;
    /**
     * Set by whichever path opens the result page first, so a late query success cannot open it
     * again after the timeout.
     */
    private boolean resultShown;

    private void initPresenter() {
        resultPresenter = new TFPayResultPresenter(activity, this);
        addPresenters(resultPresenter);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.orderId = getArguments().getString(ARG_PARAM1);
            this.title = getArguments().getString(ARG_PARAM2);
            this.payBackBean = (TFPayBackBean) getArguments().getParcelable(ARG_PARAM3);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tf_count_time_pay, container, false);
        initPresenter();
        // The first tick is sent with no delay, so the first query goes out as soon as the view
        // exists.
        this.pollHandler.sendEmptyMessage(1);
        ((TextView) view.findViewById(R.id.title)).setText(this.title);
        return view;
    }

    public void onDestroy() {
        // Removing pending messages ends the one-second loop when the fragment is destroyed.
        this.pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static CountTimeFragment newInstance(String param1, String param2, TFPayBackBean param3) {
        CountTimeFragment fragment = new CountTimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putParcelable(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    // 每秒查询一次支付结果，第 6 次时按处理中结束
    Handler pollHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                CountTimeFragment.this.timeCount++;
                // Ticks 1 to 5 each send one query, at about 0 s, 1 s, 2 s, 3 s and 4 s. Tick 6,
                // about 5 s after start, sends none and ends polling with the pending state.
                if (CountTimeFragment.this.timeCount == 6) {
                    CountTimeFragment.this.pollHandler.removeCallbacksAndMessages(null);
                    CountTimeFragment.this.resultShown = true;
                    // This overwrites the state on the bean received as ARG_PARAM3 before it is
                    // shown.
                    CountTimeFragment.this.payBackBean.setTrade_state(3);
                    TFPayResultActivity.start(CountTimeFragment.this.activity, CountTimeFragment.this.payBackBean);
                    return;
                }
                // The next tick is scheduled before the query, so polling continues whatever the
                // query returns.
                CountTimeFragment.this.pollHandler.sendEmptyMessageDelayed(1, 1000);
                CountTimeFragment.this.resultPresenter.queryPayResult(CountTimeFragment.this.orderId);
            }
        }
    };

    /**
     * Network errors are ignored here, so polling simply continues until a result arrives or tick
     * 6 is reached.
     */
    @Override
    public void onNetWorkError() {
    }

    @Override
    public void onQueryPayResultSuccess(TFQueryPayResultBackBean info) {
        // The result bean carries total fee, goods name, trade number and state from the query.
        TFPayBackBean resultBean = new TFPayBackBean();
        resultBean.setTrade_state(info.getTrade_state());
        resultBean.setTotal_fee(info.getTotal_fee());
        resultBean.setGoods_name(info.getGoods_name());
        resultBean.setOut_trade_no(info.getOut_trade_no());
        // State 3 is treated as still pending and leaves polling running. Any other state stops it
        // and shows a result bean built from the query.
        if (info.getTrade_state() != 3 && !this.resultShown) {
            this.resultShown = true;
            this.pollHandler.removeCallbacksAndMessages(null);
            TFPayResultActivity.start(this.activity, resultBean);
        }
    }
}
