/*
 * Maps Field objects to the FIELD table and back. Four things follow the same sequence: the
 * Properties ordinals, the column order in createTable, the 1-based bind slots in bindValues and
 * the offset+n reads in readEntity. A column added or moved must change in all four. The base
 * AbstractDao calls these hooks: bindValues on insert or update, readKey and readEntity when
 * loading, and updateKeyAfterInsert once SQLite assigns a row id.
 */
package com.quanevel.rm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevel.rm.beans.Field;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIELD".
 */
public class FieldDao extends AbstractDao<Field, Long> {

    public static final String TABLENAME = "FIELD";

    /**
     * Properties of entity Field.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name; only field_id is the key, and it maps to the _id column.
         */
        public final static Property Field_id = new Property(0, Long.class, "field_id", true, "_id");
        public final static Property Message = new Property(1, String.class, "message", false, "MESSAGE");
        public final static Property Mark = new Property(2, String.class, "mark", false, "MARK");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Link = new Property(4, String.class, "link", false, "LINK");
        public final static Property Amount = new Property(5, String.class, "amount", false, "AMOUNT");
        public final static Property Quote = new Property(6, String.class, "quote", false, "QUOTE");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        public final static Property End_date = new Property(9, java.util.Date.class, "end_date", false, "END_DATE");
        public final static Property Width = new Property(10, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(11, int.class, "height", false, "HEIGHT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public FieldDao(DaoConfig config) {
        super(config);
    }

    public FieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if FIELD already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite aliases it to the rowid and
        // may reuse the id of a deleted highest row. END_DATE holds epoch milliseconds, and only
        // WIDTH and HEIGHT are NOT NULL, matching their primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FIELD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: field_id
                "\"MESSAGE\" TEXT," + // 1: message
                "\"MARK\" TEXT," + // 2: mark
                "\"TITLE\" TEXT," + // 3: title
                "\"LINK\" TEXT," + // 4: link
                "\"AMOUNT\" TEXT," + // 5: amount
                "\"QUOTE\" TEXT," + // 6: quote
                "\"IMAGE\" TEXT," + // 7: image
                "\"DESC\" TEXT," + // 8: desc
                "\"END_DATE\" INTEGER," + // 9: end_date
                "\"WIDTH\" INTEGER NOT NULL ," + // 10: width
                "\"HEIGHT\" INTEGER NOT NULL );"); // 11: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Field entity) {
        // Clearing first matters because null values are skipped rather than bound; a skipped slot
        // then reads as NULL instead of a value left over from the previous entity.
        stmt.clearBindings();

        Long field_id = entity.getField_id();
        // A null key leaves slot 1 unbound and so NULL, which lets SQLite assign a new rowid on
        // insert; updateKeyAfterInsert then copies that rowid back.
        if (field_id != null) {
            stmt.bindLong(1, field_id);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(2, message);
        }

        String mark = entity.getMark();
        if (mark != null) {
            stmt.bindString(3, mark);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(6, amount);
        }

        String quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(7, quote);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }

        java.util.Date end_date = entity.getEnd_date();
        if (end_date != null) {
            // Dates are stored as milliseconds since the epoch. A Date of 1500 ms binds 1500, and
            // readEntity turns it back into new Date(1500).
            stmt.bindLong(10, end_date.getTime());
        }
        // The primitive ints are always bound and never NULL. The bind slot is the ordinal plus
        // one, so width at ordinal 10 goes to slot 11 and height to slot 12.
        stmt.bindLong(11, entity.getWidth());
        stmt.bindLong(12, entity.getHeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Field entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Field entity) {
        // The base bookkeeping runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose FIELD columns do not start at index
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Field readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull so that a NULL becomes Java null; width and
        // height are read directly because their columns are NOT NULL.
        Field entity = new Field( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // field_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // message
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mark
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // link
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // amount
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // quote
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // end_date
                cursor.getInt(offset + 10), // width
                cursor.getInt(offset + 11) // height
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Field entity, int offset) {
        // Overwrites every property of an existing object in place, using the same offsets and
        // conversions as the constructor form, so the two readEntity methods must stay in step.
        entity.setField_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAmount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEnd_date(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setWidth(cursor.getInt(offset + 10));
        entity.setHeight(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(Field entity, long rowId) {
        // Copies the rowid that SQLite assigned into field_id, so the object carries its new key.
        entity.setField_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Field entity) {
        // Returns null both for a null entity and for one that has no key yet.
        if (entity != null) {
            return entity.getField_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Field entity) {
        // A null field_id marks an object that has not been inserted.
        return entity.getField_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
