/*
 * Mixin for native ad adapters. An implementer supplies a native handler through
 * loadNativeHandler. The default methods pass bidding results on to ads that implement
 * BiddingResult, and destroy a handler and an ad, skipping either one when it is null.
 */
package com.yd.saas.base.inner;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.feature.Optional;

public interface InnerNativeAdapter {
    MixNativeHandler loadNativeHandler();

    default void innerBiddingResult(NativeAd ad, boolean win, int bidPrice, int secPrice, int lossReason){
        if(ad == null){
            return;
        }
        // Ads that don't implement BiddingResult get no result and raise no error.
        if(ad instanceof BiddingResult){
            ((BiddingResult)ad).biddingResult(win, bidPrice, secPrice, lossReason);
        }

    }
    default void innerDestroy(MixNativeHandler nativeHandler, NativeAd nativeAD){
        Optional.ofNullable(nativeHandler).ifPresent(MixNativeHandler::destroy);
        Optional.ofNullable(nativeAD).ifPresent(NativeAd::destroy);
    }
}
