/*
 * Lists ticket purchase orders, each row showing the line name inside a formatted title, the
 * creation time and a state label worked out from the order state and the paid amount.
 */
package com.tordevia.pzh.adapter.privatebus;

import android.content.Context;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.privatebus.OrderInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class OrderInfoAdapter extends BaseRecyclerAdapter<OrderInfo> {
    /**
     * Used to load string resources while binding rows.
     */
    private Context context;
    public OrderInfoAdapter(Context context, List<OrderInfo> data) {
        super(data);
        this.context=context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_purchase_ticket_order;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, OrderInfo item) {
        holder.text(R.id.tv_line_name,String.format(context.getString(R.string.buy_ticket_name),item.getLineName()));
        holder.text(R.id.tv_create_time,item.getTimeCreate());
        int orderState = item.getOrderState();
        // State 0 shows wait_pay and 3 shows canceled; every other state, such as 1 or 2, fills
        // buy_ticket_price with getPayMoney converted by String.valueOf.
        if (orderState==0){
            holder.text(R.id.tv_order_state,context.getString(R.string.wait_pay));
        }else if (3==orderState){
            holder.text(R.id.tv_order_state,context.getString(R.string.canceled));
        }else{
            holder.text(R.id.tv_order_state,String.format(context.getString(R.string.buy_ticket_price),String.valueOf(item.getPayMoney())));
        }

    }
}
