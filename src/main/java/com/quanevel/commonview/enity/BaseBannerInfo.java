/*
 * Contract for banner items: a title string plus a URL value typed as Object.
 */
package com.quanevel.commonview.enity;

public interface BaseBannerInfo {
    String getXBannerTitle();
    Object getXBannerUrl();
}
