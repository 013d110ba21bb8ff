/*
 * Draws a route's stops as a vertical list, choosing a top, bottom or middle row layout by
 * position and setting, for each stop, which bus icons show and whether the stop is highlighted as
 * clicked. getItemViewType and getItemLayoutId share the view type codes 0, 1 and 2. bindData
 * repeats the same position checks to pick which views it fills.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.bus.StopEntity;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * 站点（垂直布局）
 *
 */
public class StationVerticalAdapter extends BaseRecyclerAdapter<StopEntity> {

    /**
     * Used to resolve colours from resources when a row is highlighted or reset.
     */
    private Context context;

    public StationVerticalAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        //因为设置了类别，所以，就可以根据类别设置不同的布局了
        if (viewType == 0) {
            //起点
            return R.layout.item_station_vertical_top;
        }else if (viewType == 1) {
            //终点
            return R.layout.item_station_vertical_bottom;
        }else {
            //默认
            return R.layout.item_station_vertical;
        }

    }

    /**
     * The first position is checked before the last, so a one-stop list gets type 0 and the top
     * layout. In a list of five, position 0 gives type 0, position 4 gives type 1, and positions 1
     * to 3 give type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //起点站
            return 0;
        }else if (position == getData().size()-1) {
            //终点站
            return 1;
        }else{
            return 2;
        }
    }



    @Override
    protected void bindData(RecyclerViewHolder holder, int position, StopEntity item) {
        // The name is prefixed with its 1-based order and no separator, so position 2 with the
        // name "East Gate" shows "3East Gate".
        holder.text(R.id.tv_station_name, (position+1) + item.getName());
        holder.text(R.id.tv_bus_info, item.getSpaceNum());
        // Both branches set the background and the text colour, so a recycled row drops the
        // highlight of the stop it showed before.
        if (item.isClick) {
            holder.getView(R.id.cl_station_content).setBackgroundColor(context.getResources().getColor(R.color.white_tr));
            holder.getTextView(R.id.tv_station_name).setTextColor( context.getResources().getColor(R.color.textColor_Blue));
        } else {
            holder.getView(R.id.cl_station_content).setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.getTextView(R.id.tv_station_name).setTextColor(context.getResources().getColor(R.color.text_station_color));
        }
        holder.text(R.id.tv_bus_no1, item.getStopBusNo());
        holder.text(R.id.tv_bus_no, item.getLeaveBusNo());

        // The branches follow getItemViewType's order, so each row sets only the views of its own
        // kind: the start icon and lower bus in the first row, the upper bus in the last row, and
        // all three bus markers in middle rows.
        if (position == 0) {
            //起点站
            if (item.isShowCenterCar()) {
                ((AppCompatImageView) holder.getView(R.id.im_start)).setImageResource(R.mipmap.icon_bus_arrow);
            } else {
                ((AppCompatImageView) holder.getView(R.id.im_start)).setImageResource(R.mipmap.icon_start_station);
            }
            if (item.isShowBottomCar()) {
                holder.getView(R.id.im_bus_bottom).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.im_bus_bottom).setVisibility(View.GONE);
            }
        } else if (position == getData().size()-1) {
            //终点站
            if (item.isShowTopCar()) {
                holder.getView(R.id.im_bus_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.im_bus_top).setVisibility(View.GONE);
            }
        } else {
            if (item.isShowCenterCar()) {
                holder.getView(R.id.im_bus_center).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.im_bus_center).setVisibility(View.GONE);
            }
            if (item.isShowTopCar()) {
                holder.getView(R.id.im_bus_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.im_bus_top).setVisibility(View.GONE);
            }
            if (item.isShowBottomCar()) {
                holder.getView(R.id.im_bus_bottom).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.im_bus_bottom).setVisibility(View.GONE);
            }
        }
    }
}
