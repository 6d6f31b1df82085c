/*
 * Parcelable holder with no fields of its own.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A piece of a magnet.
 */
public class Piece implements Parcelable {

    public Piece() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcel round trip always gives an empty Piece.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel.
     */
    protected Piece(Parcel in) {
    }

    public static final Creator<Piece> CREATOR = new Creator<Piece>() {
        @Override
        public Piece createFromParcel(Parcel source) {
            return new Piece(source);
        }

        @Override
        public Piece[] newArray(int size) {
            return new Piece[size];
        }
    };
}
