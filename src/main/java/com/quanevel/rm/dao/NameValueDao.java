/*
 * Maps NameValue entities to rows of the NAME_VALUE table for greenDAO. createTable and dropTable
 * manage the schema. bindValues writes an entity's fields into an insert or update statement in
 * column order, and readKey and readEntity rebuild entities from a cursor starting at a given
 * column offset. After an insert, greenDAO calls updateKeyAfterInsert so the entity learns its new
 * row id. _queryField_Forms lists the rows with a given OWNER_ID through one query that is built
 * lazily and shared.
 */
package com.quanevel.rm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevel.rm.beans.NameValue;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NAME_VALUE".
 */
public class NameValueDao extends AbstractDao<NameValue, Long> {

    public static final String TABLENAME = "NAME_VALUE";

    /**
     * Properties of entity NameValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order of createTable: readEntity reads column
         * offset+ordinal and bindValues binds index ordinal+1, so all three must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    public NameValueDao(DaoConfig config) {
        super(config);
    }

    public NameValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; OWNER_ID, NAME and VALUE accept NULL, which is why every field
        // is bound and read with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"NAME_VALUE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" INTEGER," + // 1: ownerId
                "\"NAME\" TEXT," + // 2: name
                "\"VALUE\" TEXT);"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NAME_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NameValue entity) {
        // Clearing first means a null field stays unbound, which SQLite stores as NULL, instead of
        // keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 unbound, so an insert gets its id from AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(2, ownerId);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }

        String value = entity.value;
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NameValue entity) {
        // Wraps the platform statement so both overloads go through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, and SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NameValue readEntity(Cursor cursor, int offset) {
        // The offset lets the same mapping read rows where this entity's columns do not start at
        // column 0. Each column turns SQL NULL into Java null.
        NameValue entity = new NameValue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ownerId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NameValue entity, int offset) {
        // Refills an existing instance in place, using the same column offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.value = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(NameValue entity, long rowId) {
        // Writes the SQLite row id back into the entity, so hasKey is true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NameValue entity) {
        // A null entity gives a null key here instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NameValue entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh NameValue rows in place.
        return true;
    }

    /**
     * Built on first use under the DAO's lock, then kept for the DAO's lifetime.
     */
    private Query<NameValue> field_FormsQuery;

    /** Internal query to resolve the "forms" to-many relationship of Field. */
    public List<NameValue> _queryField_Forms(Long ownerId) {
        // The lock keeps two threads from both building the shared query on first use.
        synchronized (this) {
            if (field_FormsQuery == null) {
                QueryBuilder<NameValue> queryBuilder = queryBuilder();
                // The null here only creates parameter 0, which each call sets below.
                queryBuilder.where(Properties.OwnerId.eq(null));
                field_FormsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads using the shared query.
        Query<NameValue> query = field_FormsQuery.forCurrentThread();
        // Parameter 0 is OWNER_ID; for example, ownerId 7 returns every row whose OWNER_ID is 7.
        query.setParameter(0, ownerId);
        return query.list();
    }

}
