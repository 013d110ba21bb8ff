/*
 * Shows the user's riding bills as a paged list with pull-to-refresh and load-more.
 * RecordPresenter fetches each page by number through getBill and answers through loadDataSuccess
 * or loadDataError. The page counter decides whether a response replaces the list (page 1) or is
 * appended to it. Refresh resets the counter and re-enables load-more, load-more increments it, an
 * empty page disables further loading, and a failed load-more steps the counter back.
 */
package com.tordevia.pzh.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.RidingRecordAdapter;
import com.tordevia.pzh.base.BaseFragment;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.RidingBillDetail;
import com.tordevia.pzh.entity.RidingRecordList;
import com.tordevia.pzh.presenter.RecordPresenter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.List;

/**
 * @描 乘车记录
 */
public class RidingRecordFragment extends BaseFragment implements IBaseView {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RidingRecordAdapter ridingRecordAdapter;
    private int page = 1;
    private RecordPresenter presenter;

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
        presenter = new RecordPresenter(this, getActivity());
        WidgetUtils.initRecyclerView(recyclerView);
        recyclerView.setAdapter(ridingRecordAdapter = new RidingRecordAdapter(getContext()));
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. loadDataError undoes this on failure so the same
                // page is asked for again.
                page++;
                presenter.getBill(String.valueOf(page));
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.getBill(String.valueOf(page));
                // Re-enabled because an empty page turns load-more off.
                smartRefreshLayout.setEnableLoadMore(true);
            }
        });
        presenter.getBill(String.valueOf(page));
    }

    @Override
    public void loadDataSuccess(String response, String url) {
        // Every response is handled as a bill page, whatever the url, and both indicators are
        // stopped.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page == 1) {
            ridingRecordAdapter.clear();
        }
        List<RidingBillDetail> billList = new Gson().fromJson(response, RidingRecordList.class).getBillList();
        // A null or empty page stops paging until the next refresh and leaves page at the number
        // tried, for example 3 after two full pages.
        if (billList == null || billList.size() == 0) {
            smartRefreshLayout.setEnableLoadMore(false);
            ToastUtils.toast(RidingRecordFragment.this.getString(R.string.load_more_data));
            return;
        }
        ridingRecordAdapter.loadMore(billList);
    }

    @Override
    public void loadDataError(String code, String message, String data, String errorCode) {
        // On page 1 only the refresh indicator stops. Otherwise the counter steps back so that the
        // next load-more retries the failed page.
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            page--;
            smartRefreshLayout.finishLoadMore();
        }
    }
}
