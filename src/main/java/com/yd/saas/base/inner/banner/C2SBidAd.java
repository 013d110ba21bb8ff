package com.yd.saas.base.inner.banner;

/**
 * C2S bidding anchor
 */
public interface C2SBidAd {
    /**
     * C2S bidding result
     * @param isWin the bidding win
     * @param price price
     * @param secPrice second price
     * @param reason loss reason
     */
    void biddingResult(boolean isWin, int price, int secPrice, int reason);

}
