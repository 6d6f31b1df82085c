/*
 * Home banner item carrying an image, a link, geometry, a time window and price strings. It can
 * act as a banner entry and can be sent through an Android Parcel. getXBannerUrl hands the image
 * field to the banner. The parcel constructor rebuilds the object from the stream that
 * writeToParcel produces.
 */
package com.quanevel.rm.beans.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevel.commonview.enity.SimpleBannerInfo;

public class HomeHeadItemBean extends SimpleBannerInfo implements Parcelable {

    /**
     * name :
     * link : item:386
     */

    public String name;
    public String image;
    public String link;
    public int width;
    public int height;
    public int x;
    public int y;
    public String start_time;
    public String end_time;
    public int site;
    public String seckill_price;
    public String coupon_price;
    public String cover;
    public String desc;
    public String title;

    /**
     * The banner shows image, not cover; the two fields are set independently.
     */
    @Override
    public String getXBannerUrl() {
        return this.image;
    }

    /**
     * Writes fifteen fields in a fixed order, with strings and ints interleaved exactly as the
     * constructor below reads them. Adding a field means appending it at the same position in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.link);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeInt(this.site);
        dest.writeString(this.seckill_price);
        dest.writeString(this.coupon_price);
        dest.writeString(this.cover);
        dest.writeString(this.desc);
        dest.writeString(this.title);
    }

    /**
     * Must read in the same order as writeToParcel. Reading an int where a string was written
     * shifts every later field; for example, reading site before end_time would garble both.
     */
    protected HomeHeadItemBean(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.link = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.x = in.readInt();
        this.y = in.readInt();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.site = in.readInt();
        this.seckill_price = in.readString();
        this.coupon_price = in.readString();
        this.cover = in.readString();
        this.desc = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeHeadItemBean> CREATOR = new Parcelable.Creator<HomeHeadItemBean>() {
        @Override
        public HomeHeadItemBean createFromParcel(Parcel source) {
            return new HomeHeadItemBean(source);
        }

        @Override
        public HomeHeadItemBean[] newArray(int size) {
            return new HomeHeadItemBean[size];
        }
    };
}
