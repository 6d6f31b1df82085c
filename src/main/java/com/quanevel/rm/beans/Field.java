/*
 * greenDAO entity for a message's extra content that is also Parcelable, so it can be passed
 * between screens. Scalar columns go through plain getters and setters, while forms is a to-many
 * relation joined on NameValue.ownerId equal to field_id. getForms fills it by querying through a
 * DaoSession, either the one greenDAO set via __setDaoSession or DbManager's. writeToParcel and
 * the Parcel constructor must keep the same field order, and forms is parcelled as it stands, so a
 * list that was never loaded crosses as null and is queried again later.
 */
package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevel.rm.dao.DaoSession;
import com.quanevel.rm.db.DbManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * Extra content of a message (card, order, comment, activity, image). The forms rows are loaded
 * from NAME_VALUE on first access when they did not come with the object.
 */
@Entity
public class Field implements Parcelable {
    /**
     * Boxed primary key, null until the row is stored; NameValue rows point at it through ownerId.
     */
    @Id
    private Long field_id;
    private String message;
    private String mark;
    private String title;
    private String link;
    private String amount;
    private String quote;
    private String image;
    private String desc;
    /**
     * Parcelled as epoch milliseconds, with -1 standing for null.
     */
    private Date end_date;
    private int width;
    private int height;
    /**
     * Holds the NameValue rows whose ownerId equals this field_id; null means not loaded yet.
     */
    @ToMany(referencedJoinProperty = "ownerId")
    private List<NameValue> forms;

    /**
     * Session used only by getForms; it is never parcelled, so an unparcelled Field falls back to
     * DbManager's session.
     */
    private transient DaoSession daoSession;

    public Field() {
    }

    /**
     * Sets every column but forms, which stays null until getForms or parcel reading fills it.
     */
    public Field(Long field_id, String message, String mark, String title, String link, String amount, String quote, String image, String desc, Date end_date, int width, int height) {
        this.field_id = field_id;
        this.message = message;
        this.mark = mark;
        this.title = title;
        this.link = link;
        this.amount = amount;
        this.quote = quote;
        this.image = image;
        this.desc = desc;
        this.end_date = end_date;
        this.width = width;
        this.height = height;
    }

    public Long getField_id() {
        return field_id;
    }

    public void setField_id(Long field_id) {
        this.field_id = field_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * To-many relationship, resolved on first access.
     */
    public List<NameValue> getForms() {
        // Only the first call queries. The query runs outside the lock and the result is assigned
        // under it only if forms is still null, so two callers racing may both query but both
        // return the list that was stored first.
        if (forms == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // The fallback session is kept, so later calls reuse it.
                daoSession = DbManager.getInstance().getDaoSession();
                this.daoSession = daoSession;
            }
            // Looks up the NameValue rows whose ownerId is this field_id.
            List<NameValue> formsNew = daoSession.getNameValueDao()._queryField_Forms(field_id);
            synchronized (this) {
                if (forms == null) {
                    forms = formsNew;
                }
            }
        }
        return forms;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.field_id);
        dest.writeString(this.message);
        dest.writeString(this.mark);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.amount);
        dest.writeString(this.quote);
        dest.writeString(this.image);
        dest.writeString(this.desc);
        // A null end_date is written as -1 and read back as null by the Parcel constructor.
        dest.writeLong(this.end_date != null ? this.end_date.getTime() : -1);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // A null list is written as a count of -1, and createTypedArrayList then gives null back;
        // a loaded list is written item by item through NameValue.writeToParcel.
        dest.writeTypedList(this.forms);
    }

    /**
     * Reads the values in the same order writeToParcel wrote them; changing only one side shifts
     * every later field.
     */
    protected Field(Parcel in) {
        this.field_id = (Long) in.readValue(Long.class.getClassLoader());
        this.message = in.readString();
        this.mark = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.amount = in.readString();
        this.quote = in.readString();
        this.image = in.readString();
        this.desc = in.readString();
        long tmpEnd_date = in.readLong();
        this.end_date = tmpEnd_date == -1 ? null : new Date(tmpEnd_date);
        this.width = in.readInt();
        this.height = in.readInt();
        this.forms = in.createTypedArrayList(NameValue.CREATOR);
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel source) {
            return new Field(source);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
