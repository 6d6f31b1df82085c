/*
 * Pairs a list of Goods with the CampaignKind they belong to, so both can be parcelled as one
 * object.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChoiceKind implements Parcelable {
    public List<Goods> itemDetail;
    public CampaignKind campaignKind;

    public static final Creator<ChoiceKind> CREATOR = new Creator<ChoiceKind>() {
        @Override
        public ChoiceKind createFromParcel(Parcel in) {
            return new ChoiceKind(in);
        }

        @Override
        public ChoiceKind[] newArray(int size) {
            return new ChoiceKind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The list is written first and the campaign second, and the constructor must read them in
        // this same order.
        parcel.writeTypedList(this.itemDetail);
        // writeParcelable stores the class name ahead of the fields so readParcelable can recreate
        // the object with CampaignKind's class loader; a null campaignKind is written as null and
        // read back as null.
        parcel.writeParcelable(this.campaignKind, i);
    }

    public ChoiceKind() {
    }

    protected ChoiceKind(Parcel in) {
        this.itemDetail = in.createTypedArrayList(Goods.CREATOR);
        this.campaignKind = in.readParcelable(CampaignKind.class.getClassLoader());
    }
}
