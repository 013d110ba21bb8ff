/*
 * Connects the activity's five view fields to views looked up by id in a source view, and nulls
 * them again on unbind.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class BuyBusLineActivity_ViewBinding implements Unbinder {
    private BuyBusLineActivity target;

    @UiThread
    public BuyBusLineActivity_ViewBinding(BuyBusLineActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyBusLineActivity_ViewBinding(BuyBusLineActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the string names
        // the field for that error.
        target.recyclerViewStation = Utils.findRequiredViewAsType(source, R.id.recycler_view_station, "field 'recyclerViewStation'", RecyclerView.class);
        target.recyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recycler_view_date, "field 'recyclerViewDate'", RecyclerView.class);
        target.recyclerTimes = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'recyclerTimes'", RecyclerView.class);
        target.mTvBuyTicket = Utils.findRequiredViewAsType(source, R.id.tv_buy_ticket, "field 'mTvBuyTicket'", TextView.class);
        target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyBusLineActivity target = this.target;
        // A second unbind throws; the target reference is cleared before the fields, so any later
        // call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewStation = null;
        target.recyclerViewDate = null;
        target.recyclerTimes = null;
        target.mTvBuyTicket = null;
        target.mTvBuy = null;
    }
}
