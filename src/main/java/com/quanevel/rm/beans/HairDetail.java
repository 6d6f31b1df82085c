/*
 * Wraps a single Hair so it can be sent through a Parcel, leaving all field encoding to Hair's own
 * Parcelable code.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class HairDetail implements Parcelable {
    public Hair hair;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the contents, and writes a null
        // marker when hair is null.
        dest.writeParcelable(this.hair, flags);
    }

    public HairDetail() {
    }

    protected HairDetail(Parcel in) {
        // Hair's class loader lets the Parcel resolve that recorded class name; a null marker
        // reads back as null.
        this.hair = in.readParcelable(Hair.class.getClassLoader());
    }

    public static final Parcelable.Creator<HairDetail> CREATOR = new Parcelable.Creator<HairDetail>() {
        @Override
        public HairDetail createFromParcel(Parcel source) {
            return new HairDetail(source);
        }

        @Override
        public HairDetail[] newArray(int size) {
            return new HairDetail[size];
        }
    };

}
