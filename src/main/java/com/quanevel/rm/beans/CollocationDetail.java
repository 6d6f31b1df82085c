/*
 * The full detail of a collocation: image, texts, size, favorite state, save count, tags, single
 * items, related recommendations and a Theme, all parcelable. writeToParcel writes fourteen values
 * and the Parcel constructor reads them back in the same order. That order differs from the order
 * in which the fields are declared; for example, theme_id is written before collocation_id.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CollocationDetail implements Parcelable {
    public int collocation_id;
    public int theme_id;
    public String big_image;
    public String info;
    public String long_info;
    public int width;
    public int height;
    public Theme addition;

    public static final Creator<CollocationDetail> CREATOR = new Creator<CollocationDetail>() {
        @Override
        public CollocationDetail createFromParcel(Parcel in) {
            return new CollocationDetail(in);
        }

        @Override
        public CollocationDetail[] newArray(int size) {
            return new CollocationDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // theme_id goes before collocation_id; since both are ints, reading them in the other
        // order would exchange them silently.
        parcel.writeInt(this.theme_id);
        parcel.writeInt(this.collocation_id);
        parcel.writeString(this.big_image);
        parcel.writeString(this.long_info);
        // The flag is stored as a byte, 1 or 0, and the reader treats any non-zero byte as true.
        parcel.writeByte(this.is_favorite ? (byte) 1 : (byte) 0);
        parcel.writeString(this.info);
        parcel.writeInt(this.saveCount);
        // Each typed list is written as a count followed by its elements, or as a null marker; the
        // constructor rebuilds tags, singleItems and relative with the Tag, Goods and
        // SingleGoodsRemmcond CREATORs.
        parcel.writeTypedList(this.tags);
        parcel.writeTypedList(this.singleItems);
        parcel.writeTypedList(this.relative);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        // addition is written together with its class name, so readParcelable can recreate it
        // through Theme's class loader, or return null if it was null.
        parcel.writeParcelable(this.addition, i);
        parcel.writeString(this.theme_desc);
    }

    public CollocationDetail() {
    }

    protected CollocationDetail(Parcel in) {
        this.theme_id = in.readInt();
        this.collocation_id = in.readInt();
        this.big_image = in.readString();
        this.long_info = in.readString();
        this.is_favorite = in.readByte() != 0;
        this.info = in.readString();
        this.saveCount = in.readInt();
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.singleItems = in.createTypedArrayList(Goods.CREATOR);
        this.relative = in.createTypedArrayList(SingleGoodsRemmcond.CREATOR);
        this.width = in.readInt();
        this.height = in.readInt();
        this.addition = in.readParcelable(Theme.class.getClassLoader());
        this.theme_desc = in.readString();
    }

    /**
     * These fields are declared after the constructors but are still part of the Parcel layout
     * above.
     */
    public boolean is_favorite;
    public int saveCount;
    public List<Tag> tags;
    public List<Goods> singleItems;
    public ArrayList<SingleGoodsRemmcond> relative;
    public String theme_desc;
}
