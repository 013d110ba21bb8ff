// Stand-in for the JgAds (dalnerio) ad SDK: base of the interaction guides (shake, slide, sway)
// on an ad; in the stand-in a tap on the guide counts as its gesture.
package com.dalnerio.biz.widget.interaction;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseInteractionView extends FrameLayout {

    public interface InteractionListener {
        void onClick(ViewGroup view, int clickType);
    }

    public BaseInteractionView(Context context) {
        super(context);
    }

    public void setShowActionBarUi(boolean show) {
    }

    public void setConfigRaft(Object config) {
    }

    public void setInteractionListener(final InteractionListener listener) {
        setOnClickListener(v -> listener.onClick(this, 0));
    }

    /** Bottom margin of the guide, in dp. */
    public int getBottomMargin() {
        return 60;
    }
}
