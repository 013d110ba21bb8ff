/*
 * Binds each open line to one item_custom_bus_line row, filling the name view and a route label;
 * every position uses the same layout, and the rows come from the list given to the constructor.
 */
package com.tordevia.pzh.adapter.privatebus;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.OpenLineInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class OpenLineInfoAdapter extends BaseRecyclerAdapter<OpenLineInfo> {
    public OpenLineInfoAdapter(List<OpenLineInfo> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_custom_bus_line;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, OpenLineInfo item) {
        holder.text(R.id.tv_line_name,item.getName());
        // Start "A" and end "B" show "A-B"; a null station is concatenated as the text "null".
        holder.text(R.id.tv_line,item.getStartStation()+"-"+item.getEndStation());
    }


}
