/*
 * Holds one product with its prices, sales count, images and flags, and flattens it into an
 * Android Parcel field by field. CREATOR passes the Parcel to the protected constructor, which
 * reads the thirteen values in exactly the order writeToParcel wrote them. A new field has to be
 * added at the same position in both methods.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxGoods implements Parcelable {
    public int id;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品价格
     */
    public float price;
    /**
     * vip价格
     */
    public float vip_price;
    /**
     * 商品标签
     */
    public String tags;
    /**
     * 销量
     */
    public int sales;
    /**
     * 商品图片
     */
    public String cover;
    /**
     * 商品数量
     */
    public int nums;
    /**
     * 商品图标
     */
    public String flag;
    /**
     * 折扣价
     */
    public float coupon_price;
    /**
     * 全屏图
     */
    public String full_cover;
    /**
     * 0不是，1新增加
     */
    public int is_new;
    /**
     * 折扣率
     */
    public float rebate;

    /**
     * Android finds this static field by name to rebuild BoxGoods objects; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<BoxGoods> CREATOR = new Creator<BoxGoods>() {
        @Override
        public BoxGoods createFromParcel(Parcel in) {
            return new BoxGoods(in);
        }

        @Override
        public BoxGoods[] newArray(int size) {
            return new BoxGoods[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Prices and rebate go as floats and counts and is_new as ints, so a value such as is_new
        // = 1 survives unchanged; null strings come back as null.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeFloat(this.price);
        parcel.writeFloat(this.vip_price);
        parcel.writeString(this.tags);
        parcel.writeInt(this.sales);
        parcel.writeString(this.cover);
        parcel.writeInt(this.nums);
        parcel.writeString(this.flag);
        parcel.writeFloat(this.coupon_price);
        parcel.writeString(this.full_cover);
        parcel.writeInt(this.is_new);
        parcel.writeFloat(this.rebate);
    }

    public BoxGoods() {
    }

    /**
     * Reads follow writeToParcel's order exactly; swapping two float reads, for example price and
     * vip_price, would silently exchange their values because both have the same type.
     */
    protected BoxGoods(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readFloat();
        this.vip_price = in.readFloat();
        this.tags = in.readString();
        this.sales = in.readInt();
        this.cover = in.readString();
        this.nums = in.readInt();
        this.flag = in.readString();
        this.coupon_price = in.readFloat();
        this.full_cover = in.readString();
        this.is_new = in.readInt();
        this.rebate = in.readFloat();
    }
}
