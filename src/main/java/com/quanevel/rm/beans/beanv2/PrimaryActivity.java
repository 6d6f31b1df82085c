/*
 * Activity category with an id, a name, a banner list and a subcategory list, which can be sent
 * through an Android Parcel along with its two nested types. The outer object writes its lists
 * with writeList, which stores each element through that element's own Parcelable code. The parcel
 * constructor rebuilds those lists using the nested classes' class loaders. Banner also serves as
 * a banner entry whose display URL is its image.
 */
package com.quanevel.rm.beans.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevel.commonview.enity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class PrimaryActivity implements Parcelable {


    /**
     * id : 1
     * name : 高洁丝active
     */

    public int id;
    public String name;
    public List<Banner> banner;
    public List<Subcategory> subcategories;



    /**
     * No-argument constructor for building instances field by field; both lists stay null until
     * they are assigned.
     */
    public PrimaryActivity() {
    }


    /**
     * The order is id, name, banners, subcategories; the constructor below reads in exactly this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeList(this.banner);
        dest.writeList(this.subcategories);
    }

    protected PrimaryActivity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // Each list is created before readList fills it, so both are non-null after unparceling,
        // even when empty.
        this.banner = new ArrayList<Banner>();
        // The class loader lets the parcel find the class recorded for each stored element.
        in.readList(this.banner, Banner.class.getClassLoader());
        this.subcategories = new ArrayList<Subcategory>();
        in.readList(this.subcategories, Subcategory.class.getClassLoader());
    }

    public static final Creator<PrimaryActivity> CREATOR = new Creator<PrimaryActivity>() {
        @Override
        public PrimaryActivity createFromParcel(Parcel source) {
            return new PrimaryActivity(source);
        }

        @Override
        public PrimaryActivity[] newArray(int size) {
            return new PrimaryActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Banner extends SimpleBannerInfo implements Parcelable {

        public Banner() {
        }

        /**
         * link : 1
         */

        public String image;
        public String link;

        /**
         * Writes image and then link; Banner(Parcel) must read the same two strings in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image);
            dest.writeString(this.link);
        }

        protected Banner(Parcel in) {
            this.image = in.readString();
            this.link = in.readString();
        }

        public static final Creator<Banner> CREATOR = new Creator<Banner>() {
            @Override
            public Banner createFromParcel(Parcel source) {
                return new Banner(source);
            }

            @Override
            public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };

        /**
         * Returns image; link is carried separately.
         */
        @Override
        public String getXBannerUrl() {
            return image;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Subcategory entry tied to its parent activity through activity_cate_id.
     */
    public static class Subcategory implements Parcelable {

        public Subcategory() {
        }

        /**
         * id : 1
         * name : 保山带1
         * activity_cate_id : 1
         */

        public int id;
        public String name;
        public String imgUrl;
        public int activity_cate_id;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is id, name, imgUrl, activity_cate_id, matched field for field by the
         * constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.imgUrl);
            dest.writeInt(this.activity_cate_id);
        }

        protected Subcategory(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.imgUrl = in.readString();
            this.activity_cate_id = in.readInt();
        }

        public static final Creator<Subcategory> CREATOR = new Creator<Subcategory>() {
            @Override
            public Subcategory createFromParcel(Parcel source) {
                return new Subcategory(source);
            }

            @Override
            public Subcategory[] newArray(int size) {
                return new Subcategory[size];
            }
        };
    }
}
