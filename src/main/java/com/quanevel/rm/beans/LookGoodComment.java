/*
 * Moves a comment record through a Parcel, with its int and string fields, a list of Goods and a
 * list of Reply objects. writeToParcel emits four ints, five strings, the items list, reply_count
 * and the replies list. The Parcel constructor must read them back in exactly that order, because
 * values are positional.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LookGoodComment implements Parcelable {
    public int haokanme_id;
    public int hao_comment_id;
    public int floor_num;
    public int member_id;
    public String nick_name;
    public String info;
    public String add_time;
    public String head_pic;
    public String pictures;
    public List<Goods> items;
    public int reply_count;
    public List<Reply> replies;

    public LookGoodComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.haokanme_id);
        dest.writeInt(this.hao_comment_id);
        dest.writeInt(this.floor_num);
        dest.writeInt(this.member_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.info);
        dest.writeString(this.add_time);
        dest.writeString(this.head_pic);
        dest.writeString(this.pictures);
        // items and replies are written as typed lists, so a null list becomes a null marker and
        // each element is written by its own writeToParcel.
        dest.writeTypedList(this.items);
        dest.writeInt(this.reply_count);
        dest.writeTypedList(this.replies);
    }

    protected LookGoodComment(Parcel in) {
        this.haokanme_id = in.readInt();
        this.hao_comment_id = in.readInt();
        this.floor_num = in.readInt();
        this.member_id = in.readInt();
        this.nick_name = in.readString();
        this.info = in.readString();
        this.add_time = in.readString();
        this.head_pic = in.readString();
        this.pictures = in.readString();
        this.items = in.createTypedArrayList(Goods.CREATOR);
        // reply_count travels as its own int and is not derived from replies, so the two are
        // restored independently.
        this.reply_count = in.readInt();
        this.replies = in.createTypedArrayList(Reply.CREATOR);
    }

    public static final Parcelable.Creator<LookGoodComment> CREATOR = new Parcelable.Creator<LookGoodComment>() {
        @Override
        public LookGoodComment createFromParcel(Parcel source) {
            return new LookGoodComment(source);
        }

        @Override
        public LookGoodComment[] newArray(int size) {
            return new LookGoodComment[size];
        }
    };
}
