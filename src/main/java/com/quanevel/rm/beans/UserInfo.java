/*
 * Parcelable member profile; writeToParcel and the Parcel constructor handle the five fields in
 * one fixed order.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of a member: nickname, avatar (figureurl), gender, id and birthday.
 */
public class UserInfo implements Parcelable {
    public String nickname;
    public String figureurl;
    /**
     * Parcelled as an int.
     */
    public int gender;
    public int memberId;
    public String birthday;

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is nickname, figureurl, gender, memberId, birthday, and the Parcel constructor
        // must read in that same order.
        dest.writeString(this.nickname);
        dest.writeString(this.figureurl);
        dest.writeInt(this.gender);
        dest.writeInt(this.memberId);
        dest.writeString(this.birthday);
    }

    /**
     * Rebuilds the profile by reading the five values in the order they were written.
     */
    protected UserInfo(Parcel in) {
        this.nickname = in.readString();
        this.figureurl = in.readString();
        this.gender = in.readInt();
        this.memberId = in.readInt();
        this.birthday = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
