/*
 * One day of matches as returned by the lives request. Both presenters flatten these into
 * LivesDetailBean rows: LivesPresenter inserts a header row per day, and NewLivesPresenter copies
 * the day into each match.
 */
package com.ixnoro.browser.bean;

import java.util.List;

/**
 * 直播数据: one day and its matches.
 */
public class LivesBean {

    private String day;
    private List<LivesDetailBean> list;

    public String getDay() {
        return day;
    }

    public List<LivesDetailBean> getList() {
        return list;
    }

    /**
     * 直播比赛. The server sends no day with a match; the presenters set it.
     */
    public static class LivesDetailBean {
        private String day;
        private String time;
        private String name;
        private String status;
        private String league;
        private String link;

        public String getDay() {
            return day;
        }

        /**
         * The only setter here, used by the presenters to attach the day after parsing.
         */
        public void setDay(String day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getLeague() {
            return league;
        }

        public String getLink() {
            return link;
        }
    }
}
