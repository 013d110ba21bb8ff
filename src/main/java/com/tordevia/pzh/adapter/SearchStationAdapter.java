/*
 * Shows stations in item_search_station rows, each with the station name and its distance.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.StationInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class SearchStationAdapter extends BaseRecyclerAdapter<StationInfo> {

    private Context context;

    public SearchStationAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_search_station;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, StationInfo item) {
        holder.text(R.id.station_title,item.getName());
        // The distance is turned into text with String.valueOf and then inserted into the distance
        // string resource; for example, 250 becomes "250" before formatting.
        holder.text(R.id.distance,String.format(context.getString(R.string.distance), String.valueOf(item.getDistance())));
    }
}
