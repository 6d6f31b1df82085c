/*
 * Parcelable record of a photo item that mixes ints, one boolean, several strings and a list of
 * UserInfo. It has three constructors: an empty one, one that sets only haokanme_id, and the
 * Parcel one used by CREATOR. writeToParcel and the Parcel constructor handle the fields in the
 * same fixed order, which must be kept, because a Parcel is read by position. The boolean is
 * stored as a byte, and the list is rebuilt with UserInfo.CREATOR.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 美照item
 */

public class BeautyPhoto implements Parcelable {
    public int haokanme_id;
    public int type;
    public int like_count;
    public boolean have_zan;
    public String image;
    public String nick_name;
    public String create_time;
    public int member_id;
    public String head_pic;
    public String comment;
    public String admin_review;
    public String admin_head_pic;
    public String admin_create_time;
    public String admin_nick_name;
    public List<UserInfo> likeMembers;

    public BeautyPhoto() {
    }
    /**
     * Only haokanme_id is set; every other field keeps its Java default of 0, false or null.
     */
    public BeautyPhoto(int haokanme_id) {
        this.haokanme_id = haokanme_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.haokanme_id);
        dest.writeInt(this.type);
        dest.writeInt(this.like_count);
        // The boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.have_zan ? (byte) 1 : (byte) 0);
        dest.writeString(this.image);
        dest.writeString(this.nick_name);
        dest.writeString(this.create_time);
        dest.writeInt(this.member_id);
        dest.writeString(this.head_pic);
        dest.writeString(this.comment);
        dest.writeString(this.admin_review);
        dest.writeString(this.admin_head_pic);
        dest.writeString(this.admin_create_time);
        dest.writeString(this.admin_nick_name);
        dest.writeTypedList(this.likeMembers);
    }

    protected BeautyPhoto(Parcel in) {
        this.haokanme_id = in.readInt();
        this.type = in.readInt();
        this.like_count = in.readInt();
        this.have_zan = in.readByte() != 0;
        this.image = in.readString();
        this.nick_name = in.readString();
        this.create_time = in.readString();
        this.member_id = in.readInt();
        this.head_pic = in.readString();
        this.comment = in.readString();
        this.admin_review = in.readString();
        this.admin_head_pic = in.readString();
        this.admin_create_time = in.readString();
        this.admin_nick_name = in.readString();
        // Rebuilt through UserInfo.CREATOR; a list written as null comes back null.
        this.likeMembers = in.createTypedArrayList(UserInfo.CREATOR);
    }

    public static final Parcelable.Creator<BeautyPhoto> CREATOR = new Parcelable.Creator<BeautyPhoto>() {
        @Override
        public BeautyPhoto createFromParcel(Parcel source) {
            return new BeautyPhoto(source);
        }

        @Override
        public BeautyPhoto[] newArray(int size) {
            return new BeautyPhoto[size];
        }
    };
}
