/*
 * Maps LoginkeyEntity objects to rows of the LOGINKEY_ENTITY table for greenDAO. Column 0 is the
 * nullable integer _id primary key and column 1 is the required KEY text. The static createTable
 * and dropTable build and remove the schema. The two bindValues methods write an entity into a
 * statement, and readEntity and readKey rebuild values from a cursor at a column offset.
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.cydelor.youtushop.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cydelor.youtushop.data.dao.entitys.LoginkeyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGINKEY_ENTITY".
*/
public class LoginkeyEntityDao extends AbstractDao<LoginkeyEntity, Long> {

    public static final String TABLENAME = "LOGINKEY_ENTITY";

    /**
     * Properties of entity LoginkeyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property ordinals match the column order that bindValues uses (ordinal plus one) and
         * that readEntity uses (offset plus ordinal).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }


    public LoginkeyEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LoginkeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGINKEY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT NOT NULL );"); // 1: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGINKEY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LoginkeyEntity entity) {
        // Clearing first means a null id leaves index 1 unbound, which is SQL NULL, instead of
        // keeping an earlier value. That lets SQLite assign the INTEGER PRIMARY KEY on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // KEY is declared NOT NULL, so the entity must carry a key before it is written.
        stmt.bindString(2, entity.getKey());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LoginkeyEntity entity) {
        // Same binding as the DatabaseStatement variant, for the plain Android statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getKey());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so id is read at offset and
        // key at offset + 1.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginkeyEntity readEntity(Cursor cursor, int offset) {
        LoginkeyEntity entity = new LoginkeyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1) // key
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginkeyEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Fills an existing entity in place instead of creating a new one.
        entity.setKey(cursor.getString(offset + 1));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LoginkeyEntity entity, long rowId) {
        // Runs after an insert so the entity holds the row id that SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginkeyEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginkeyEntity entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
