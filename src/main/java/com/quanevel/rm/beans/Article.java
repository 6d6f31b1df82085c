/*
 * Parcelable data holder with public fields, written by writeToParcel and read back by the Parcel
 * constructor. Both use the field declaration order, and they must stay identical, since a Parcel
 * is read by position rather than by name. CREATOR lets Android rebuild single objects and arrays
 * from a Parcel.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Article  implements Parcelable{
    public int dress_school_id;
    public String image;
    public String info;
    public String link;
    public String title;
    public int clickCount;
    public int pen_member_id;
    public String pen_name;
    public String pen_image;

    public Article() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs a write here and a read in Article(Parcel) at the same position.
        dest.writeInt(this.dress_school_id);
        dest.writeString(this.image);
        dest.writeString(this.info);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeInt(this.clickCount);
        dest.writeInt(this.pen_member_id);
        dest.writeString(this.pen_name);
        dest.writeString(this.pen_image);
    }

    protected Article(Parcel in) {
        this.dress_school_id = in.readInt();
        this.image = in.readString();
        this.info = in.readString();
        this.link = in.readString();
        this.title = in.readString();
        this.clickCount = in.readInt();
        this.pen_member_id = in.readInt();
        this.pen_name = in.readString();
        this.pen_image = in.readString();
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
