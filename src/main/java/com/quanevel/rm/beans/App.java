/*
 * Data holder with public fields that can travel between Android components as a Parcelable.
 * writeToParcel writes every field in declaration order, and the Parcel constructor, called
 * through CREATOR, reads them back in that same order. The two sequences must stay in step,
 * because Parcel values carry no names and one mismatch shifts every later field. describeContents
 * returns 0 because no file descriptors are written.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class App implements Parcelable {
    public String exist_update;
    public String version;
    public int code;
    public String size;
    public String url;
    public String description;
    public long time;
    public String shanping_url;
    public String shan_image_url;
    public int image_type;
    public String name;

    public App() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.exist_update);
        dest.writeString(this.version);
        dest.writeInt(this.code);
        dest.writeString(this.size);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeLong(this.time);
        dest.writeString(this.shanping_url);
        dest.writeString(this.shan_image_url);
        dest.writeInt(this.image_type);
        dest.writeString(this.name);
    }

    protected App(Parcel in) {
        this.exist_update = in.readString();
        this.version = in.readString();
        this.code = in.readInt();
        this.size = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.time = in.readLong();
        this.shanping_url = in.readString();
        this.shan_image_url = in.readString();
        this.image_type = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild App objects and arrays when unparcelling.
     */
    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel source) {
            return new App(source);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };
}
