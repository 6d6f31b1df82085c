/*
 * Parcelable holder with no fields of its own.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The theme an outfit belongs to.
 */
public class Theme implements Parcelable {

    public Theme() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a Theme rebuilt from a parcel carries no data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel.
     */
    protected Theme(Parcel in) {
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
