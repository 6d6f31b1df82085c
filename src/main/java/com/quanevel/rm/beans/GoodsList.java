/*
 * Wraps a list of Goods so it can be passed as a single Parcelable. The only field is written with
 * writeTypedList, which calls each Goods.writeToParcel, and read back with Goods.CREATOR; a null
 * list stays null after the round trip.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsList implements Parcelable {
    public List<Goods> items;

    public static final Creator<GoodsList> CREATOR = new Creator<GoodsList>() {
        @Override
        public GoodsList createFromParcel(Parcel in) {
            return new GoodsList(in);
        }

        @Override
        public GoodsList[] newArray(int size) {
            return new GoodsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    public GoodsList() {
    }

    protected GoodsList(Parcel in) {
        this.items = in.createTypedArrayList(Goods.CREATOR);
    }
}
