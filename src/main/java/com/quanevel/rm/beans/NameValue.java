/*
 * greenDAO entity and Parcelable for one name and value pair; stored rows are tied to a Field by
 * ownerId, which Field.getForms queries on.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A name and value pair. Stored rows belong to a Field through ownerId.
 */
@Entity
public class NameValue implements Parcelable {
    /**
     * Boxed so that null lets greenDAO assign the next id on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The field_id of the Field that owns this row.
     */
    private Long ownerId;
    public String name;
    public String value;

    /**
     * Empty constructor for parsing and for greenDAO.
     */
    public NameValue() {
    }

    public NameValue(Long id, Long ownerId, String name, String value) {
        this.id = id;
        this.ownerId = ownerId;
        this.name = name;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null Longs as null, which a plain writeLong could not do.
        dest.writeValue(this.id);
        dest.writeValue(this.ownerId);
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    /**
     * Reads back in the order written: id, ownerId, name, value.
     */
    protected NameValue(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.ownerId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel source) {
            return new NameValue(source);
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };
}
