/*
 * Carries one string field, points, through a Parcel: writeToParcel writes it and the Parcel
 * constructor reads it back, null included.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Integral implements Parcelable {
    public String points;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.points);
    }

    public Integral() {
    }

    protected Integral(Parcel in) {
        // readString returns null when null was written, so an unset points survives a round trip.
        this.points = in.readString();
    }

    public static final Parcelable.Creator<Integral> CREATOR = new Parcelable.Creator<Integral>() {
        @Override
        public Integral createFromParcel(Parcel source) {
            return new Integral(source);
        }

        @Override
        public Integral[] newArray(int size) {
            return new Integral[size];
        }
    };
}
