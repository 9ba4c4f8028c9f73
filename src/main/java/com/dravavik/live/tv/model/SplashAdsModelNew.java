package com.dravavik.live.tv.model;

import java.util.List;

/**
 * The splash ads the server offers.
 */
public class SplashAdsModelNew {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String pic;
        private String link;
        private String uid;
        /** 0 opens nothing, 1 the link as a web page, 2 the anchor's room or page. */
        private int jump_mode;
        private int live_status;
        /** Seconds the ad shows; 0 for the default. */
        private int time;

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }

        public String getUid() {
            return uid;
        }

        public int getJump_mode() {
            return jump_mode;
        }

        public int getLive_status() {
            return live_status;
        }

        public int getTime() {
            return time;
        }
    }
}
