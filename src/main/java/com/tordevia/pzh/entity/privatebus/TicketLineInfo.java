/*
 * Describes one entry in the ticket list for reading only: a boxed Long id, the line name, and a
 * creation time kept as a raw string.
 */
package com.tordevia.pzh.entity.privatebus;

/**
 * 车票列表的一项。
 */
public class TicketLineInfo {
    private Long id;
    private String lineName;
    private String createTime;

    public Long getId() {
        return id;
    }

    public String getLineName() {
        return lineName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
