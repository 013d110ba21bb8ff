/*
 * Shows a paged list of notices on the home screen, fetched through NoticePresenter, which reports
 * back to this fragment through loadDataSuccess or loadDataError. initView asks for page 1
 * straight away, and each load-more gesture raises page before asking for it. Each page that comes
 * back is appended to NoticeAdapter, and a failure steps page back so the next pull asks for the
 * same number again. Pull-to-refresh is turned off, so the list only grows.
 */
package com.tordevia.pzh.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.NoticeAdapter;
import com.tordevia.pzh.base.BaseFragment;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.Notice;
import com.tordevia.pzh.entity.NoticeRequest;
import com.tordevia.pzh.presenter.NoticePresenter;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.List;

/**
 * @ DESC: 首页:公告
 */
public class HomeFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private NoticeAdapter noticeAdapter;
    private SettingSPUtils spUtils;
    private NoticePresenter noticePresenter = null;
    /**
     * Page numbers start at 1 and go up; a failed load-more rolls the number back.
     */
    private int page = 1;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public HomeFragment() {
        spUtils = SettingSPUtils.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtils.setStatusBarLightMode(getActivity());
        // The presenter must exist before the listener below or the first request can use it.
        noticePresenter = new NoticePresenter<>(this, getActivity());
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request goes out, so after the first load the
                // first pull asks for "2"; if that fails, loadDataError brings page back to 1.
                page++;
                noticePresenter.getNotice(String.valueOf(page), "0");
            }
        });
        // The adapter is built before the first request because the success callback appends to
        // it.
        initRecyclerView();
        noticePresenter.getNotice(String.valueOf(page), "0");
        noticeAdapter.load(new Notice());
    }

    @Override
    protected void initData(View view) {
    }

    private void initRecyclerView() {
        WidgetUtils.initRecyclerView(recyclerView);
        noticeAdapter = new NoticeAdapter(getContext());
        recyclerView.setAdapter(noticeAdapter);
    }

    @Override
    public void loadDataSuccess(String jsonData, String startTime) {
        if (refreshLayout != null) {
            // Both callbacks stop the load-more spinner, and each checks the layout for null
            // first.
            refreshLayout.finishLoadMore();
        }
        Gson gson = new Gson();
        NoticeRequest noticeRequest = gson.fromJson(jsonData, NoticeRequest.class);
        List<Notice> listBeans = noticeRequest.getNoticeVOList();
        //判断数据
        if (listBeans == null || listBeans.size() == 0) {
            ToastUtils.toast(getString(R.string.load_more_data));
        } else {
            noticeAdapter.loadMore(listBeans);
        }
    }

    @Override
    public void loadDataError(String type, String startTime, String endTime, String errorMsg) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
        // The guard keeps page at 1 or above, so a failed first load leaves it at 1.
        if (page > 1) {
            page--;
        }
    }

}
