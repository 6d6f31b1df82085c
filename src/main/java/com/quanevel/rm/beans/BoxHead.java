/*
 * Plain data holder parsed from the box page response, one list for each section.
 */
package com.quanevel.rm.beans;

import com.quanevel.commonview.enity.SimpleBannerInfo;

import java.util.ArrayList;

/**
 * Head of the box goods page: banners, styles, types and activities with their goods.
 */
public class BoxHead {
    public ArrayList<Banner> banners;
    public ArrayList<Style> styles;
    public ArrayList<Type> types;
    public ArrayList<Activity> activities;

    public static class Banner extends SimpleBannerInfo {
        public String cover;
        public String link;

        /**
         * The banner library loads its image from the value returned here, which is cover.
         */
        @Override
        public Object getXBannerUrl() {
            return cover;
        }
    }

    public static class Style {
        public int id;
        public String name;
        public String cover;
    }

    /**
     * Has no fields, so parsed type entries carry no data.
     */
    public static class Type {
    }

    public static class Activity {
        public int id;
        public String name;
        public ArrayList<BoxGoods> items;
    }
}
