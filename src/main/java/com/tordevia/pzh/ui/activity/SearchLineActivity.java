/*
 * Lists every bus route and narrows the list as the user types. initView sets up the list and asks
 * the presenter for all routes. loadDataSuccess parses the reply into allLines and shows it, or
 * toasts that there are no lines. On each edit, the text watcher filters allLines into searchLines
 * and refills the adapter, and it shows the full list again when the box is emptied.
 */
package com.tordevia.pzh.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tordevia.pzh.R;
import com.tordevia.pzh.adapter.SearchLineAdapter;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.entity.bus.AllRouteNameInfo;
import com.tordevia.pzh.entity.bus.RouteNameInfo;
import com.tordevia.pzh.presenter.BusDataPresenter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchLineActivity extends BaseActivity implements IBaseView {

    BusDataPresenter busDataPresenter;

    @BindView(R.id.line_search)
    MaterialEditText etLineSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SearchLineAdapter lineAdapter;
    /**
     * Full route list from the last reply; null until it arrives, and while null or empty, typing
     * changes nothing.
     */
    List<RouteNameInfo> allLines;
    /**
     * Reused for each filter result; cleared before it is refilled.
     */
    List<RouteNameInfo> searchLines = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_search_line;
    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        WidgetUtils.initRecyclerView(recyclerView,0);
        lineAdapter = new SearchLineAdapter();
        recyclerView.setAdapter(lineAdapter);
        busDataPresenter = new BusDataPresenter(this, this);
        busDataPresenter.queryAllSubRouteData();
        etLineSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String line = s.toString();
                if (StringUtils.isEmpty(line)){
                    if (allLines != null && allLines.size() != 0){
                        // The adapter is cleared before loadMore so only the full list is shown.
                        lineAdapter.clear();
                        lineAdapter.loadMore(allLines);
                    }
                }else{
                    // 查询
                    if (allLines != null && allLines.size() != 0){
                        searchLines.clear();
                        for (int i = 0; i < allLines.size(); i++) {
                            // Matching is a case-sensitive substring test on the route name; e.g.
                            // typing "1" keeps routes named "11" and "21".
                            if (allLines.get(i).getRouteName().contains(line)){
                                searchLines.add(allLines.get(i));
                            }
                        }
                        lineAdapter.clear();
                        lineAdapter.loadMore(searchLines);
                    }
                }

            }
        });
    }

    @Override
    public void loadDataError(String errorCode, String apiName, String badMessage, String msg) {

    }

    @Override
    public void loadDataSuccess(String content, String apiName) {
        // Only the all-routes request is made here, so every reply is parsed as a route list
        // whatever its apiName.
        Gson gson = new Gson();
        AllRouteNameInfo allRouteNameInfo = gson.fromJson(content, AllRouteNameInfo.class);
        if (allRouteNameInfo != null){
            allLines = allRouteNameInfo.getRouteList();
            // An empty or missing route list gets a toast, and allLines stays null or empty, so
            // filtering stays off.
            if (allLines == null || allLines.size() == 0){
                ToastUtils.toast(getString(R.string.no_lines));
                return;
            }
            lineAdapter.loadMore(allLines);
        }else{
            ToastUtils.toast(getString(R.string.no_lines));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
