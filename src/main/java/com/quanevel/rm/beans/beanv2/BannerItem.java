/*
 * Banner entry built from one image string, which it returns unchanged as its banner URL.
 */
package com.quanevel.rm.beans.beanv2;

import com.quanevel.commonview.enity.SimpleBannerInfo;

public class BannerItem extends SimpleBannerInfo {

    public String image;

    public BannerItem(String image) {
        this.image = image;
    }

    @Override
    public String getXBannerUrl() {
        return image;
    }
}
