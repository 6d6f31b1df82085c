/*
 * Parcelable pairing a NameValue list with a UserInfo object. The list goes through writeTypedList
 * and is rebuilt with NameValue.CREATOR. The object goes through writeParcelable and is read with
 * UserInfo's class loader. The constructor must read them in the same order, list first.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseUserInfo implements Parcelable {
    public List<NameValue> feature ;
    public UserInfo userInfo ;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.feature);
        // writeParcelable stores the class name with the object, so readParcelable can recreate
        // it, and a null is written and read back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    public BaseUserInfo() {
    }

    protected BaseUserInfo(Parcel in) {
        this.feature = in.createTypedArrayList(NameValue.CREATOR);
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<BaseUserInfo> CREATOR = new Creator<BaseUserInfo>() {
        @Override
        public BaseUserInfo createFromParcel(Parcel source) {
            return new BaseUserInfo(source);
        }

        @Override
        public BaseUserInfo[] newArray(int size) {
            return new BaseUserInfo[size];
        }
    };
}
