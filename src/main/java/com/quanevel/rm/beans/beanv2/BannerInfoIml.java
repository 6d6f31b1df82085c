/*
 * Banner entry that holds one image address and returns that same string as its banner URL.
 */
package com.quanevel.rm.beans.beanv2;

import com.quanevel.commonview.enity.SimpleBannerInfo;

public class BannerInfoIml extends SimpleBannerInfo {

    public String img;

    public BannerInfoIml(String img) {
        this.img = img;
    }

    @Override
    public String getXBannerUrl() {
        return img;
    }
}
