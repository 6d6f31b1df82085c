/*
 * A named, typed filter holding a list of FilterItemsInfo options, parcelable so it can travel
 * inside CategoriesInfo and ConditionDetails. The two strings are written first and the item list
 * last, and the constructor reads them back in that order using FilterItemsInfo.CREATOR.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterInfo implements Parcelable {
    public String name;
    public String type;
    public List<FilterItemsInfo> items;

    public static final Creator<FilterInfo> CREATOR = new Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel in) {
            return new FilterInfo(in);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        // A null items list comes back as null.
        dest.writeTypedList(this.items);
    }

    public FilterInfo() {
    }

    protected FilterInfo(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.items = in.createTypedArrayList(FilterItemsInfo.CREATOR);
    }
}
