// Stand-in for the JgAds (dalnerio) ad SDK: an interaction guide (see BaseInteractionView).
package com.dalnerio.biz.widget.interaction;

import android.content.Context;

public class SwayView extends BaseInteractionView {
    public SwayView(Context context) {
        super(context);
    }
}
