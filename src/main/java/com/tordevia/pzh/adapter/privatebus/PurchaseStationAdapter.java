/*
 * Lists a line's stations as radio-style rows for choosing a stop, showing each station name and
 * marking it selected or unselected from its select flag.
 */
package com.tordevia.pzh.adapter.privatebus;

import android.widget.ImageView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.OpenLineStationInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PurchaseStationAdapter extends BaseRecyclerAdapter<OpenLineStationInfo> {
    public PurchaseStationAdapter(List<OpenLineStationInfo> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_radio;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, OpenLineStationInfo item) {
        holder.text(R.id.tv_station_name,item.getStationName());
        ImageView imageView=holder.getView(R.id.im_select);
        // Setting the icon in both branches resets rows the RecyclerView reuses for another
        // station.
        if (item.isSelect()){
            imageView.setImageResource(R.mipmap.select);
        }else{
            imageView.setImageResource(R.mipmap.unselect);
        }
    }

}
