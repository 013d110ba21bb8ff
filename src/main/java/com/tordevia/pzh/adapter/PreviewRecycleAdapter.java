/*
 * Displays a plain list of strings, one per item_ad_price row, with each string written unchanged
 * into that row's tv_title view.
 */
package com.tordevia.pzh.adapter;

import com.tordevia.pzh.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class PreviewRecycleAdapter extends BaseRecyclerAdapter<String> {

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_ad_price;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, String item) {
        holder.text(R.id.tv_title,item);
    }
}
