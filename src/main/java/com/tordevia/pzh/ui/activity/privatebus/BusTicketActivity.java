/*
 * Lists the user's bought tickets, fetched through PrivateBusDataPresenter in pages of 20.
 * Pull-to-refresh goes back to page 1, and load-more asks for the next page. The page field is
 * shared by the listeners and the callbacks: it is changed before each request, read in
 * loadDataSuccess to choose between replacing and appending, and stepped back in loadDataError
 * after a failed load-more. Tapping a ticket opens BuiedTicketDetailActivity with that ticket's
 * id.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.privatebus.TicketLineInfoAdapter;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.base.PrivateBusBaseActivity;
import com.tordevia.pzh.entity.privatebus.TicketLineInfo;
import com.tordevia.pzh.entity.privatebus.TicketLineInfoList;
import com.tordevia.pzh.presenter.PrivateBusDataPresenter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.display.BarUtils;

import java.util.ArrayList;
import java.util.List;

public class BusTicketActivity extends PrivateBusBaseActivity implements IBaseView {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view_ticket)
    RecyclerView recyclerViewTicket;
    @BindView(R.id.cl_no_data)
    ConstraintLayout noData;

    private TicketLineInfoAdapter ticketLineInfoAdapter;
    /**
     * Mirrors what the adapter shows; its size decides whether the no-data panel appears.
     */
    private List<TicketLineInfo> ticketLineInfos = new ArrayList<>();
    /**
     * Page numbers start at 1, and page 1 means the list is replaced rather than extended.
     */
    private int page = 1;
    private PrivateBusDataPresenter privateBusDataPresenter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_ticket;
    }

    @Override
    public void initView() {
        setToolBarTitle(getString(R.string.bus_ticket));
        setShowRight(false);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.text_tip_color));


        privateBusDataPresenter = new PrivateBusDataPresenter(this, this);
        WidgetUtils.initRecyclerView(recyclerViewTicket);
        ticketLineInfoAdapter = new TicketLineInfoAdapter(ticketLineInfos);
        recyclerViewTicket.setAdapter(ticketLineInfoAdapter);
        ticketLineInfoAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<TicketLineInfo>() {
            @Override
            public void onItemClick(View view, TicketLineInfo itemData, int position) {
                ActivityUtils.startActivity(BuiedTicketDetailActivity.class, "ticket_id", itemData.getId());
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadDataError undoes this if the
                // request fails.
                page++;
                privateBusDataPresenter.selectUserTicketsInfo(1, page, 20);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success clear the old items before adding the new
                // ones.
                page = 1;
                privateBusDataPresenter.selectUserTicketsInfo(1, page, 20);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Initial load, using the page value of 1 set at construction.
        privateBusDataPresenter.selectUserTicketsInfo(1, page, 20);
    }


    @Override
    public void loadDataSuccess(String sj, String tag) {
        Gson gson = new Gson();
        TicketLineInfoList ticketLineInfolist = gson.fromJson(sj, TicketLineInfoList.class);
        // On page 1, both the list and the adapter are emptied before new items arrive, and the
        // refresh spinner stops. Any other page only stops the load-more spinner.
        if (page == 1) {
            ticketLineInfos.clear();
            ticketLineInfoAdapter.clear();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // An empty page shows the no-data panel only if nothing has accumulated. An empty page 3
        // therefore keeps the earlier items visible.
        if (ticketLineInfolist.getUserTickets() == null || ticketLineInfolist.getUserTickets().size() == 0) {
            if (ticketLineInfos.size() == 0)
                noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            ticketLineInfos.addAll(ticketLineInfolist.getUserTickets());
            // loadMore appends to the adapter, matching the addAll on the mirrored list.
            ticketLineInfoAdapter.loadMore(ticketLineInfolist.getUserTickets());
        }
    }

    @Override
    public void loadDataError(String s, String code, String message, String tag) {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            // Stepping back lets the next load-more ask for the same page again. For example, a
            // failed request for page 3 leaves page at 2, and the retry requests 3.
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }
}
