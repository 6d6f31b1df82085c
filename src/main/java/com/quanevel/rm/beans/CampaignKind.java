/*
 * Carries the display attributes of a campaign: name, two icons, a color and a price label, all
 * kept as strings. writeToParcel and the Parcel constructor handle the five strings in the same
 * order, and CREATOR links that constructor to Android's unparceling.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignKind implements Parcelable {
    public String campain_name;
    public String campain_icon;
    public String campain_icon2;
    public String campain_color;
    public String show_price;

    public static final Creator<CampaignKind> CREATOR = new Creator<CampaignKind>() {
        @Override
        public CampaignKind createFromParcel(Parcel in) {
            return new CampaignKind(in);
        }

        @Override
        public CampaignKind[] newArray(int size) {
            return new CampaignKind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because every field is a String, a mismatch between this order and the reading order
        // would not fail; it would quietly swap values, for example campain_icon and
        // campain_icon2.
        dest.writeString(this.campain_name);
        dest.writeString(this.campain_icon);
        dest.writeString(this.campain_icon2);
        dest.writeString(this.campain_color);
        dest.writeString(this.show_price);
    }

    public CampaignKind() {
    }

    protected CampaignKind(Parcel in) {
        this.campain_name = in.readString();
        this.campain_icon = in.readString();
        this.campain_icon2 = in.readString();
        this.campain_color = in.readString();
        this.show_price = in.readString();
    }
}
