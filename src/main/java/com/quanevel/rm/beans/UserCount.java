/*
 * Plain holder for the mine page counters, the download flag and the banners.
 */
package com.quanevel.rm.beans;

import com.quanevel.commonview.enity.SimpleBannerInfo;

import java.util.List;

/**
 * Counters of the mine page (collections, history, coupons), the download flag (1 = show) and its banners.
 */
public class UserCount {
    public int like;
    public int browse;
    public int coupon;
    public int download;
    public List<Banner> banners;

    /**
     * Banner item whose image doubles as the URL the banner library loads.
     */
    public static class Banner extends SimpleBannerInfo {
        public String image;
        public String link;

        @Override
        public Object getXBannerUrl() {
            // Returns image, the value the banner view loads.
            return image;
        }
    }
}
