/*
 * Shows a list of Drawable items as images, one item_image row each, loading every drawable into
 * that row's ImageView through Glide.
 */
package com.tordevia.pzh.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordevia.pzh.R;

public class ImageAdapter extends BaseQuickAdapter<Drawable, BaseViewHolder> {
    public static final String TAG = "GlideAdapter";

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, Drawable item) {
        ImageView iv = holder.getView(R.id.iv);
        // Requesting with the view scopes the load to that view, and into(iv) replaces any earlier
        // request made on a recycled row.
        Glide.with(iv).load(item).into(iv);
    }
}
