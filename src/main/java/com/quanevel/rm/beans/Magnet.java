/*
 * Sends a magnet_id and a list of Piece objects through a Parcel, writing the int first and the
 * typed list second, and reading them back in that order.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Magnet implements Parcelable {
    public int magnet_id;
    public ArrayList<Piece> pieces;
    public Magnet() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.magnet_id);
        dest.writeTypedList(this.pieces);
    }

    protected Magnet(Parcel in) {
        this.magnet_id = in.readInt();
        // createTypedArrayList returns an ArrayList, which fits the declared type of pieces, or
        // null if null was written.
        this.pieces = in.createTypedArrayList(Piece.CREATOR);
    }

    public static final Creator<Magnet> CREATOR = new Creator<Magnet>() {
        @Override
        public Magnet createFromParcel(Parcel source) {
            return new Magnet(source);
        }

        @Override
        public Magnet[] newArray(int size) {
            return new Magnet[size];
        }
    };
}
