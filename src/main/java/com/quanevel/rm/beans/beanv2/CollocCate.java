/*
 * Category record with an id, a name and a cover that can be sent through an Android Parcel.
 */
package com.quanevel.rm.beans.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

public class CollocCate implements Parcelable {


    /**
     * id : 17
     * name : 洗护专享
     */

    public int id;
    public String name;
    public String cover;
    /**
     * Reads the fields in the order writeToParcel writes them: the int id, then name, then cover.
     * Changing one order without the other misaligns every later field.
     */
    protected CollocCate(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cover = in.readString();
    }

    public static final Creator<CollocCate> CREATOR = new Creator<CollocCate>() {
        @Override
        public CollocCate createFromParcel(Parcel in) {
            return new CollocCate(in);
        }

        @Override
        public CollocCate[] newArray(int size) {
            return new CollocCate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(cover);
    }
}
