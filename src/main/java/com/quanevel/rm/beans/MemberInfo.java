/*
 * Carries an account record of fifteen public fields through a Parcel: one int, one boolean and
 * thirteen strings. writeToParcel and the Parcel constructor list the fields in the same order,
 * and that order must stay identical. A Parcel stores values by position, so adding a field to
 * only one side shifts every later read. Values such as amount and adviser_unread are kept as
 * strings, so no parsing happens here.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo implements Parcelable {
    public String name;
    public int member_id;
    public String avatar;
    public String mobile;
    public String account_type;
    public String vip_state;
    public String vip_expiry_date;
    public boolean vip_need_baseinfo;
    public String remold_state;
    public String remold_url;
    public String remold_time;
    public String adviser_url;
    public String adviser_unread;
    public String goods_id;
    public String amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.mobile);
        dest.writeString(this.account_type);
        dest.writeString(this.vip_state);
        dest.writeString(this.vip_expiry_date);
        // The boolean is encoded as byte 1 or 0, and the reader maps any non-zero byte back to
        // true.
        dest.writeByte(this.vip_need_baseinfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.remold_state);
        dest.writeString(this.remold_url);
        dest.writeString(this.remold_time);
        dest.writeString(this.adviser_url);
        dest.writeString(this.adviser_unread);
        dest.writeString(this.goods_id);
        dest.writeString(this.amount);
    }

    public MemberInfo() {
    }

    protected MemberInfo(Parcel in) {
        this.name = in.readString();
        // member_id is the only int and is read between name and avatar, exactly where it was
        // written.
        this.member_id = in.readInt();
        this.avatar = in.readString();
        this.mobile = in.readString();
        this.account_type = in.readString();
        this.vip_state = in.readString();
        this.vip_expiry_date = in.readString();
        this.vip_need_baseinfo = in.readByte() != 0;
        this.remold_state = in.readString();
        this.remold_url = in.readString();
        this.remold_time = in.readString();
        this.adviser_url = in.readString();
        this.adviser_unread = in.readString();
        this.goods_id = in.readString();
        this.amount = in.readString();
    }

    public static final Parcelable.Creator<MemberInfo> CREATOR = new Parcelable.Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            return new MemberInfo(source);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
}
