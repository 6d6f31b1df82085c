/*
 * Wraps one list of Cate values so it can travel through a Parcel: writeToParcel emits it as a
 * single typed list, and the Parcel constructor reads it back from that same slot.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HairCate implements Parcelable {
    public List<Cate> cates;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.cates);
    }

    public HairCate() {
    }

    protected HairCate(Parcel in) {
        // A list written as null is stored as a null marker, so it comes back null rather than
        // empty.
        this.cates = in.createTypedArrayList(Cate.CREATOR);
    }

    public static final Creator<HairCate> CREATOR = new Creator<HairCate>() {
        @Override
        public HairCate createFromParcel(Parcel source) {
            return new HairCate(source);
        }

        @Override
        public HairCate[] newArray(int size) {
            return new HairCate[size];
        }
    };

    
}
