/*
 * Parcelable grouping a LookGoodComment, an int and a list of Reply. The comment goes through
 * writeParcelable and is read with LookGoodComment's class loader, and the list is rebuilt with
 * Reply.CREATOR. The read order must match the write order: object, then int, then list.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 美照评论回复
 */
public class BeautyPhotoCommentReply implements Parcelable {
    public LookGoodComment all;
    public int reply_limit;
    public List<Reply> replies;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name, so a null comment is written and read back as
        // null.
        dest.writeParcelable(this.all, flags);
        dest.writeInt(this.reply_limit);
        dest.writeTypedList(this.replies);
    }

    public BeautyPhotoCommentReply() {
    }

    protected BeautyPhotoCommentReply(Parcel in) {
        this.all = in.readParcelable(LookGoodComment.class.getClassLoader());
        this.reply_limit = in.readInt();
        this.replies = in.createTypedArrayList(Reply.CREATOR);
    }

    public static final Parcelable.Creator<BeautyPhotoCommentReply> CREATOR = new Parcelable.Creator<BeautyPhotoCommentReply>() {
        @Override
        public BeautyPhotoCommentReply createFromParcel(Parcel source) {
            return new BeautyPhotoCommentReply(source);
        }

        @Override
        public BeautyPhotoCommentReply[] newArray(int size) {
            return new BeautyPhotoCommentReply[size];
        }
    };
}
