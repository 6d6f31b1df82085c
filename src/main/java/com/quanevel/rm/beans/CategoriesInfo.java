/*
 * Describes one category, with its name, image and id, together with its list of FilterInfo
 * filters, and moves it through an Android Parcel. The constructor reads the fields in
 * writeToParcel's order and hands each filter to FilterInfo.CREATOR, which in turn rebuilds that
 * filter's FilterItemsInfo entries.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoriesInfo implements Parcelable {
    public String name;
    public String cateimg;
    public int cate_id;
    public ArrayList<FilterInfo> filter;

    public static final Creator<CategoriesInfo> CREATOR = new Creator<CategoriesInfo>() {
        @Override
        public CategoriesInfo createFromParcel(Parcel in) {
            return new CategoriesInfo(in);
        }

        @Override
        public CategoriesInfo[] newArray(int size) {
            return new CategoriesInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.cateimg);
        dest.writeInt(this.cate_id);
        // The filter list goes last; a null list comes back as null after the round trip.
        dest.writeTypedList(this.filter);
    }

    public CategoriesInfo() {
    }

    protected CategoriesInfo(Parcel in) {
        this.name = in.readString();
        this.cateimg = in.readString();
        this.cate_id = in.readInt();
        this.filter = in.createTypedArrayList(FilterInfo.CREATOR);
    }
}
