/*
 * Read-only row of the recommended-apps list. RecommendAppPresenter hands these to its view as one
 * unpaged list.
 */
package com.ixnoro.browser.bean;

/**
 * 推荐应用
 */
public class RecommendAppBean {

    private String title;
    private String subtitle;
    private String icon;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
