package com.yd.saas.base.bidding;

import com.yd.saas.config.utils.LogcatUtil;

/**
 * C2S Bidding
 * <p>
 * C2SBiddingECPM ：C2S Bidding
 */
public interface C2SBiddingECPM {
    /**
     * get Ecpm
     *
     * @return Ecpm
     */
    int getC2SBiddingECPM();

    /**
     * Ecpm of an ad object, 0 if it is not a C2SBiddingECPM
     *
     * @param object ad object
     * @return Ecpm
     */
    static int getC2SBiddingECPM(Object object) {
        // Any other type, including null, only logs an error and yields 0. A result of 0 can
        // therefore mean either no price or a zero bid.
        if (object instanceof C2SBiddingECPM) {
            return ((C2SBiddingECPM) object).getC2SBiddingECPM();
        } else {
            LogcatUtil.e("YdSDK-" + C2SBiddingECPM.class.getSimpleName(), "C2S Bid Ad but ad Object is not C2SBiddingECPM"
                    + ", obj:" + (object == null ? "Object is null" : object.getClass().getSimpleName()));
        }

        return 0;
    }
}
