/*
 * Gives presenter subclasses the view that receives results and the host activity, both stored by
 * the constructor in public fields.
 */
package com.tordevia.pzh.base;

import android.app.Activity;

public class BasePresenter<v extends IBaseView> {
    public IBaseView iBaseView;
    public Activity context;

    private void setIBaseViewListener(IBaseView iBaseView) {
        this.iBaseView = iBaseView;
    }

    public BasePresenter(v view, Activity context) {
        setIBaseViewListener(view);
        this.context = context;
    }

}
