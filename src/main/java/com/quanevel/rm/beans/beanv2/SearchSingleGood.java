/*
 * Search result product with an id, a cover, a name, a sales count and three prices kept as
 * strings, which can be sent through an Android Parcel.
 */
package com.quanevel.rm.beans.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSingleGood implements Parcelable {


    /**
     * id : 196
     * price : 119.00
     * vip_price : 100.00
     * coupon_price :  80
     * name : naruto 忍者 哆啦a梦
     * sales : 23
     */

    public int id;
    public String cover;
    /**
     * Prices are strings such as 119.00, so comparing them needs parsing first. Compared as
     * strings, 80 would sort after 119.00.
     */
    public String price;
    public String vip_price;
    public String coupon_price;
    public String name;
    public int sales;


    @Override
    public int describeContents() {
        return 0;
    }

    public SearchSingleGood() {
    }


    /**
     * Writes id, cover, price, vip_price, coupon_price, name, sales; the parcel constructor must
     * read in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.cover);
        dest.writeString(this.price);
        dest.writeString(this.vip_price);
        dest.writeString(this.coupon_price);
        dest.writeString(this.name);
        dest.writeInt(this.sales);
    }

    /**
     * Reading an int where a string was written shifts every later field, so keep this sequence
     * aligned with writeToParcel.
     */
    protected SearchSingleGood(Parcel in) {
        this.id = in.readInt();
        this.cover = in.readString();
        this.price = in.readString();
        this.vip_price = in.readString();
        this.coupon_price = in.readString();
        this.name = in.readString();
        this.sales = in.readInt();
    }

    public static final Creator<SearchSingleGood> CREATOR = new Creator<SearchSingleGood>() {
        @Override
        public SearchSingleGood createFromParcel(Parcel source) {
            return new SearchSingleGood(source);
        }

        @Override
        public SearchSingleGood[] newArray(int size) {
            return new SearchSingleGood[size];
        }
    };
}
