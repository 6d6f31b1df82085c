/*
 * Parcelable holder with no fields of its own.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of an outfit.
 */
public class Tag implements Parcelable {

    public Tag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so any Tag read back from a parcel is empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel.
     */
    protected Tag(Parcel in) {
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
