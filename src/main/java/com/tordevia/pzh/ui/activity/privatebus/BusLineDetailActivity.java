/*
 * Asks PrivateBusDataPresenter for one line's details, using the id taken from the launching
 * intent, and fills the screen from the JSON reply. initView creates the presenter and sends the
 * request. The presenter then calls back into loadDataSuccess or loadDataError. The parsed
 * OpenLineDetailInfo is kept so that a later tap on the buy button can hand its id to
 * BuyBusLineActivity.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.privatebus.OpenLineStationInfoAdapter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.privatebus.OpenLineDetailInfo;
import com.tordevia.pzh.entity.privatebus.OpenLineSchedulesInfo;
import com.tordevia.pzh.entity.privatebus.OpenLineStationInfo;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.List;

/**
 * Shows one line's stations, departure times, price and purchase rule, and passes the loaded
 * line's id on to the purchase screen.
 */
public class BusLineDetailActivity extends PrivateBusBaseActivity implements IBaseView {

    @BindView(R.id.recycler_view_station)
    RecyclerView recyclerViewStation;
    @BindView(R.id.tv_buy_ticket)
    TextView mTvBuyTicket;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.tv_ticket_price)
    TextView mTvTicketPrice;
    @BindView(R.id.tv_buy_tip)
    TextView mTvBuyTip;

    private PrivateBusDataPresenter privateBusDataPresenter;
    private Long lineId;
    private List<OpenLineStationInfo> stationInfoList;
    private OpenLineStationInfoAdapter openLineStationInfoAdapter;
    private List<OpenLineSchedulesInfo> schedulesInfos;
    private OpenLineDetailInfo openLineDetailInfo;
    private String schedules;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_line_detail;
    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.bus_ticket));
        setShowRight(false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));

        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
        Intent intent = getIntent();
        if (intent != null) {
            // getLongExtra returns 0 when the extra is absent, and the result is boxed into the
            // Long field.
            lineId = intent.getLongExtra("line_id", 0);
        }

        // A value of 0 skips the request. The views then keep their layout contents, and the buy
        // button only shows a toast.
        if (lineId != 0)
            privateBusDataPresenter.selectBusRouteDetail(lineId);
        // The adapter is attached later, in loadDataSuccess, once stations have arrived.
        WidgetUtils.initRecyclerView(recyclerViewStation, 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Every reply is parsed as line detail whatever its tag, because this screen sends only the
     * one request.
     */
    @Override
    public void loadDataSuccess(String sj, String tag) {
        Gson gson = new Gson();
        openLineDetailInfo = gson.fromJson(sj, OpenLineDetailInfo.class);
        // Gson returns null for an empty reply, which leaves the screen untouched and keeps the
        // buy button refusing.
        if (openLineDetailInfo != null) {
            //站点列表
            stationInfoList = openLineDetailInfo.getStationInfoList();

            // When the station list is empty, no adapter is set and the list stays blank.
            if (stationInfoList != null && stationInfoList.size() != 0) {
                openLineStationInfoAdapter = new OpenLineStationInfoAdapter(stationInfoList);
                recyclerViewStation.setAdapter(openLineStationInfoAdapter);
            }
            //班次列表
            schedulesInfos = openLineDetailInfo.getSchedulesInfoList();

            if (schedulesInfos != null && schedulesInfos.size() != 0) {

                StringBuilder builder = new StringBuilder();
                // Joins the start times with commas and no trailing comma. For example, start
                // times 07:30, 08:00 and 09:15 give "07:30,08:00,09:15".
                for (int i = 0; i < schedulesInfos.size(); i++) {
                    builder.append(schedulesInfos.get(i).getStartTime());
                    if (i != schedulesInfos.size() - 1)
                        builder.append(",");
                }
                schedules = builder.toString();
                mTvTimes.setText(schedules);
            }

            // The price is converted to text before it fills the buy_price format string.
            mTvTicketPrice.setText(String.format(getString(R.string.buy_price), String.valueOf(openLineDetailInfo.getPrice())));

            mTvBuyTip.setText(openLineDetailInfo.getTicketRule());
            mTvBuyTicket.setText(String.format(getString(R.string.buy_now), String.valueOf(openLineDetailInfo.getAmount())));
        }


    }

    /**
     * Failures are ignored, so the screen stays as it was and openLineDetailInfo stays null.
     */
    @Override
    public void loadDataError(String s, String code, String message, String tag) {

    }

    @OnClick(R.id.tv_buy_ticket)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_ticket:
                // openLineDetailInfo is set only by a successful reply, so a tap before then shows
                // a toast instead of opening the purchase screen.
                if (openLineDetailInfo != null) {
                    ActivityUtils.startActivity(BuyBusLineActivity.class, "line_id", openLineDetailInfo.getId());
                    // Closing this screen means that going back from the purchase screen skips
                    // past it.
                    finish();
                }else
                    ToastUtils.toast(R.string.get_line_detail);
                break;
        }
    }
}
