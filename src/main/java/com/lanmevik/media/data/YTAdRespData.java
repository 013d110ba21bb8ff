package com.lanmevik.media.data;

import java.util.List;

/**
 * The Panda server's app info response.
 */
public class YTAdRespData {
    public List<DataBean> data;

    public static class DataBean {
        public String storeUrl;
        public String sigMobAppId;
    }
}
