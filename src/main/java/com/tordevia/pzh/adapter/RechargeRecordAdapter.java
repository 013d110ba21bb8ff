/*
 * Renders recharge bill records in item_record rows: a fixed title, the amount formatted through
 * the record_money string resource, the creation time, and a status label picked from the bill's
 * recharge state code.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.RechargeBillDetail;
import com.tordevia.pzh.presenter.RechargePresenter;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 充值记录
 *
 */
public class RechargeRecordAdapter extends BaseRecyclerAdapter<RechargeBillDetail> {

    private Context context;

    private RechargePresenter rechargePresenter;

    /**
     * The context supplies the record_money format string at bind time.
     */
    public RechargeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_record;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, RechargeBillDetail item) {
        holder.text(R.id.tv_title,"乘车码");
        // State "7" is the refunded state, so its amount gets a minus sign before formatting; a
        // sum of 10 is passed to the format as "-10" there, and as "10" for every other state.
        if ("7".equals(item.getRechargeState())) {
            holder.text(R.id.tv_record_money,String.format(context.getString(R.string.record_money), "-"+item.getRechargeSum()));
        } else {
            holder.text(R.id.tv_record_money,String.format(context.getString(R.string.record_money), item.getRechargeSum()));
        }
        holder.text(R.id.tv_record_time,item.getCreatTime());
        // Each listed state code maps to a fixed label; a code not listed falls into the default
        // branch, which sets no text, so tv_order_state keeps whatever it held before this bind.
        switch (item.getRechargeState()) {
            case "1":
                holder.text(R.id.tv_order_state,"去补充");
                break;
            case "2":
                holder.text(R.id.tv_order_state,"充值成功");
                break;
            case "0":
                holder.text(R.id.tv_order_state,"未付款");
                break;
            case "3":
                holder.text(R.id.tv_order_state,"充值失败");
                break;
            case "5":
                holder.text(R.id.tv_order_state,"退款中");
                break;
            case "7":
                holder.text(R.id.tv_order_state,"已退款");
                break;
            case "8":
                holder.text(R.id.tv_order_state,"退款失败");
                break;
            case "9":
                holder.text(R.id.tv_order_state,"订单已取消");
                break;
            case "10":
                holder.text(R.id.tv_order_state,"已销账");
                break;
            default:
                break;
        }
    }


}
