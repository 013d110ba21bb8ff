/*
 * Binds the activity's TextView fields to views in its layout and clears them again. The
 * constructor looks up each id under the given root and casts the view to TextView. It must run
 * after the activity's content view is set. unbind nulls the same fields and may be called only
 * once.
 */
package com.tordevia.pzh.ui.activity.privatebus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordevia.pzh.R;

public class TicketOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private TicketOrderDetailActivity target;

    public TicketOrderDetailActivity_ViewBinding(TicketOrderDetailActivity target) {
        // Uses the window's decor view as the root so the search covers the whole activity
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public TicketOrderDetailActivity_ViewBinding(TicketOrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or is not a TextView, and the quoted
        // field name labels that error.
        target.mTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'mTicketName'", TextView.class);
        target.mStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mStationName'", TextView.class);
        target.mTakeOnTime = Utils.findRequiredViewAsType(source, R.id.tv_take_on_time, "field 'mTakeOnTime'", TextView.class);
        target.mTicketState = Utils.findRequiredViewAsType(source, R.id.tv_ticket_state, "field 'mTicketState'", TextView.class);
        target.mTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTicketPrice'", TextView.class);
        target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNo'", TextView.class);
        target.mOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_ticket_order_time, "field 'mOrderCreateTime'", TextView.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mPayTime'", TextView.class);
        target.mTicketTime = Utils.findRequiredViewAsType(source, R.id.tv_ticket_time, "field 'mTicketTime'", TextView.class);
        target.mRefundRule = Utils.findRequiredViewAsType(source, R.id.tv_refund_rule, "field 'mRefundRule'", TextView.class);
        target.mTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'mTicket'", TextView.class);
        target.mOrderCancel = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel, "field 'mOrderCancel'", TextView.class);
        target.mOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'mOrderPay'", TextView.class);
    }

    @Override
    public void unbind() {
        TicketOrderDetailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes the check above fail on a repeated call.
        this.target = null;

        // Nulling the view fields stops the activity from referencing the views once they are
        // destroyed.
        target.mTicketName = null;
        target.mStationName = null;
        target.mTakeOnTime = null;
        target.mTicketState = null;
        target.mTicketPrice = null;
        target.mOrderNo = null;
        target.mOrderCreateTime = null;
        target.mPayTime = null;
        target.mTicketTime = null;
        target.mRefundRule = null;
        target.mTicket = null;
        target.mOrderCancel = null;
        target.mOrderPay = null;
    }
}
