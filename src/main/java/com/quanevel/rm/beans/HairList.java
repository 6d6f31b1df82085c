/*
 * Carries a list of Hair objects across a Parcel as one typed list, with each element written and
 * rebuilt by Hair's own Parcelable code.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HairList implements Parcelable {
    public List<Hair> hairs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.hairs);
    }

    public HairList() {
    }

    protected HairList(Parcel in) {
        // createTypedArrayList returns an ArrayList, or null when the writer passed a null list.
        this.hairs = in.createTypedArrayList(Hair.CREATOR);
    }

    public static final Parcelable.Creator<HairList> CREATOR = new Parcelable.Creator<HairList>() {
        @Override
        public HairList createFromParcel(Parcel source) {
            return new HairList(source);
        }

        @Override
        public HairList[] newArray(int size) {
            return new HairList[size];
        }
    };
}
