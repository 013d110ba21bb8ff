// Stand-in for the JgAds (dalnerio) ad SDK: the creative settings of an ad (accessor names as the
// SDK's template calls them). The placeholder ad has no interaction guide.
package com.dalnerio.ad.bean;

public class AdData {
    /** Interaction guide type; 0 = none. */
    public int s() {
        return 0;
    }

    /** Guide button shape. */
    public int t() {
        return 0;
    }

    /** Guide settings handed to the interaction view. */
    public Object A() {
        return null;
    }
}
