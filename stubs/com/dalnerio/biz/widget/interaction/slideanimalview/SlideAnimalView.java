// Stand-in for the JgAds (dalnerio) ad SDK: the animated slide guide (see BaseInteractionView).
package com.dalnerio.biz.widget.interaction.slideanimalview;

import android.content.Context;

import com.dalnerio.biz.widget.interaction.BaseInteractionView;

public class SlideAnimalView extends BaseInteractionView {
    public SlideAnimalView(Context context, int width, int height, int shape, int textRes, int yPos) {
        super(context);
    }
}
