/*
 * Wraps a list of Message objects for a Parcel. Each element is written by Message.writeToParcel,
 * which also carries the fields that are not table columns, such as not_look_count, group_time and
 * isGroupFirst, so those survive the trip.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Messages implements Parcelable {
    public ArrayList<Message> messages;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.messages);
    }

    public  Messages() {
    }

    protected Messages(Parcel in) {
        // Message.CREATOR rebuilds each element through Message's Parcel constructor.
        this.messages = in.createTypedArrayList(Message.CREATOR);
    }

    public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };
}
