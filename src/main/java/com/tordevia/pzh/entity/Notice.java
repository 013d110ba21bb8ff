/*
 * Read-only holder of one notice; with no setters, its fields are set only by reflection. id is a
 * Long and may be null, while unset int fields are 0, which the codes above read as a carousel
 * notice of type travel.
 */
package com.tordevia.pzh.entity;

/**
 * 公告; toppingType 1 上卡片, 2 下卡片, 0 轮播; type 0 出行公告, 1 失物招领, 2 优惠券。
 */
public class Notice {
    private Long id;
    private String title;
    private String subTitle;
    private String modifyTime;
    private String headerImage;
    private int toppingType;
    private int type;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public int getToppingType() {
        return toppingType;
    }

    public int getType() {
        return type;
    }
}
