/*
 * Home page section header used as a multi-type list entry, whose view type is its own type field.
 */
package com.quanevel.rm.beans.beanv2;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeHeadData implements MultiItemEntity {


    /**
     * link : christmasTheme
     * name : 活动铺
     * type : 8
     * data : []
     */

    public String link;
    public String image;
    public String name;
    public int type;
    public List<HomeHeadItemBean> data;

    @Override
    public int getItemType() {
        return this.type;
    }

    /**
     * When both lists exist, equal means the same link, image, type and list size, so two sections
     * with 3 different items each still match. When both lists are null, only link and image are
     * compared. A null list against a non-null list never matches. Objects of any other class fall
     * back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HomeHeadData) {
            HomeHeadData o = (HomeHeadData) obj;
            List<HomeHeadItemBean> odata = o.data;
            if (odata != null && this.data != null) {
                boolean sameDataSize = odata.size() == this.data.size();
                return TextUtils.equals(link, o.link) && TextUtils.equals(image, o.image) && this.type == o.type && sameDataSize;
            } else if (odata == null && this.data == null) {
                return TextUtils.equals(link, o.link) && TextUtils.equals(image, o.image);
            } else if (odata != null || this.data != null) {
                return false;
            }
        }
        return super.equals(obj);
    }


}
