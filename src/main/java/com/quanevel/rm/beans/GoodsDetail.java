/*
 * Full detail of one product: titles, images, ids, prices and discount as strings, an item type, a
 * favorite flag held as an int, and a list of NameValue entries, all carried through an Android
 * Parcel. writeToParcel writes the sixteen fields in declaration order, and the Parcel constructor
 * reads them back in that order, with NameValue.CREATOR rebuilding the seo_desc list.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetail implements Parcelable {
    public int item_id;
    public String title;
    public String pic_url;
    public String pic_urls;
    /**
     * Although marked deprecated, num_iid still has its own slot in the Parcel, between pic_urls
     * and num_iid_v4; removing it means removing both its write and its read.
     */
    @Deprecated
    public String num_iid;
    public String num_iid_v4;
    public String coupon_price;
    public String purchaseLink;
    public int item_type;
    public String open_iid;
    public String price;
    public String zhekou;
    /**
     * Unlike the boolean in Goods, isFavorite here is an int and is parcelled with writeInt and
     * readInt, so any value, not just 0 or 1, round-trips unchanged.
     */
    public int isFavorite;
    public String item_description;
    public String activityIcon;
    public List<NameValue> seo_desc;

    public static final Creator<GoodsDetail> CREATOR = new Creator<GoodsDetail>() {
        @Override
        public GoodsDetail createFromParcel(Parcel in) {
            return new GoodsDetail(in);
        }

        @Override
        public GoodsDetail[] newArray(int size) {
            return new GoodsDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.item_id);
        parcel.writeString(this.title);
        parcel.writeString(this.pic_url);
        parcel.writeString(this.pic_urls);
        parcel.writeString(this.num_iid);
        parcel.writeString(this.num_iid_v4);
        parcel.writeString(this.coupon_price);
        parcel.writeString(this.purchaseLink);
        parcel.writeInt(this.item_type);
        parcel.writeString(this.open_iid);
        parcel.writeString(this.price);
        parcel.writeString(this.zhekou);
        parcel.writeInt(this.isFavorite);
        parcel.writeString(this.item_description);
        parcel.writeString(this.activityIcon);
        // The list goes last; a null seo_desc comes back as null.
        parcel.writeTypedList(this.seo_desc);
    }

    public GoodsDetail() {
    }

    /**
     * Reads in writeToParcel's order; most neighbors are strings, so a misplaced read would shift
     * text between fields instead of failing.
     */
    protected GoodsDetail(Parcel in) {
        this.item_id = in.readInt();
        this.title = in.readString();
        this.pic_url = in.readString();
        this.pic_urls = in.readString();
        this.num_iid = in.readString();
        this.num_iid_v4 = in.readString();
        this.coupon_price = in.readString();
        this.purchaseLink = in.readString();
        this.item_type = in.readInt();
        this.open_iid = in.readString();
        this.price = in.readString();
        this.zhekou = in.readString();
        this.isFavorite = in.readInt();
        this.item_description = in.readString();
        this.activityIcon = in.readString();
        this.seo_desc = in.createTypedArrayList(NameValue.CREATOR);
    }
}
