// Stand-in for the WindMill (ToBid) mediation SDK: information on a shown ad.
package com.windmill.sdk.models;

public class AdInfo {
    public final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }
}
