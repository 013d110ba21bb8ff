/*
 * Lists route names from a line search and makes each row open that route's detail screen. The
 * orientation value saved in SettingSPUtils decides whether the vertical or the horizontal detail
 * activity starts.
 */
package com.tordevia.pzh.adapter;

import android.view.View;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.bus.RouteNameInfo;
import com.tordevia.pzh.ui.activity.LineDetailActivityNew;
import com.tordevia.pzh.ui.activity.LineDetailVerticalActivity;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;

/**
 * 搜索线路适配器
 *
 */
public class SearchLineAdapter extends BaseRecyclerAdapter<RouteNameInfo> {

    private SettingSPUtils spUtils = SettingSPUtils.getInstance();

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_search_line;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, RouteNameInfo item) {
        holder.text(R.id.search_line_stop_list_item_tv,item.getRouteName());
        // A new listener is set on every bind and captures this item, so a recycled row opens the
        // route it currently shows.
        holder.getView(R.id.ll_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("ROUTEID",item.getRouteID());
                map.put("ROUTENAME", item.getRouteName());
                map.put("UPORDOWN","1");
                // The value is read at click time and defaults to "V" when unset, so the vertical
                // screen is the default; any other stored value opens LineDetailActivityNew.
                if ("V".equals(spUtils.getString(AppUtil.isVOrH, "V"))) {
                    //点击线路列表
                    ActivityUtils.startActivity(LineDetailVerticalActivity.class,map);
                } else {
                    ActivityUtils.startActivity(LineDetailActivityNew.class,map);
                }
            }
        });
    }
}
