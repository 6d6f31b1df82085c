/*
 * Maps NotifyMsg entities to rows of the NOTIFY_MSG table for greenDAO, with the same call path as
 * the other DAOs: schema through createTable and dropTable, writes through bindValues, reads
 * through readKey and readEntity, and the new row id written back by updateKeyAfterInsert. Unlike
 * the object-typed columns, member_id, type, biz and count are Java primitives. They are stored in
 * NOT NULL columns, always bound, and read without a null check. The entity's fields are accessed
 * directly rather than through getters.
 */
package com.quanevel.rm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevel.rm.beans.beanv2.NotifyMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFY_MSG".
 */
public class NotifyMsgDao extends AbstractDao<NotifyMsg, Long> {

    public static final String TABLENAME = "NOTIFY_MSG";

    /**
     * Properties of entity NotifyMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the createTable column order, the cursor offsets in
         * readEntity and the bind indexes (ordinal+1) in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive types long.class and int.class go with the NOT NULL columns in
         * createTable.
         */
        public final static Property Member_id = new Property(1, long.class, "member_id", false, "MEMBER_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Biz = new Property(3, int.class, "biz", false, "BIZ");
        public final static Property Brief = new Property(4, String.class, "brief", false, "BRIEF");
        public final static Property Count = new Property(5, int.class, "count", false, "COUNT");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property Link = new Property(7, String.class, "link", false, "LINK");
    }

    public NotifyMsgDao(DaoConfig config) {
        super(config);
    }

    public NotifyMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four primitive columns are NOT NULL; the nullable TEXT columns and _id are the only
        // ones that may be left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFY_MSG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 1: member_id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"BIZ\" INTEGER NOT NULL ," + // 3: biz
                "\"BRIEF\" TEXT," + // 4: brief
                "\"COUNT\" INTEGER NOT NULL ," + // 5: count
                "\"TIME\" TEXT," + // 6: time
                "\"LINK\" TEXT);"); // 7: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFY_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyMsg entity) {
        // Clearing first means a null string field stays unbound (NULL) rather than keeping an
        // earlier entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite assigns one through AUTOINCREMENT.
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally. The int fields type and biz are widened to
        // long for bindLong.
        stmt.bindLong(2, entity.member_id);
        stmt.bindLong(3, entity.type);
        stmt.bindLong(4, entity.biz);

        String brief = entity.brief;
        if (brief != null) {
            stmt.bindString(5, brief);
        }
        // count sits at index 6, between brief and time, because the bind order follows the
        // property ordinals rather than the field types.
        stmt.bindLong(6, entity.count);

        String time = entity.time;
        if (time != null) {
            stmt.bindString(7, time);
        }

        String link = entity.link;
        if (link != null) {
            stmt.bindString(8, link);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyMsg entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotifyMsg readEntity(Cursor cursor, int offset) {
        // The primitive columns are read without isNull, which relies on the NOT NULL constraint
        // in createTable. The string columns map SQL NULL to null.
        NotifyMsg entity = new NotifyMsg( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // member_id
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // biz
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brief
                cursor.getInt(offset + 5), // count
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // link
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotifyMsg entity, int offset) {
        // Refills an existing instance in place with the same offsets as the constructor form.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.member_id = cursor.getLong(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.biz = cursor.getInt(offset + 3);
        entity.brief = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.count = cursor.getInt(offset + 5);
        entity.time = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.link = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotifyMsg entity, long rowId) {
        // Stores the SQLite row id in the entity, so hasKey becomes true.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NotifyMsg entity) {
        // A null entity yields a null key here rather than an exception.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyMsg entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh NotifyMsg rows in place.
        return true;
    }

}
