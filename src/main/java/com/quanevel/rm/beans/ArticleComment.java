/*
 * Parcelable holding an int and a list of ArticleReply. The list is written with writeTypedList
 * and rebuilt through ArticleReply.CREATOR, so a null list comes back null and an empty list comes
 * back empty.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleComment implements Parcelable{

    public int limit;
    public List<ArticleReply> comments;

    public ArticleComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.limit);
        dest.writeTypedList(this.comments);
    }

    protected ArticleComment(Parcel in) {
        this.limit = in.readInt();
        // Must follow the write order: limit first, then the list.
        this.comments = in.createTypedArrayList(ArticleReply.CREATOR);
    }

    public static final Creator<ArticleComment> CREATOR = new Creator<ArticleComment>() {
        @Override
        public ArticleComment createFromParcel(Parcel source) {
            return new ArticleComment(source);
        }

        @Override
        public ArticleComment[] newArray(int size) {
            return new ArticleComment[size];
        }
    };
}
