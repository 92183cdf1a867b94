/*
 * Read-only hot-search entry, passed by SearchPresenter to showHotSearch.
 */
package com.ixnoro.browser.bean;

/**
 * 搜索热点
 */
public class SearchHotBean {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
