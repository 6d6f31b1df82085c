/*
 * Parcelable reply record whose three private text fields are read through getters that turn null
 * into "", while the rest stay public. The parcel order differs from the declaration order, with
 * to_member_id and to_nick_name coming before info and create_time. writeToParcel and the Parcel
 * constructor still use the same sequence, which is what keeps each value in its own field.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleReply implements Parcelable{
    public int comment_id;
    public String floor_num;
    public int reply_id;
    public int member_id;
    private String nick_name;
    public String head_pic;
    private String info;
    public String create_time;
    public int to_member_id;
    private String to_nick_name;

    /**
     * Returning "" for null lets callers display or concatenate the text without a null check; the
     * other two getters do the same.
     */
    public String getInfo() {
        return info == null ? "" : info;
    }

    public String getNick_name() {
        return nick_name == null ? "" : nick_name;
    }

    public String getTo_nick_name() {
        return to_nick_name == null ? "" : to_nick_name;
    }

    public ArticleReply() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_id);
        dest.writeString(this.floor_num);
        dest.writeInt(this.reply_id);
        dest.writeInt(this.member_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.head_pic);
        dest.writeInt(this.to_member_id);
        dest.writeString(this.to_nick_name);
        // info and create_time are written last, and the constructor reads them last too.
        dest.writeString(this.info);
        dest.writeString(this.create_time);
    }

    protected ArticleReply(Parcel in) {
        this.comment_id = in.readInt();
        this.floor_num = in.readString();
        this.reply_id = in.readInt();
        this.member_id = in.readInt();
        this.nick_name = in.readString();
        this.head_pic = in.readString();
        this.to_member_id = in.readInt();
        this.to_nick_name = in.readString();
        this.info = in.readString();
        this.create_time = in.readString();
    }

    public static final Creator<ArticleReply> CREATOR = new Creator<ArticleReply>() {
        @Override
        public ArticleReply createFromParcel(Parcel source) {
            return new ArticleReply(source);
        }

        @Override
        public ArticleReply[] newArray(int size) {
            return new ArticleReply[size];
        }
    };
}
