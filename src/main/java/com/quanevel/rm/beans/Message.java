package com.quanevel.rm.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.dao.DaoSession;
import com.quanevel.rm.dao.MessageDao;
import com.quanevel.rm.db.DbManager;

import java.util.Date;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class Message implements Parcelable {

    @Id(autoincrement = true)
    private Long id;
    private int message_id;
    private int kind;
    private int from_id;
    private String groupStr;
    private String from_name;
    private String head_pic;
    private int to_id;
    private String to_name;
    private String to_head_pic;
    private int userId;
    private boolean is_personal;
    private String message;
    private int style;
    private Long field_id;
    private boolean is_look;
    private java.util.Date add_time;
    private boolean isMine;             //是否是我的消息

    /**
     * Used to resolve relations
     */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    @Generated(hash = 481659081)
    private transient MessageDao myDao;

    //===我要附加一些自定义的参数  不是数据表里的字段  =====
    @Transient
    private int not_look_count;  //未读数
    @Transient
    private long group_time;
    @Transient
    private boolean isGroupFirst;  //这个消息是不是在群组里边的第一条
    @Generated(hash = 35569750)
    private transient Long fields__resolvedKey;
    @Generated(hash = 2102017908)
    private transient Long not_look_count__resolvedKey;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getFrom_id() {
        return from_id;
    }

    public void setFrom_id(int from_id) {
        this.from_id = from_id;
    }

    public String getGroupStr() {
        if (TextUtils.isEmpty(groupStr)) {
            int from_id = getFrom_id();
            if (getIs_personal()) {
                int to_id = getTo_id();
                groupStr = new StringBuffer().append(kind).append("_").append(Math.min(to_id, from_id)).append("_").append(Math.max(to_id, from_id)).toString();
            } else {
                groupStr = new StringBuffer().append(kind).append("_").append(from_id).toString();
            }
        }
        return groupStr;
    }

    public void setGroupStr(String groupStr) {
        this.groupStr = groupStr;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public boolean getIs_personal() {
        return this.is_personal;
    }

    public void setIs_personal(boolean is_personal) {
        this.is_personal = is_personal;
    }

    public int getStyle() {
        return this.style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public Long getField_id() {
        return field_id;
    }

    public void setField_id(Long field_id) {
        this.field_id = field_id;
    }

    public boolean getIs_look() {
        return this.is_look;
    }

    public void setIs_look(boolean is_look) {
        this.is_look = is_look;
    }

    public java.util.Date getAdd_time() {
        return add_time;
    }

    public void setAdd_time(java.util.Date add_time) {
        this.add_time = add_time;
    }

    public long getGroup_time() {
        return group_time;
    }

    public void setGroup_time(long group_time) {
        this.group_time = group_time;
    }

    public boolean isGroupFirst() {
        return isGroupFirst;
    }

    public void setGroupFirst(boolean groupFirst) {
        isGroupFirst = groupFirst;
    }

    public int getNot_look_count() {
        if (not_look_count == 0) {
            Long __key = this.id;
            if (not_look_count__resolvedKey == null
                    || !not_look_count__resolvedKey.equals(__key)) {
                DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    daoSession = DbManager.getInstance().getDaoSession();
                    this.daoSession = daoSession;
                }
                synchronized (this) {
                    not_look_count = (int) daoSession.getMessageDao().queryBuilder().where(MessageDao.Properties.Is_look.eq(false), MessageDao.Properties.GroupStr.eq(groupStr)).count();
                    not_look_count__resolvedKey = __key;
                }
            }
        }
        return not_look_count;
    }

    public void setNot_look_count(int not_look_count) {
        this.not_look_count = not_look_count;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 1208059936)
    public Field getFields() {
        Long __key = this.field_id;
        if (fields == null) {
            if (fields__resolvedKey == null
                    || !fields__resolvedKey.equals(__key)) {
                DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    daoSession = DbManager.getInstance().getDaoSession();
                    this.daoSession = daoSession;
                }
                Field fieldsNew = daoSession.getFieldDao().load(__key);
                synchronized (this) {
                    fields = fieldsNew;
                    fields__resolvedKey = __key;
                }
            }
        }
        return fields;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1722599861)
    public void setFields(@NotNull Field fields) {
        synchronized (this) {
            this.fields = fields;
            field_id = fields == null ? null : fields.getField_id();
            fields__resolvedKey = field_id;
        }
    }

    @Generated(hash = 15048395)
    @Transient
    private Field fields;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getIsMine() {
        return this.isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    public int getTo_id() {
        return this.to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public String getTo_head_pic() {
        return this.to_head_pic;
    }

    public void setTo_head_pic(String to_head_pic) {
        this.to_head_pic = to_head_pic;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Message() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.message_id);
        dest.writeInt(this.kind);
        dest.writeInt(this.from_id);
        dest.writeString(this.groupStr);
        dest.writeString(this.from_name);
        dest.writeString(this.head_pic);
        dest.writeInt(this.to_id);
        dest.writeString(this.to_name);
        dest.writeString(this.to_head_pic);
        dest.writeInt(this.userId);
        dest.writeByte(this.is_personal ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeInt(this.style);
        dest.writeValue(this.field_id);
        dest.writeParcelable(this.fields, flags);
        dest.writeByte(this.is_look ? (byte) 1 : (byte) 0);
        dest.writeLong(this.add_time != null ? this.add_time.getTime() : -1);
        dest.writeByte(this.isMine ? (byte) 1 : (byte) 0);
        dest.writeInt(this.not_look_count);
        dest.writeLong(this.group_time);
        dest.writeByte(this.isGroupFirst ? (byte) 1 : (byte) 0);
    }

    public int getUserId() {
        if (userId == 0) {
            if (TextUtils.equals(RMApplication.getInstance().getUser_2().login_status, "success")) {
                userId = RMApplication.getInstance().getUser_2().member_id;
            }
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 361183710)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMessageDao() : null;
    }

    protected Message(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.message_id = in.readInt();
        this.kind = in.readInt();
        this.from_id = in.readInt();
        this.groupStr = in.readString();
        this.from_name = in.readString();
        this.head_pic = in.readString();
        this.to_id = in.readInt();
        this.to_name = in.readString();
        this.to_head_pic = in.readString();
        this.userId = in.readInt();
        this.is_personal = in.readByte() != 0;
        this.message = in.readString();
        this.style = in.readInt();
        this.field_id = (Long) in.readValue(Long.class.getClassLoader());
        this.fields = in.readParcelable(Field.class.getClassLoader());
        this.is_look = in.readByte() != 0;
        long tmpAdd_time = in.readLong();
        this.add_time = tmpAdd_time == -1 ? null : new Date(tmpAdd_time);
        this.isMine = in.readByte() != 0;
        this.not_look_count = in.readInt();
        this.group_time = in.readLong();
        this.isGroupFirst = in.readByte() != 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Generated(hash = 1520212130)
    public Message(Long id, int message_id, int kind, int from_id, String groupStr, String from_name, String head_pic, int to_id, String to_name, String to_head_pic, int userId, boolean is_personal, String message, int style, Long field_id, boolean is_look, java.util.Date add_time, boolean isMine) {
        this.id = id;
        this.message_id = message_id;
        this.kind = kind;
        this.from_id = from_id;
        this.groupStr = groupStr;
        this.from_name = from_name;
        this.head_pic = head_pic;
        this.to_id = to_id;
        this.to_name = to_name;
        this.to_head_pic = to_head_pic;
        this.userId = userId;
        this.is_personal = is_personal;
        this.message = message;
        this.style = style;
        this.field_id = field_id;
        this.is_look = is_look;
        this.add_time = add_time;
        this.isMine = isMine;
    }
}
