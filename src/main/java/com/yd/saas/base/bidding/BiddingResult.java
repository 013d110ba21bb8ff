/*
 * Tells a network its bid outcome: whether it won, the prices and the reason.
 */
package com.yd.saas.base.bidding;

public interface BiddingResult {
    void biddingResult(boolean isWinning, int ecpm, int secondPrice, int reason);
}
