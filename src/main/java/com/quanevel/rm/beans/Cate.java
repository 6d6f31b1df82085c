/*
 * A category node with an id, a name, an icon and child categories in sub, parcelable as a whole
 * tree. writeTypedList on sub calls each child's writeToParcel, and the Parcel constructor
 * rebuilds the children with Cate.CREATOR, so nesting of any depth is written and read
 * recursively.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Cate implements Parcelable {
    public int cate_id;
    public String name;
    public String icon;
    public ArrayList<Cate> sub;

    public static final Creator<Cate> CREATOR = new Creator<Cate>() {
        @Override
        public Cate createFromParcel(Parcel in) {
            return new Cate(in);
        }

        @Override
        public Cate[] newArray(int size) {
            return new Cate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.cate_id);
        parcel.writeString(this.name);
        parcel.writeString(this.icon);
        // A null sub comes back as null, not as an empty list.
        parcel.writeTypedList(this.sub);
    }

    public Cate() {
    }

    protected Cate(Parcel in) {
        this.cate_id = in.readInt();
        this.name = in.readString();
        this.icon = in.readString();
        this.sub = in.createTypedArrayList(Cate.CREATOR);
    }
}
