/*
 * A face entry with an id, a name, an image and an is_me flag, parcelled in declaration order. The
 * boolean is stored as a byte, 1 for true and 0 for false, and any non-zero byte is read back as
 * true. CREATOR passes the Parcel to the protected constructor to rebuild the instance.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Face implements Parcelable {
    public int face_id;
    public String face_name;
    public String face_image;
    public boolean is_me;

    public static final Creator<Face> CREATOR = new Creator<Face>() {
        @Override
        public Face createFromParcel(Parcel in) {
            return new Face(in);
        }

        @Override
        public Face[] newArray(int size) {
            return new Face[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.face_id);
        dest.writeString(this.face_name);
        dest.writeString(this.face_image);
        dest.writeByte(this.is_me ? (byte) 1 : (byte) 0);
    }

    public Face() {
    }

    protected Face(Parcel in) {
        this.face_id = in.readInt();
        this.face_name = in.readString();
        this.face_image = in.readString();
        this.is_me = in.readByte() != 0;
    }
}
