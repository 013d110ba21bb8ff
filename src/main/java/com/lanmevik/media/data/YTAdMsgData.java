package com.lanmevik.media.data;

/**
 * Ad configuration converted from the server's app info.
 */
public class YTAdMsgData {
    public AdAppData adAppData = new AdAppData();

    public static class AdAppData {
        /** App id of the WindMill mediation SDK. */
        public String sigMobAppId = "";
    }
}
