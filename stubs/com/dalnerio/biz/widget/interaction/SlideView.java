// Stand-in for the JgAds (dalnerio) ad SDK: the slide guide (see BaseInteractionView).
package com.dalnerio.biz.widget.interaction;

import android.content.Context;
import android.view.ViewGroup;

public class SlideView extends BaseInteractionView {
    public SlideView(Context context, boolean small) {
        super(context);
    }

    /** A tap on the area counts like a tap on the guide. */
    public void registerSlideArea(ViewGroup area, boolean enable) {
        if (enable) {
            area.setOnClickListener(v -> performClick());
        }
    }
}
