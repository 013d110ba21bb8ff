/*
 * Binds Baidu map POI search results to item_poi_search rows, showing the name, a category taken
 * from the detail tag, and the address.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.tordevia.pzh.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.common.StringUtils;

public class PoiSearchAdapter extends BaseRecyclerAdapter<PoiInfo> {

    private Context context;

    public PoiSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_poi_search;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, PoiInfo item) {
        holder.text(R.id.poi_title,item.getName());
        // Without detail info or a non-empty tag, this bind clears poi_type.
        if(item.getPoiDetailInfo()!=null && !StringUtils.isEmpty(item.getPoiDetailInfo().getTag())){
            // The tag is separated by semicolons, and the second segment is used when present:
            // "food;hotpot" shows "hotpot", while "food" with no separator shows "food".
            String [] types = item.getPoiDetailInfo().getTag().split(";");
            holder.text(R.id.poi_type, types.length>1 ? types[1] : types[0]);
        } else {
            holder.text(R.id.poi_type, "");
        }
        holder.text(R.id.poi_detail_address,item.getAddress());
    }
}
