/*
 * Home data grouped as the search-engine URL, shortcut links, live matches and a notice.
 * HomePagePresenter stores the URL, posts the notice as an event, and lays the shortcut and live
 * rows out between the search box and the news. Only NoticeBean is Parcelable, so it alone can
 * travel in an Intent or saved state.
 */
package com.ixnoro.browser.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页数据: search-engine URL, shortcut apps, live matches and an optional notice.
 */
public class HomePageBean {

    private String searchUrl;
    /**
     * May be null; HomePagePresenter then adds no shortcut rows.
     */
    private List<WitappBean> witapp;
    private List<LiveBean> live;
    /**
     * May be null; HomePagePresenter posts its event only when a notice is present.
     */
    private NoticeBean notice;

    public String getSearchUrl() {
        return searchUrl;
    }

    public List<WitappBean> getWitapp() {
        return witapp;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    /**
     * 常用网址
     */
    public static class WitappBean {
        private String title;
        private String icon;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * 直播比赛
     */
    public static class LiveBean {
        private String match;
        private String league;
        private String link;

        public String getMatch() {
            return match;
        }

        public String getLeague() {
            return league;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * 公告, handed to AdvertActivity in an Intent and kept in its saved state.
     */
    public static class NoticeBean implements Parcelable {
        private String msgid;
        private String title;
        private String content;
        private String btn;
        private String link;

        /**
         * Declared because adding the Parcel constructor removes the implicit no-argument one.
         */
        public NoticeBean() {
        }

        /**
         * Reads the five strings in the order writeToParcel wrote them. A change to one order must
         * be made in the other, or fields land in the wrong place.
         */
        protected NoticeBean(Parcel in) {
            msgid = in.readString();
            title = in.readString();
            content = in.readString();
            btn = in.readString();
            link = in.readString();
        }

        /**
         * The Parcelable framework reads this static field to rebuild beans, and arrays of them,
         * from a Parcel.
         */
        public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
            @Override
            public NoticeBean createFromParcel(Parcel in) {
                return new NoticeBean(in);
            }

            @Override
            public NoticeBean[] newArray(int size) {
                return new NoticeBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because the bean holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads them.
            dest.writeString(msgid);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(btn);
            dest.writeString(link);
        }

        public String getMsgid() {
            return msgid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBtn() {
            return btn;
        }

        public String getLink() {
            return link;
        }
    }
}
