/*
 * Binds each nearby-station route entry to one row of the item_search_line_new layout, copying the
 * route name, direction, first and last station names and station count into their text views.
 */
package com.tordevia.pzh.adapter;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.bus.AroundStationLineList;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class AroundLineAdapter extends BaseRecyclerAdapter<AroundStationLineList> {
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, AroundStationLineList item) {
        holder.text(R.id.tv_line_name, item.getRoutename());
        holder.text(R.id.tv_direction, item.getRundirectionName());
        holder.text(R.id.tv_start_station, item.getFststationName());
        holder.text(R.id.tv_end_station, item.getLststationName());
        // The station count is shown as getStationNum returns it, with no formatting applied here.
        holder.text(R.id.tv_station, item.getStationNum());
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_search_line_new;
    }
}
