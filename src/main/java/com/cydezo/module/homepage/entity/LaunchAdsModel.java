/*
 * Holds the launch ads, each with materials whose src names a file to fetch ahead of time. Nothing
 * here sets the lists, so any list not filled in is null.
 */
package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * The launch ads to prefetch: each with its materials' files.
 */
public class LaunchAdsModel {
    private List<Ad> adsList;

    public List<Ad> getAdsList() {
        return adsList;
    }

    public static class Ad {
        private List<Material> material;

        public List<Material> getMaterial() {
            return material;
        }
    }

    public static class Material {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
