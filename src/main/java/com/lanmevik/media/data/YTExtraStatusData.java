package com.lanmevik.media.data;

/**
 * The Panda server's extra status of a user.
 */
public class YTExtraStatusData {
    public Results results;

    public static class Results {
        /** 0: not blacklisted; any other code: blacklisted. */
        public int respCode;
    }
}
