/*
 * A hairstyle with an id, a title, a picture, a description, a like count, hot and liked flags and
 * a list of Face entries, parcelled in that order. writeToParcel and the Parcel constructor must
 * keep the same order, and the faces are rebuilt through Face.CREATOR.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Hair implements Parcelable {
    public int hair_id;
    public String title;
    public String picture;
    public String desc;
    public int like_count;
    public boolean is_hot;
    public boolean is_liked;
    public List<Face> faces;

    public static final Creator<Hair> CREATOR = new Creator<Hair>() {
        @Override
        public Hair createFromParcel(Parcel in) {
            return new Hair(in);
        }

        @Override
        public Hair[] newArray(int size) {
            return new Hair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.hair_id);
        parcel.writeString(this.title);
        parcel.writeString(this.picture);

        parcel.writeString(this.desc);
        parcel.writeInt(this.like_count);
        // Both flags are written as bytes, 1 or 0, with is_hot before is_liked; the reader turns
        // any non-zero byte into true, so swapping the two reads would swap the flags without any
        // error.
        parcel.writeByte(this.is_hot ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_liked ? (byte) 1 : (byte) 0);
        // Each Face is written by its own writeToParcel; a null faces list comes back as null.
        parcel.writeTypedList(this.faces);
    }

    public Hair() {
    }

    protected Hair(Parcel in) {
        this.hair_id = in.readInt();
        this.title = in.readString();
        this.picture = in.readString();
        this.desc = in.readString();
        this.like_count = in.readInt();
        this.is_hot = in.readByte() != 0;
        this.is_liked = in.readByte() != 0;
        this.faces = in.createTypedArrayList(Face.CREATOR);
    }
}
