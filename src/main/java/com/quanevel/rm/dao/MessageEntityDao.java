/*
 * Maps MessageEntity objects to the MESSAGE_ENTITY table. Column order, Properties ordinals, bind
 * slots (ordinal plus one) and cursor offsets (offset plus ordinal) all follow one sequence, which
 * bindValues and both readEntity forms rely on. Unlike FieldDao and MessageDao, it keeps no
 * session and does not override attachEntity, so loaded objects receive no session from this DAO.
 */
package com.quanevel.rm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevel.rm.beans.beanv2.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_ENTITY".
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    /**
     * Properties of entity MessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Among the numeric properties only Id is nullable. memberId, msgId and orderId are
         * primitive longs, and biz, owner, type and the image sizes are primitive ints.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemberId = new Property(1, long.class, "memberId", false, "MEMBER_ID");
        public final static Property Biz = new Property(2, int.class, "biz", false, "BIZ");
        public final static Property MsgId = new Property(3, long.class, "msgId", false, "MSG_ID");
        public final static Property OrderId = new Property(4, long.class, "orderId", false, "ORDER_ID");
        public final static Property TempId = new Property(5, String.class, "tempId", false, "TEMP_ID");
        public final static Property Owner = new Property(6, int.class, "owner", false, "OWNER");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property UserPic = new Property(9, String.class, "userPic", false, "USER_PIC");
        public final static Property AdviserPic = new Property(10, String.class, "adviserPic", false, "ADVISER_PIC");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImagePath = new Property(12, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * Time is a String column, not a Date, so it is stored and read as text with no
         * millisecond conversion.
         */
        public final static Property Time = new Property(13, String.class, "time", false, "TIME");
        public final static Property Imgwidth = new Property(14, int.class, "imgwidth", false, "IMGWIDTH");
        public final static Property Imgheight = new Property(15, int.class, "imgheight", false, "IMGHEIGHT");
        /**
         * FirstFlag and IsClone are booleans kept as 1 or 0 in INTEGER columns.
         */
        public final static Property FirstFlag = new Property(16, boolean.class, "firstFlag", false, "FIRST_FLAG");
        public final static Property IsClone = new Property(17, boolean.class, "isClone", false, "IS_CLONE");
    }

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageEntityDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; no field here keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and SQLite may
        // reuse the id of a deleted highest row. All primitive properties are NOT NULL, and every
        // text column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 1: memberId
                "\"BIZ\" INTEGER NOT NULL ," + // 2: biz
                "\"MSG_ID\" INTEGER NOT NULL ," + // 3: msgId
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 4: orderId
                "\"TEMP_ID\" TEXT," + // 5: tempId
                "\"OWNER\" INTEGER NOT NULL ," + // 6: owner
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"CONTENT\" TEXT," + // 8: content
                "\"USER_PIC\" TEXT," + // 9: userPic
                "\"ADVISER_PIC\" TEXT," + // 10: adviserPic
                "\"IMAGE_URL\" TEXT," + // 11: imageUrl
                "\"IMAGE_PATH\" TEXT," + // 12: imagePath
                "\"TIME\" TEXT," + // 13: time
                "\"IMGWIDTH\" INTEGER NOT NULL ," + // 14: imgwidth
                "\"IMGHEIGHT\" INTEGER NOT NULL ," + // 15: imgheight
                "\"FIRST_FLAG\" INTEGER NOT NULL ," + // 16: firstFlag
                "\"IS_CLONE\" INTEGER NOT NULL );"); // 17: isClone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        // Needed because null text values and a null id are skipped; without clearing, a skipped
        // slot could keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound slot 1 inserts NULL into _id, which lets SQLite choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive longs are bound directly; memberId at ordinal 1 fills slot 2, and orderId at
        // ordinal 4 fills slot 5.
        stmt.bindLong(2, entity.getMemberId());
        stmt.bindLong(3, entity.getBiz());
        stmt.bindLong(4, entity.getMsgId());
        stmt.bindLong(5, entity.getOrderId());

        String tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindString(6, tempId);
        }
        // owner and type fill slots 7 and 8, after the nullable tempId in slot 6.
        stmt.bindLong(7, entity.getOwner());
        stmt.bindLong(8, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(10, userPic);
        }

        String adviserPic = entity.getAdviserPic();
        if (adviserPic != null) {
            stmt.bindString(11, adviserPic);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(13, imagePath);
        }

        String time = entity.getTime();
        if (time != null) {
            // time is bound as text as it stands; no date conversion happens here.
            stmt.bindString(14, time);
        }
        stmt.bindLong(15, entity.getImgwidth());
        stmt.bindLong(16, entity.getImgheight());
        // Booleans become 1L or 0L, and readEntity treats any non-zero value as true.
        stmt.bindLong(17, entity.getFirstFlag() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsClone() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        // Wraps the platform statement so that both overloads share the binding above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset+0 and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. memberId, msgId and orderId use
        // getLong to keep their full 64-bit range, while biz, owner, type and the sizes use
        // getInt, and firstFlag and isClone use getShort != 0.
        MessageEntity entity = new MessageEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // memberId
                cursor.getInt(offset + 2), // biz
                cursor.getLong(offset + 3), // msgId
                cursor.getLong(offset + 4), // orderId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tempId
                cursor.getInt(offset + 6), // owner
                cursor.getInt(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userPic
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // adviserPic
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imagePath
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // time
                cursor.getInt(offset + 14), // imgwidth
                cursor.getInt(offset + 15), // imgheight
                cursor.getShort(offset + 16) != 0, // firstFlag
                cursor.getShort(offset + 17) != 0 // isClone
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        // Overwrites an existing object with the same offsets and conversions as the constructor
        // form, so any change must be made to both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberId(cursor.getLong(offset + 1));
        entity.setBiz(cursor.getInt(offset + 2));
        entity.setMsgId(cursor.getLong(offset + 3));
        entity.setOrderId(cursor.getLong(offset + 4));
        entity.setTempId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwner(cursor.getInt(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdviserPic(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImagePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImgwidth(cursor.getInt(offset + 14));
        entity.setImgheight(cursor.getInt(offset + 15));
        entity.setFirstFlag(cursor.getShort(offset + 16) != 0);
        entity.setIsClone(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        // Copies the rowid that SQLite assigned into id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one that was never stored.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        // A null id means the object has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
