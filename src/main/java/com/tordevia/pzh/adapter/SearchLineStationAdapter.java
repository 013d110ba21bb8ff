/*
 * Lists the station names found by a line search, using the same item_search_line row layout as
 * the route search, and sets each row's icon to the selected-station image.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.StationInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 搜索线路中的站点
 *
 */
public class SearchLineStationAdapter extends BaseRecyclerAdapter<StationInfo> {

    private Context context;

    public SearchLineStationAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_search_line;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, StationInfo item) {
        holder.text(R.id.search_line_stop_list_item_tv,item.getName());
        ImageView imageView = (ImageView) holder.getView(R.id.search_line_stop_list_item_iv);
        // The icon is set on every bind, so a recycled row never keeps a different image.
        imageView.setImageResource(R.mipmap.station_bg_select);
    }
}
