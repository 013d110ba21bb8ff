/*
 * Fills item_notice rows with a notice's title, subtitle and modification time, then loads its
 * header image into the im_bg view with Glide.
 */
package com.tordevia.pzh.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.tordevia.pzh.R;
import com.tordevia.pzh.entity.Notice;
import com.tordevia.pzh.utils.SettingSPUtils;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class NoticeAdapter extends BaseRecyclerAdapter<Notice> {

    private SettingSPUtils spUtils = SettingSPUtils.getInstance();
    private Context context;

    public NoticeAdapter(Context context) {
        // Glide.with uses this context, so each image load is scoped to the lifecycle that context
        // belongs to.
        this.context = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_notice;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, Notice item) {
        holder.text(R.id.tv_notice_title, item.getTitle());
        holder.text(R.id.tv_notice_content,item.getSubTitle());
        // The time is shown as the entity holds it, without parsing. A fresh millisecond signature
        // below changes the cache key on every bind, including rebinds while scrolling, so neither
        // Glide's memory nor its disk cache serves the image.
        holder.text(R.id.tv_notice_time,item.getModifyTime());

        /* 以当前时间作为签名，每次都重新加载图片 */
        Glide.with(context).load(item.getHeaderImage())
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into((AppCompatImageView)holder.getView(R.id.im_bg));

    }
}
