/*
 * Shows a paged, pull-to-refresh list of bus lines loaded through PrivateBusDataPresenter, plus
 * three panels that open the ticket, order and line-application screens. initView wires the
 * adapter, item taps and the refresh and load-more listeners. Every fetch goes to the presenter,
 * and replies are handled in loadDataSuccess or loadDataError, the IBaseView callbacks. The page
 * field is shared between each request and its reply: a reply reads it to decide whether to
 * replace or append rows and which refresh indicator to stop. onResume restarts from page 1.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.privatebus.OpenLineInfoAdapter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.privatebus.OpenLineInfo;
import com.tordevia.pzh.entity.privatebus.OpenLineInfoList;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.BarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 约租公交
 */
public class PrivateBusMainActivity extends PrivateBusBaseActivity implements IBaseView {
    @BindView(R.id.recycler_view_line)
    RecyclerView recyclerViewLine;
    /**
     * Rows backing the adapter; also checked to tell whether anything has been loaded, so the
     * empty view shows only while this stays empty.
     */
    private List<OpenLineInfo> lineInfos = new ArrayList<>();
    private OpenLineInfoAdapter openLineInfoAdapter;
    private PrivateBusDataPresenter<?> privateBusDataPresenter = null;
    @BindView(R.id.ll_bus_ticket)
    LinearLayout mBusTicket;
    @BindView(R.id.ll_ticket_order)
    LinearLayout mTicketOrder;
    @BindView(R.id.ll_apply_bus_line)
    LinearLayout mApplyBusLine;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cl_no_data)
    ConstraintLayout noData;
    /**
     * Page whose reply is awaited, starting at 1; it is raised before a load-more request and
     * lowered again by loadDataError on failure.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privatebus_main;
    }

    @Override
    public void initView() {

        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        setToolBarTitle(getString(R.string.customized_bus));
        setShowRight(false);
        // The activity is passed both as context and as the IBaseView that receives results.
        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
        WidgetUtils.initRecyclerView(recyclerViewLine);
        openLineInfoAdapter = new OpenLineInfoAdapter(lineInfos);
        recyclerViewLine.setAdapter(openLineInfoAdapter);
        openLineInfoAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<OpenLineInfo>() {
            @Override
            public void onItemClick(View itemView, OpenLineInfo item, int position) {
                // Opens the purchase screen for the tapped line, passing its id under "line_id".
                ActivityUtils.startActivity(BuyBusLineActivity.class, "line_id", item.getId());
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the reply handler sees the same page number and
                // appends instead of replacing.
                page++;
                privateBusDataPresenter.selectBusRouteInfo(1, page, 20, 1);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to 1 so loadDataSuccess clears the old rows before adding the new ones.
                page = 1;
                privateBusDataPresenter.selectBusRouteInfo(1, page, 20, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches page 1 every time the screen comes back to the front, for example on return
        // from a purchase. It uses the presenter created in initView, so initView must have run
        // first.
        page = 1;
        privateBusDataPresenter.selectBusRouteInfo(1, page, 20, 1);
    }

    @OnClick({R.id.ll_bus_ticket, R.id.ll_ticket_order, R.id.ll_apply_bus_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bus_ticket:
                ActivityUtils.startActivity(BusTicketActivity.class);
                break;
            case R.id.ll_ticket_order:
                ActivityUtils.startActivity(PurchaseTicketOrderActivity.class);
                break;
            case R.id.ll_apply_bus_line:
                ActivityUtils.startActivity(CustPublicTransportationActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadDataSuccess(String result, String async) {
        Gson gson = new Gson();
        OpenLineInfoList openLineInfoList = gson.fromJson(result, OpenLineInfoList.class);
        // Page 1 comes from a refresh or resume, so old rows are dropped from both the list and
        // the adapter and the refresh spinner stops; any other page ends a load-more.
        if (page == 1) {
            lineInfos.clear();
            openLineInfoAdapter.clear();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // A non-empty page hides the empty view and is appended to both list and adapter. A null
        // or empty page keeps the rows already held, and the empty view appears only when none are
        // held, so an empty page 3 after two full pages changes nothing on screen.
        if (openLineInfoList.getBusRouteInfo() != null && openLineInfoList.getBusRouteInfo().size() != 0) {
            noData.setVisibility(View.GONE);
            lineInfos.addAll(openLineInfoList.getBusRouteInfo());
            openLineInfoAdapter.loadMore(openLineInfoList.getBusRouteInfo());
        } else {
            if (lineInfos.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadDataError(String code, String errorType, String desMessage, String async) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            // Undoes the raise from onLoadMore so the next load-more asks for the same page again:
            // a failed page 3 leaves page at 2.
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }
}
