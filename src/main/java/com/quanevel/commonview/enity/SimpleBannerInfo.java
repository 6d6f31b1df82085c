/*
 * Base for banner items with no title: getXBannerTitle always returns null, and subclasses supply
 * only getXBannerUrl.
 */
package com.quanevel.commonview.enity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
