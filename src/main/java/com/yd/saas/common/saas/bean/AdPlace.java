package com.yd.saas.common.saas.bean;

import java.util.ArrayList;
import java.util.List;

/** One ad space's strategy from the config answer. */
public class AdPlace {
    public int all_time, cache_time, request_num, timeout, requestInterval, api_timeout, client_timeout, enhanceTarget;
    public String group_id, place_id, req_id, test_id, track_id;
    public boolean has_api_bid, server_verify, isOpenCache, isOpenQuickModel;
    public long cacheValidTime;
    public double floatingRatio;
    public List<Integer> advCacheabledList;
    public List<AdSource> ad_sources = new ArrayList<>(), bid_ad_sources = new ArrayList<>(),
            bottom_ad_sources = new ArrayList<>(), c2s_bid_ad_sources = new ArrayList<>();

    /** Whether the own API is asked for a bid before the waterfall. */
    public boolean isBidding() {
        return has_api_bid && !bid_ad_sources.isEmpty();
    }
}
