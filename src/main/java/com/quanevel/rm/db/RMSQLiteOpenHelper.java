/*
 * Opens the greenDAO database and handles schema version changes with MigrationHelper, which keeps
 * existing rows across table changes.
 */
package com.quanevel.rm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.quanevel.rm.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class RMSQLiteOpenHelper extends DaoMaster.OpenHelper {

    public RMSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context,name,factory);
    }

    //解决数据库升级问题
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       super.onUpgrade(db,oldVersion,newVersion);
        // Runs after the parent upgrade. MigrationHelper copies the current rows aside, drops and
        // recreates every table through the listener's DaoMaster calls, then restores the copied
        // data into columns that still exist.
        MigrationHelper.migrate(db,new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean b) {
                DaoMaster.createAllTables(database, b);
            }
            @Override
            public void onDropAllTables(Database database, boolean b) {
                DaoMaster.dropAllTables(database, b);
            }
        });
    }
}
