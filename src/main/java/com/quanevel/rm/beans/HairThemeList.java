/*
 * Sends a list of HairTheme objects and a string-to-string map through a Parcel. The list goes
 * first as a typed list, then the map as a count followed by alternating key and value strings.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HairThemeList implements Parcelable {
    public List<HairTheme> themes;

    public Map<String, String> rules;

    public HairThemeList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.themes);
        // The count comes before the pairs so the reader knows how many to read; rules must be
        // non-null here, since size() is called on it directly.
        dest.writeInt(this.rules.size());
        for (Map.Entry<String, String> entry : this.rules.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected HairThemeList(Parcel in) {
        this.themes = in.createTypedArrayList(HairTheme.CREATOR);
        int rulesSize = in.readInt();
        // Reads exactly rulesSize pairs, key then value, into a HashMap presized to that count;
        // the writer's iteration order is not kept.
        this.rules = new HashMap<>(rulesSize);
        for (int i = 0; i < rulesSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.rules.put(key, value);
        }
    }

    public static final Creator<HairThemeList> CREATOR = new Creator<HairThemeList>() {
        @Override
        public HairThemeList createFromParcel(Parcel source) {
            return new HairThemeList(source);
        }

        @Override
        public HairThemeList[] newArray(int size) {
            return new HairThemeList[size];
        }
    };
}
