package com.yd.saas.common.saas.bean;

/** An ad space to load ahead, with its ad position (see AdType.fromPosition). */
public class PreAdPlace {
    private final AdPlace adPlace;
    private final int position;

    public PreAdPlace(AdPlace adPlace, int position) {
        this.adPlace = adPlace;
        this.position = position;
    }

    public AdPlace getAdPlace() {
        return adPlace;
    }

    public int getPosition() {
        return position;
    }
}
