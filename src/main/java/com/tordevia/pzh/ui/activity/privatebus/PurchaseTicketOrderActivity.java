/*
 * Lists the user's ticket orders page by page in a pull-to-refresh list, loaded through
 * PrivateBusDataPresenter, and opens an order's detail when it is tapped. initData requests the
 * first page. Refresh and load-more request further pages through the same presenter call, and
 * replies arrive in loadDataSuccess or loadDataError. The page field ties each request to its
 * reply: it decides whether the reply replaces or extends the list and which refresh indicator to
 * stop.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.BarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 购票订单
 */
public class PurchaseTicketOrderActivity extends PrivateBusBaseActivity implements IBaseView {
    @BindView(R.id.recycler_view_order)
    RecyclerView recyclerViewOrder;
    /**
     * Rows shown by the adapter; also checked to decide when the empty view should appear.
     */
    private List<OrderInfo> orderInfos = new ArrayList<>();
    private OrderInfoAdapter orderInfoAdapter;
    private PrivateBusDataPresenter<?> privateBusDataPresenter = null;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cl_no_data)
    ConstraintLayout noData;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_ticket_order;
    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.ticket_order));
        setShowRight(false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));
        // initData sends its request through this presenter, so initView must run before initData.
        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
        orderInfoAdapter = new OrderInfoAdapter(this, orderInfos);
        WidgetUtils.initRecyclerView(recyclerViewOrder);
        recyclerViewOrder.setAdapter(orderInfoAdapter);
        orderInfoAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<OrderInfo>() {
            @Override
            public void onItemClick(View itemView, OrderInfo item, int position) {
                // Opens the order detail screen, passing the order's trade number under
                // "trade_no".
                ActivityUtils.startActivity(TicketOrderDetailActivity.class, "trade_no", item.getTradeNo());
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the reply is treated as an append; loadDataError
                // lowers it again on failure.
                page++;
                privateBusDataPresenter.selectUserOrdersInfo(1, page, 20);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so the reply replaces the whole list.
                page = 1;
                privateBusDataPresenter.selectUserOrdersInfo(1, page, 20);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // Initial load; page still holds its starting value of 1 here.
        privateBusDataPresenter.selectUserOrdersInfo(1, page, 20);
    }

    @Override
    public void loadDataSuccess(String result, String async) {
        Gson gson = new Gson();
        OrderInfoList orderInfoList = gson.fromJson(result, OrderInfoList.class);
        // A page-1 reply clears both the list and the adapter and stops the refresh spinner; any
        // other page stops the load-more footer.
        if (page == 1) {
            orderInfos.clear();
            orderInfoAdapter.clear();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Only a non-empty page is appended. With no new orders the empty view appears only if
        // nothing is held at all.
        if (orderInfoList.getUserOrdersInfo() != null && orderInfoList.getUserOrdersInfo().size() != 0) {
            noData.setVisibility(View.GONE);
            orderInfos.addAll(orderInfoList.getUserOrdersInfo());
            orderInfoAdapter.loadMore(orderInfoList.getUserOrdersInfo());
        } else {
            if (orderInfos.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadDataError(String code, String errorType, String desMessage, String async) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
            // A failed first page with no orders held shows the empty view, so the screen is not
            // left blank.
            if (orderInfos.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            }
        } else {
            // Rolls back the load-more raise: a failed page 2 resets page to 1, and the next
            // load-more retries page 2.
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }
}
