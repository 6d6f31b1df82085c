/*
 * One product as shown in lists: ids, a picture, a title, prices as strings, type codes, a
 * purchase link, favorite state and an optional CampaignKind. writeToParcel writes seventeen
 * values and the Parcel constructor reads them in the same order, including the five fields
 * declared after the constructor. GoodsList, ChoiceKind and CollocationDetail rebuild their lists
 * of Goods through this CREATOR.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Goods implements Parcelable {
    public int item_id;
    public String num_iid;
    public String open_iid;
    public String pic_url;
    public String title;
    public String intro;
    public String price;
    public String coupon_price;
    public String description;
    public int icon_type;
    public int productType;
    public String purchaseLink;

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.item_id);
        dest.writeString(this.num_iid);
        dest.writeString(this.open_iid);
        dest.writeString(this.pic_url);
        dest.writeString(this.title);
        dest.writeString(this.intro);
        // Prices are kept as strings, so they pass through writeString unchanged and no float
        // rounding happens in the round trip.
        dest.writeString(this.price);
        dest.writeString(this.coupon_price);
        dest.writeString(this.description);
        dest.writeInt(this.icon_type);
        dest.writeInt(this.productType);
        dest.writeString(this.purchaseLink);
        // The flag is written as a byte, 1 or 0; the reader turns any non-zero byte into true.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.saveCount);
        dest.writeString(this.isv_code);
        // The nested campaign is written with its class name and the given flags; readParcelable
        // recreates it with CampaignKind's class loader, or yields null if none was set.
        dest.writeParcelable(this.campaignKind, flags);
        dest.writeString(this.taeItemId);
    }

    public Goods() {
    }

    protected Goods(Parcel in) {
        this.item_id = in.readInt();
        this.num_iid = in.readString();
        this.open_iid = in.readString();
        this.pic_url = in.readString();
        this.title = in.readString();
        this.intro = in.readString();
        this.price = in.readString();
        this.coupon_price = in.readString();
        this.description = in.readString();
        this.icon_type = in.readInt();
        this.productType = in.readInt();
        this.purchaseLink = in.readString();
        this.isFavorite = in.readByte() != 0;
        this.saveCount = in.readInt();
        this.isv_code = in.readString();
        this.campaignKind = in.readParcelable(CampaignKind.class.getClassLoader());
        this.taeItemId = in.readString();
    }

    /**
     * These five fields come after the constructors in the source but sit at the end of the Parcel
     * layout, after purchaseLink.
     */
    public boolean isFavorite;
    public int saveCount;
    public String isv_code;
    public CampaignKind campaignKind;
    public String taeItemId;
}
