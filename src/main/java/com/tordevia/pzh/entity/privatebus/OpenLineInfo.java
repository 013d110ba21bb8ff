/*
 * Describes one opened line for reading only. The id is a boxed Long, so it can be null, and the
 * name and both stop names are plain strings.
 */
package com.tordevia.pzh.entity.privatebus;

/**
 * 开通的定制公交线路。
 */
public class OpenLineInfo {
    private Long id;
    private String name;
    private String startStation;
    private String endStation;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }
}
