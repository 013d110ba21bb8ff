/*
 * An immutable pair of network id and slot id, made only through the two factories.
 */
package com.yd.saas.base.widget;

/** Which network and slot served the shown ad. */
public class AdInfo {
    public final int advId;
    public final String tagId;

    private AdInfo(int advId, String tagId) {
        this.advId = advId;
        this.tagId = tagId;
    }

    public static AdInfo create(int advId, String tagId) {
        return new AdInfo(advId, tagId);
    }

    /**
     * This is the placeholder when no ad is known: id 0 and an empty tag rather than null.
     */
    public static AdInfo createEmpty() {
        return new AdInfo(0, "");
    }
}
