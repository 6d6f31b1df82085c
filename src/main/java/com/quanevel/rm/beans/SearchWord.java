/*
 * Parcelable holder for a search word and its count; the count field is named conut.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A suggested search word and how often it was searched.
 */
public class SearchWord implements Parcelable {
    public String name;
    /**
     * Written to the parcel as an int right after name.
     */
    public int conut;

    public SearchWord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.conut);
    }

    /**
     * Reads name, then conut, the same order writeToParcel uses.
     */
    protected SearchWord(Parcel in) {
        this.name = in.readString();
        this.conut = in.readInt();
    }

    public static final Creator<SearchWord> CREATOR = new Creator<SearchWord>() {
        @Override
        public SearchWord createFromParcel(Parcel source) {
            return new SearchWord(source);
        }

        @Override
        public SearchWord[] newArray(int size) {
            return new SearchWord[size];
        }
    };
}
