/*
 * Shows the user's orders in a paged list of 20 per page, with pull-to-refresh and load-more, and
 * opens the ticket order detail by trade number when an item is tapped. The page field is shared
 * state: refresh sets it to 1, load-more increments it, and loadDataSuccess uses it to decide
 * whether to replace or append rows. A failed load-more steps page back, so the next load-more
 * asks for the same page again.
 */
package com.tordevia.pzh.ui.activity.inspection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.privatebus.OrderInfoAdapter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.privatebus.OrderInfo;
import com.tordevia.pzh.entity.privatebus.OrderInfoList;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.tordevia.pzh.ui.activity.privatebus.TicketOrderDetailActivity;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.BarUtils;

import java.util.ArrayList;
import java.util.List;

public class YearlyInspectionOrderActivity extends PrivateBusBaseActivity implements IBaseView {

    @BindView(R.id.recycler_view_order)
    RecyclerView recyclerViewOrder;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private OrderInfoAdapter orderInfoAdapter;
    /**
     * Mirrors the rows handed to the adapter; both are cleared together when page 1 reloads.
     */
    private List<OrderInfo> orderInfos = new ArrayList<>();
    private PrivateBusDataPresenter privateBusDataPresenter = null;
    /**
     * 1-based. Example: pages 1 and 2 loaded, page 3 fails, so page falls back to 2 and the next
     * load-more requests 3 again.
     */
    private int page = 1;

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.inspection_order));
        setShowRight(false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));

        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
        orderInfoAdapter = new OrderInfoAdapter(this, orderInfos);
        WidgetUtils.initRecyclerView(recyclerViewOrder);
        recyclerViewOrder.setAdapter(orderInfoAdapter);
        orderInfoAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<OrderInfo>() {
            @Override
            public void onItemClick(View itemView, OrderInfo item, int position) {
                ActivityUtils.startActivity(TicketOrderDetailActivity.class, "trade_no", item.getTradeNo());
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                privateBusDataPresenter.selectUserOrdersInfo(1, page, 20);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                privateBusDataPresenter.selectUserOrdersInfo(1, page, 20);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        privateBusDataPresenter.selectUserOrdersInfo(1, page, 20);
    }

    @Override
    public void loadDataSuccess(String response, String api) {
        OrderInfoList orderInfoList = new Gson().fromJson(response, OrderInfoList.class);
        // Page 1 replaces the list and ends a refresh; any later page appends and ends a
        // load-more.
        if (page == 1) {
            orderInfos.clear();
            orderInfoAdapter.clear();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // A null or empty page adds nothing, but the spinner above has already been stopped.
        if (null != orderInfoList.getUserOrdersInfo() && orderInfoList.getUserOrdersInfo().size() != 0) {
            orderInfos.addAll(orderInfoList.getUserOrdersInfo());
            orderInfoAdapter.loadMore(orderInfoList.getUserOrdersInfo());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_inspection_order;
    }

    @Override
    public void loadDataError(String response, String code, String msg, String api) {
        // A failed first page keeps page at 1, so a pull-to-refresh repeats the same request.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            page -= 1;
            smartRefreshLayout.finishLoadMore();
        }
    }
}
