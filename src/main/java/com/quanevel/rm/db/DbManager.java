/*
 * Holds one database stack for the process: the open helper, a DaoMaster on its writable database,
 * one DaoSession, and managers built on that session's Daos. getInstance loads the holder class,
 * whose static initializer runs the private constructor once. Each manager getter creates its
 * manager on the first call and returns the cached one afterwards, so every caller shares the same
 * session.
 */
package com.quanevel.rm.db;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.dao.DaoMaster;
import com.quanevel.rm.dao.DaoSession;
import com.quanevel.rm.dao.service.MessageService;

public class DbManager {
    /**
     * 加密标记
     */
    public static final boolean ENCRYPTED = true;
    private static DbManager mDbManager;
    private final RMSQLiteOpenHelper mDbOpenhelper;
    /**
     * 数据库名称
     */
    private static final String DB_NAME = "rmyp.db";
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;

    private MessageService mMessageService;
    private NotifyMsgManager mNotifyMsgManager;
    private MessageManager messageManager;

    /**
     * Opens the writable database at once, which can run the helper's create or upgrade step
     * before any manager exists.
     */
    private DbManager() {
        mDbOpenhelper = new RMSQLiteOpenHelper(RMApplication.getInstance().getApplicationContext(), DB_NAME, null);
        mDaoMaster = new DaoMaster(mDbOpenhelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public static DbManager getInstance() {
        if (mDbManager == null) {
            mDbManager = DbMessageManagerHolder.INSTANCE;
        }
        return mDbManager;
    }

    /**
     * Loaded only when getInstance first reads INSTANCE, so the database is not opened before
     * then.
     */
    private static final class DbMessageManagerHolder {
        private static final DbManager INSTANCE = new DbManager();
    }

    /**
     * Returns the same helper as getDbOpenHelper.
     */
    public RMSQLiteOpenHelper getDevOpenHelper() {
        return mDbOpenhelper;
    }

    public RMSQLiteOpenHelper getDbOpenHelper() {
        return mDbOpenhelper;
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Each manager wraps the Dao for its entity from the shared session.
     */
    public MessageService getMessageService() {
        if (mMessageService == null) {
            mMessageService = new MessageService(mDaoSession.getMessageDao());
        }
        return mMessageService;
    }

    public NotifyMsgManager notifyMsgManager() {
        if (mNotifyMsgManager == null) {
            mNotifyMsgManager = new NotifyMsgManager(mDaoSession.getNotifyMsgDao());
        }
        return mNotifyMsgManager;
    }

    public MessageManager messageManager() {
        if (messageManager == null) {
            messageManager = new MessageManager(mDaoSession.getMessageEntityDao());
        }
        return messageManager;
    }
}
