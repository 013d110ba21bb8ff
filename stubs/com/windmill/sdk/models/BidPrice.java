// Stand-in for the WindMill (ToBid) mediation SDK: a bid reported by a custom adapter.
package com.windmill.sdk.models;

public class BidPrice {
    public final String price;

    public BidPrice(String price) {
        this.price = price;
    }
}
