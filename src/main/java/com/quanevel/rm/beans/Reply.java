/*
 * Parcelable reply holder. The three text fields are private so they are read through getters that
 * turn null into an empty string, while the parcel code writes and reads the raw values.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply to a comment. Null text fields read as "" through the getters.
 */
public class Reply implements Parcelable {
    public int member_id;
    /**
     * Private so callers read it through getNick_name, which never returns null.
     */
    private String nick_name;
    private String info;
    public String add_time;
    public int to_member_id;
    private String to_nick_name;

    public String getNick_name() {
        // Gives "" when the field was missing, so a caller can use the result directly as text.
        return nick_name == null ? "" : nick_name;
    }

    public String getInfo() {
        return info == null ? "" : info;
    }

    public String getTo_nick_name() {
        return to_nick_name == null ? "" : to_nick_name;
    }

    public Reply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.member_id);
        // Raw fields are written, so a null stays null after a round trip, and the getters still
        // give "".
        dest.writeString(this.nick_name);
        dest.writeString(this.info);
        dest.writeString(this.add_time);
        dest.writeInt(this.to_member_id);
        dest.writeString(this.to_nick_name);
    }

    /**
     * Reads in exactly the order writeToParcel writes; the two must change together.
     */
    protected Reply(Parcel in) {
        this.member_id = in.readInt();
        this.nick_name = in.readString();
        this.info = in.readString();
        this.add_time = in.readString();
        this.to_member_id = in.readInt();
        this.to_nick_name = in.readString();
    }

    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel source) {
            return new Reply(source);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
