/*
 * Parcelable holder with no fields of its own, so passing it through a parcel carries no data.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item recommended with an outfit.
 */
public class SingleGoodsRemmcond implements Parcelable {

    public SingleGoodsRemmcond() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; the Parcel constructor reads nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected SingleGoodsRemmcond(Parcel in) {
    }

    /**
     * Lets a SingleGoodsRemmcond be rebuilt from a parcel, always as an empty object.
     */
    public static final Creator<SingleGoodsRemmcond> CREATOR = new Creator<SingleGoodsRemmcond>() {
        @Override
        public SingleGoodsRemmcond createFromParcel(Parcel source) {
            return new SingleGoodsRemmcond(source);
        }

        @Override
        public SingleGoodsRemmcond[] newArray(int size) {
            return new SingleGoodsRemmcond[size];
        }
    };
}
