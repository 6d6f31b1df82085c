/*
 * Shopping category with an id, a name, one banner and a list of subcategories, which can be sent
 * through an Android Parcel. The outer writeToParcel hands the banner to writeParcelable and the
 * list to writeTypedList. The parcel constructor reverses each step with readParcelable and with
 * createTypedArrayList using the nested CREATOR. Each of the three types must keep its write order
 * and read order matching.
 */
package com.quanevel.rm.beans.beanv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrimaryCategory implements Parcelable {


    /**
     * cateId : 1
     * name : 百货生活
     */

    public int cateId;
    public String name;
    public BannerBean banner;
    public List<SubcategoriesBean> subcategories;



    /**
     * Empty constructor for building instances field by field; banner and the list start as null.
     */
    public PrimaryCategory() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is cateId, name, banner, subcategories; the constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cateId);
        dest.writeString(this.name);
        // writeParcelable stores the banner's class name before its fields, which is why reading
        // it back needs a class loader.
        dest.writeParcelable(this.banner, flags);
        // writeTypedList stores only the element data, not class names, so reading uses
        // SubcategoriesBean.CREATOR directly.
        dest.writeTypedList(this.subcategories);
    }

    protected PrimaryCategory(Parcel in) {
        this.cateId = in.readInt();
        this.name = in.readString();
        this.banner = in.readParcelable(BannerBean.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList through the CREATOR; a list written as null
        // comes back as null.
        this.subcategories = in.createTypedArrayList(SubcategoriesBean.CREATOR);
    }

    public static final Creator<PrimaryCategory> CREATOR = new Creator<PrimaryCategory>() {
        @Override
        public PrimaryCategory createFromParcel(Parcel source) {
            return new PrimaryCategory(source);
        }

        @Override
        public PrimaryCategory[] newArray(int size) {
            return new PrimaryCategory[size];
        }
    };

    /**
     * Category banner with a cover image and a link string.
     */
    public static class BannerBean implements Parcelable {

        public BannerBean() {
        }

        /**
         * link :
         */

        public String cover;
        public String link;




        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes cover and then link; BannerBean(Parcel) reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cover);
            dest.writeString(this.link);
        }

        protected BannerBean(Parcel in) {
            this.cover = in.readString();
            this.link = in.readString();
        }

        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel source) {
                return new BannerBean(source);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };
    }

    public static class SubcategoriesBean implements Parcelable {

        public SubcategoriesBean() {
        }

        /**
         * subCateId : 2
         * name : 男装
         */

        public int subCateId;
        public String name;
        public String cover;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes subCateId, name, cover; SubcategoriesBean(Parcel) reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.subCateId);
            dest.writeString(this.name);
            dest.writeString(this.cover);
        }

        protected SubcategoriesBean(Parcel in) {
            this.subCateId = in.readInt();
            this.name = in.readString();
            this.cover = in.readString();
        }

        public static final Creator<SubcategoriesBean> CREATOR = new Creator<SubcategoriesBean>() {
            @Override
            public SubcategoriesBean createFromParcel(Parcel source) {
                return new SubcategoriesBean(source);
            }

            @Override
            public SubcategoriesBean[] newArray(int size) {
                return new SubcategoriesBean[size];
            }
        };
    }
}
