/*
 * Product record that can be sent through an Android Parcel and also acts as a multi-type list
 * entry with a fixed item type.
 */
package com.quanevel.rm.beans.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SingleGood implements Parcelable, MultiItemEntity {


    /**
     * id : 201
     * name : vx1
     * price : 10.00
     * sales : 3
     */

    public int id;
    public String name;
    public String cover;
    public String price;
    public int sales;
    public int likes;
    public String link;
    public String vip_price;
    public String coupon_price;

    public SingleGood() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine fields: id, name, cover, price, sales, likes, link, vip_price, coupon_price. The
     * parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeString(this.price);
        dest.writeInt(this.sales);
        dest.writeInt(this.likes);
        dest.writeString(this.link);
        dest.writeString(this.vip_price);
        dest.writeString(this.coupon_price);
    }

    /**
     * Swapping sales and likes on one side only would not fail, since both are ints, but it would
     * exchange their values.
     */
    protected SingleGood(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.cover = in.readString();
        this.price = in.readString();
        this.sales = in.readInt();
        this.likes = in.readInt();
        this.link = in.readString();
        this.vip_price = in.readString();
        this.coupon_price = in.readString();
    }

    public static final Creator<SingleGood> CREATOR = new Creator<SingleGood>() {
        @Override
        public SingleGood createFromParcel(Parcel source) {
            return new SingleGood(source);
        }

        @Override
        public SingleGood[] newArray(int size) {
            return new SingleGood[size];
        }
    };

    /**
     * Always returns 90 whatever the fields hold, so every instance takes the same view type in a
     * multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 90;
    }
}
