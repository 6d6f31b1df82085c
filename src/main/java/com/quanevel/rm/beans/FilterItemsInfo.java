/*
 * One filter option: an int attribute id with its display name, parcelled as an int followed by a
 * string. The Parcel constructor reads the same two values in the same order. FilterInfo rebuilds
 * its items through this CREATOR, so changing this layout changes what every enclosing filter list
 * reads.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterItemsInfo implements Parcelable {
    public int attributeID;
    public String attributeName;

    public static final Creator<FilterItemsInfo> CREATOR = new Creator<FilterItemsInfo>() {
        @Override
        public FilterItemsInfo createFromParcel(Parcel in) {
            return new FilterItemsInfo(in);
        }

        @Override
        public FilterItemsInfo[] newArray(int size) {
            return new FilterItemsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attributeID);
        dest.writeString(this.attributeName);
    }

    public FilterItemsInfo() {
    }

    protected FilterItemsInfo(Parcel in) {
        this.attributeID = in.readInt();
        this.attributeName = in.readString();
    }
}
