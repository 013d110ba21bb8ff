/*
 * Wraps the notice list from a getNotice reply; the getter hands back the stored list as it is.
 */
package com.tordevia.pzh.entity;

import java.util.List;

/**
 * getNotice 的返回内容。
 */
public class NoticeRequest {
    private List<Notice> noticeVOList;

    public List<Notice> getNoticeVOList() {
        return noticeVOList;
    }
}
