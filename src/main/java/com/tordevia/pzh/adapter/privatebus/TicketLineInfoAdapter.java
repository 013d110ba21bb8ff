/*
 * Lists bought tickets in item_bus_ticket rows, showing each ticket's line name and creation time;
 * one layout serves every position.
 */
package com.tordevia.pzh.adapter.privatebus;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.TicketLineInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class TicketLineInfoAdapter extends BaseRecyclerAdapter<TicketLineInfo> {
    public TicketLineInfoAdapter(List<TicketLineInfo> data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_bus_ticket;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, TicketLineInfo item) {
        holder.text(R.id.tv_line_name,item.getLineName());
        holder.text(R.id.tv_time,item.getCreateTime());
    }

}
