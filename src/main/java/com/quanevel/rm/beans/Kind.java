/*
 * Sends kind_id and title, both strings, through a Parcel; the Parcel constructor must read them
 * in the same order writeToParcel writes them.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Kind implements Parcelable {
    public String kind_id;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kind_id);
        dest.writeString(this.title);
    }

    public Kind() {
    }

    protected Kind(Parcel in) {
        // Both values are strings, so swapping these two reads would silently exchange kind_id and
        // title instead of failing.
        this.kind_id = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Kind> CREATOR = new Parcelable.Creator<Kind>() {
        @Override
        public Kind createFromParcel(Parcel source) {
            return new Kind(source);
        }

        @Override
        public Kind[] newArray(int size) {
            return new Kind[size];
        }
    };
}
