/*
 * Groups a list of BeautyPhoto items under one date, held as separate year, month and day strings,
 * so the group can be passed through an Android Parcel. writeToParcel writes the three strings and
 * then the list, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must always change together.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BeautyPhotoDateList implements Parcelable {
    public String year;
    public String month;
    public String day;
    public List<BeautyPhoto> contents;

    public static final Creator<BeautyPhotoDateList> CREATOR = new Creator<BeautyPhotoDateList>() {
        @Override
        public BeautyPhotoDateList createFromParcel(Parcel in) {
            return new BeautyPhotoDateList(in);
        }

        @Override
        public BeautyPhotoDateList[] newArray(int size) {
            return new BeautyPhotoDateList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.year);
        parcel.writeString(this.month);
        parcel.writeString(this.day);
        // Each photo is written by its own writeToParcel; a null list is written as a marker and
        // comes back as null rather than an empty list.
        parcel.writeTypedList(this.contents);
    }

    public BeautyPhotoDateList() {
    }

    protected BeautyPhotoDateList(Parcel in) {
        this.year = in.readString();
        this.month = in.readString();
        this.day = in.readString();
        this.contents = in.createTypedArrayList(BeautyPhoto.CREATOR);
    }
}
