package com.dravavik.live.tv.model.bean;

import java.util.List;

/** An ad of a list: its position id and materials, each with its image, link and monitor URLs. */
public class AdsBean {
    private int posid;
    private List<MaterialBean> material;

    public int getPosid() {
        return posid;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public static class MaterialBean {
        private String src;
        private String ln;
        /** Which feed section the ad follows (0: the list's fourth row). */
        private int adsIndex;
        private List<MonitorBean> monitors;
        /** Set once its "start" monitors have been reported. */
        private transient boolean show;

        public String getSrc() {
            return src;
        }

        public String getLn() {
            return ln;
        }

        public int getAdsIndex() {
            return adsIndex;
        }

        public List<MonitorBean> getMonitors() {
            return monitors;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /** A URL requested when the ad shows ("start") or is tapped ("click"). */
    public static class MonitorBean {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
