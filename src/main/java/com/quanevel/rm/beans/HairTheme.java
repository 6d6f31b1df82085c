/*
 * Flattens six public fields into a Parcel and restores them. The Parcel constructor reads them in
 * exactly the order writeToParcel writes them, because a Parcel is positional and any mismatch
 * shifts every later value.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class HairTheme implements Parcelable {
    public int hair_theme_id;
    public String title;
    public String cover;
    public boolean is_unlocked;
    public int unlock_mode;
    public String link;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hair_theme_id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        // is_unlocked is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.is_unlocked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unlock_mode);
        dest.writeString(this.link);
    }

    public HairTheme() {
    }

    protected HairTheme(Parcel in) {
        this.hair_theme_id = in.readInt();
        this.title = in.readString();
        this.cover = in.readString();
        // Any non-zero byte reads back as true, which matches the 1/0 encoding used when writing.
        this.is_unlocked = in.readByte() != 0;
        this.unlock_mode = in.readInt();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<HairTheme> CREATOR = new Parcelable.Creator<HairTheme>() {
        @Override
        public HairTheme createFromParcel(Parcel source) {
            return new HairTheme(source);
        }

        @Override
        public HairTheme[] newArray(int size) {
            return new HairTheme[size];
        }
    };
}
