/*
 * Renders ride records in the shared item_record layout: the line number with the bus number as
 * the title, the paid amount through the record_money format, the ride time converted by
 * TimeUtil.getDate, and a fixed label in the state slot.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.RidingBillDetail;
import com.tordevia.pzh.utils.TimeUtil;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 乘车记录
 *
 */
public class RidingRecordAdapter extends BaseRecyclerAdapter<RidingBillDetail> {

    private Context context;

    public RidingRecordAdapter(Context context) {
        this.context = context;
    }
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_record;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, RidingBillDetail item) {
        holder.text(R.id.tv_title,item.getLineNo()+"（车辆号:" + item.getBusNo() + ")");
        holder.text(R.id.tv_record_money,String.format(context.getString(R.string.record_money), item.getPaid()));
        holder.text(R.id.tv_record_time,TimeUtil.getDate(item.getRidingTime()));
        holder.text(R.id.tv_order_state,"乘车码");
    }
}
