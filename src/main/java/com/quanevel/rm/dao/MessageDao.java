/*
 * Maps Message objects to the MESSAGE table, one column per property in ordinal order. Values go
 * out through bindValues, where slot n+1 carries ordinal n, and come back through the two
 * readEntity forms at offset+n. Booleans travel as 1 or 0, and the nullable field_id and add_time
 * stay NULL when unset. SQLite fills in the key id on insert, and updateKeyAfterInsert copies it
 * back.
 */
package com.quanevel.rm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevel.rm.beans.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to _id; message_id is a separate int column
         * that is not a key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Message_id = new Property(1, int.class, "message_id", false, "MESSAGE_ID");
        public final static Property Kind = new Property(2, int.class, "kind", false, "KIND");
        public final static Property From_id = new Property(3, int.class, "from_id", false, "FROM_ID");
        public final static Property GroupStr = new Property(4, String.class, "groupStr", false, "GROUP_STR");
        public final static Property From_name = new Property(5, String.class, "from_name", false, "FROM_NAME");
        public final static Property Head_pic = new Property(6, String.class, "head_pic", false, "HEAD_PIC");
        public final static Property To_id = new Property(7, int.class, "to_id", false, "TO_ID");
        public final static Property To_name = new Property(8, String.class, "to_name", false, "TO_NAME");
        public final static Property To_head_pic = new Property(9, String.class, "to_head_pic", false, "TO_HEAD_PIC");
        public final static Property UserId = new Property(10, int.class, "userId", false, "USER_ID");
        /**
         * The three booleans, is_personal, is_look and isMine, map to INTEGER columns holding 1 or
         * 0.
         */
        public final static Property Is_personal = new Property(11, boolean.class, "is_personal", false, "IS_PERSONAL");
        public final static Property Message = new Property(12, String.class, "message", false, "MESSAGE");
        public final static Property Style = new Property(13, int.class, "style", false, "STYLE");
        /**
         * Field_id is a nullable Long, unlike the int ids around it, so its column can hold NULL.
         */
        public final static Property Field_id = new Property(14, Long.class, "field_id", false, "FIELD_ID");
        public final static Property Is_look = new Property(15, boolean.class, "is_look", false, "IS_LOOK");
        public final static Property Add_time = new Property(16, java.util.Date.class, "add_time", false, "ADD_TIME");
        public final static Property IsMine = new Property(17, boolean.class, "isMine", false, "IS_MINE");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity passes whatever is held here to
     * each entity.
     */
    private DaoSession daoSession;

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails if MESSAGE already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike FIELD and MESSAGE_ENTITY, _id here is AUTOINCREMENT, so SQLite never hands out an
        // id that a deleted row once used. Every primitive property is NOT NULL, while the text
        // columns, FIELD_ID and ADD_TIME may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 1: message_id
                "\"KIND\" INTEGER NOT NULL ," + // 2: kind
                "\"FROM_ID\" INTEGER NOT NULL ," + // 3: from_id
                "\"GROUP_STR\" TEXT," + // 4: groupStr
                "\"FROM_NAME\" TEXT," + // 5: from_name
                "\"HEAD_PIC\" TEXT," + // 6: head_pic
                "\"TO_ID\" INTEGER NOT NULL ," + // 7: to_id
                "\"TO_NAME\" TEXT," + // 8: to_name
                "\"TO_HEAD_PIC\" TEXT," + // 9: to_head_pic
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"IS_PERSONAL\" INTEGER NOT NULL ," + // 11: is_personal
                "\"MESSAGE\" TEXT," + // 12: message
                "\"STYLE\" INTEGER NOT NULL ," + // 13: style
                "\"FIELD_ID\" INTEGER," + // 14: field_id
                "\"IS_LOOK\" INTEGER NOT NULL ," + // 15: is_look
                "\"ADD_TIME\" INTEGER," + // 16: add_time
                "\"IS_MINE\" INTEGER NOT NULL );"); // 17: isMine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Needed because null strings, field_id and add_time are skipped; without clearing, their
        // slots could keep values bound for a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving slot 1 unbound inserts NULL into _id, which makes SQLite pick the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound every time; message_id at ordinal 1 goes to slot 2.
        stmt.bindLong(2, entity.getMessage_id());
        stmt.bindLong(3, entity.getKind());
        stmt.bindLong(4, entity.getFrom_id());

        String groupStr = entity.getGroupStr();
        if (groupStr != null) {
            stmt.bindString(5, groupStr);
        }

        String from_name = entity.getFrom_name();
        if (from_name != null) {
            stmt.bindString(6, from_name);
        }

        String head_pic = entity.getHead_pic();
        if (head_pic != null) {
            stmt.bindString(7, head_pic);
        }
        stmt.bindLong(8, entity.getTo_id());

        String to_name = entity.getTo_name();
        if (to_name != null) {
            stmt.bindString(9, to_name);
        }

        String to_head_pic = entity.getTo_head_pic();
        if (to_head_pic != null) {
            stmt.bindString(10, to_head_pic);
        }
        stmt.bindLong(11, entity.getUserId());
        // Booleans become 1L or 0L, and readEntity maps any non-zero value back to true.
        stmt.bindLong(12, entity.getIs_personal() ? 1L : 0L);

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(13, message);
        }
        stmt.bindLong(14, entity.getStyle());

        Long field_id = entity.getField_id();
        if (field_id != null) {
            // A null field_id stays unbound, so the column is NULL and readEntity returns null for
            // it rather than 0.
            stmt.bindLong(15, field_id);
        }
        stmt.bindLong(16, entity.getIs_look() ? 1L : 0L);

        java.util.Date add_time = entity.getAdd_time();
        if (add_time != null) {
            // Stored as epoch milliseconds: an add_time of 60000 ms binds 60000 and reads back as
            // new Date(60000).
            stmt.bindLong(17, add_time.getTime());
        }
        // isMine takes the last slot, 18, matching its ordinal 17.
        stmt.bindLong(18, entity.getIsMine() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Routes the platform statement through the shared binding method.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Message entity) {
        super.attachEntity(entity);
        // The entity receives the session only after the base attach step has run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset+0; the offset lets rows be read when the MESSAGE columns do not start
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order, which matches the ordinals.
        // Nullable columns are tested with isNull, primitive columns are read directly, and
        // booleans use getShort != 0, so a stored 2 would also read as true.
        Message entity = new Message( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // message_id
                cursor.getInt(offset + 2), // kind
                cursor.getInt(offset + 3), // from_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupStr
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // from_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // head_pic
                cursor.getInt(offset + 7), // to_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // to_name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // to_head_pic
                cursor.getInt(offset + 10), // userId
                cursor.getShort(offset + 11) != 0, // is_personal
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // message
                cursor.getInt(offset + 13), // style
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // field_id
                cursor.getShort(offset + 15) != 0, // is_look
                cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // add_time
                cursor.getShort(offset + 17) != 0 // isMine
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refreshes an existing object with the same offsets and conversions as the constructor
        // form; a change to one form must also go into the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage_id(cursor.getInt(offset + 1));
        entity.setKind(cursor.getInt(offset + 2));
        entity.setFrom_id(cursor.getInt(offset + 3));
        entity.setGroupStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrom_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHead_pic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTo_id(cursor.getInt(offset + 7));
        entity.setTo_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTo_head_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserId(cursor.getInt(offset + 10));
        entity.setIs_personal(cursor.getShort(offset + 11) != 0);
        entity.setMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStyle(cursor.getInt(offset + 13));
        entity.setField_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setIs_look(cursor.getShort(offset + 15) != 0);
        entity.setAdd_time(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setIsMine(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Writes the rowid that SQLite assigned into id; with AUTOINCREMENT it is larger than any
        // id this table has used before.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // A null entity and an unsaved one both give null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // A null id marks an object that has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
