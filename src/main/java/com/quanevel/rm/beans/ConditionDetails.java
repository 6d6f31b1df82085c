/*
 * Bundles a class id and a name with a list of CategoriesInfo, a list of FilterInfo and an image,
 * and carries the whole tree through an Android Parcel. writeToParcel writes the five values in
 * order, and the Parcel constructor reads them in the same order. Each list element is handed to
 * its own class's CREATOR, which in turn reads nested lists such as each category's filters.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConditionDetails implements Parcelable {
    public int classID;
    public String name;
    public ArrayList<CategoriesInfo> categories;
    public ArrayList<FilterInfo> filter;
    public String image;

    public static final Creator<ConditionDetails> CREATOR = new Creator<ConditionDetails>() {
        @Override
        public ConditionDetails createFromParcel(Parcel in) {
            return new ConditionDetails(in);
        }

        @Override
        public ConditionDetails[] newArray(int size) {
            return new ConditionDetails[size];
        }
    };

    public ConditionDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classID);
        dest.writeString(this.name);
        // categories must be read before filter; both are typed lists, so the reader relies only
        // on position to tell them apart.
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.filter);
        dest.writeString(this.image);
    }

    protected ConditionDetails(Parcel in) {
        this.classID = in.readInt();
        this.name = in.readString();
        this.categories = in.createTypedArrayList(CategoriesInfo.CREATOR);
        this.filter = in.createTypedArrayList(FilterInfo.CREATOR);
        this.image = in.readString();
    }
}
