// Stand-in for the bwt.top ad SDK: a loaded unified ad: a text with no images (the host shows its
// own placeholder picture); binding it counts the show, and a tap on a click view counts a click.
package com.bwt.top.ad.bean;

import android.content.Context;
import android.view.View;

import com.bwt.top.UnifiedADContainer;
import com.bwt.top.UnifiedADListener;

import java.util.ArrayList;
import java.util.List;

public class UnifiedAdInfo {
    private final String desc;
    private final UnifiedADListener listener;

    public UnifiedAdInfo(String desc, UnifiedADListener listener) {
        this.desc = desc;
        this.listener = listener;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public void bindAdToView(Context context, UnifiedADContainer container, List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClick(this, ""));
        }
        listener.onAdExpose(this);
    }
}
