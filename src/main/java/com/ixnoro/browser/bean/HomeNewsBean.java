/*
 * Read-only news row with no setters. HomePagePresenter adds these after the search box, shortcut
 * and live rows on page 1, and appends them alone on later pages.
 */
package com.ixnoro.browser.bean;

/**
 * 首页资讯
 */
public class HomeNewsBean {

    private String title;
    private String source;
    private String addtime;
    private String icon;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
