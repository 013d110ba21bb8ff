/*
 * Draws a line's stations as a vertical route: the first stop uses a top row, the last a bottom
 * row and every other stop a middle row, and only the station name is bound.
 */
package com.tordevia.pzh.adapter.privatebus;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.OpenLineStationInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class OpenLineStationInfoAdapter extends BaseRecyclerAdapter<OpenLineStationInfo> {
    public OpenLineStationInfoAdapter( List<OpenLineStationInfo> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a single-station list shows only a top row; five stations
        // give types 0, 2, 2, 2, 1.
        if (position==0){
            return 0;
        }else if(position==getData().size()-1){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType==0){
            return R.layout.item_line_station_top;
        }if (viewType==1){
            return R.layout.item_line_station_bottom;
        }else{
            return R.layout.item_line_station;
        }
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, OpenLineStationInfo item) {
        holder.text(R.id.tv_line_name,item.getStationName());
    }


}
