/*
 * Holds a title and link pair that HistoryRecorder stores as JSON and HistoryPresenter pages out;
 * both are set once in the constructor.
 */
package com.ixnoro.browser.bean;

/**
 * 历史记录: a page reached in the web view.
 */
public class HistoryBean {

    private String title;
    private String link;

    public HistoryBean(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
