/*
 * A collocation with an id, an image, text, a type and a size, with a Parcel round trip covering
 * only those first six fields. writeToParcel and the Parcel constructor handle collocation_id,
 * big_image, info, collocation_type, width and height in that order. The fields declared after the
 * constructors, theme_id through relative, are neither written nor read, so an instance rebuilt
 * from a Parcel has them at their defaults of 0, false or null.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Collocation implements Parcelable {
    public int collocation_id;
    public String big_image;
    public String info;
    public String collocation_type;
    public int width;
    public int height;

    public static final Creator<Collocation> CREATOR = new Creator<Collocation>() {
        @Override
        public Collocation createFromParcel(Parcel in) {
            return new Collocation(in);
        }

        @Override
        public Collocation[] newArray(int size) {
            return new Collocation[size];
        }
    };

    @Override
    public int describeContents() {
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.collocation_id);
        dest.writeString(this.big_image);
        dest.writeString(this.info);
        dest.writeString(this.collocation_type);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public Collocation() {
    }

    /**
     * Sets only the id; every other field keeps its default value until it is assigned.
     */
    public Collocation(int collocation_id) {
        this.collocation_id = collocation_id;
    }

    /**
     * Reads the six values in the order writeToParcel wrote them; width and height are both ints,
     * so reading them the other way round would swap them without any error.
     */
    protected Collocation(Parcel in) {
        this.collocation_id = in.readInt();
        this.big_image = in.readString();
        this.info = in.readString();
        this.collocation_type = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public int theme_id;
    public boolean is_favorite;
    public int saveCount;
    public String long_info;
    public String theme_desc;
    public Theme addition;
    public List<Goods> singleItems;
    public List<Tag> tags;
    public ArrayList<Goods> relative;


}
