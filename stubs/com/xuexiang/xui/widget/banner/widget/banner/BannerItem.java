// Stand-in for xuexiang XUI's BannerItem: one banner page's image URL and title.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    private String imgUrl;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public BannerItem setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BannerItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
