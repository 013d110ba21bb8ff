// Stand-in for the JgAds (dalnerio) ad SDK: an interaction guide (see BaseInteractionView).
package com.dalnerio.biz.widget.interaction;

import android.content.Context;

public class TeetertotterView extends BaseInteractionView {
    public TeetertotterView(Context context) {
        super(context);
    }
}
