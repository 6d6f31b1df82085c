/*
 * Gives one DAO per entity, all working on the same Database. The constructor clones each
 * registered DaoConfig from the master's map and sets that clone's identity scope. It then builds
 * the DAO on the clone and registers it under its entity class, so the base session's generic
 * calls can find it. The getters return these fixed instances.
 */
package com.quanevel.rm.dao;

import com.quanevel.rm.beans.Field;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.beans.NameValue;
import com.quanevel.rm.beans.beanv2.MessageEntity;
import com.quanevel.rm.beans.beanv2.NotifyMsg;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, all on the same database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fieldDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig nameValueDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig notifyMsgDaoConfig;

    private final FieldDao fieldDao;
    private final MessageDao messageDao;
    private final NameValueDao nameValueDao;
    private final MessageEntityDao messageEntityDao;
    private final NotifyMsgDao notifyMsgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means the identity scope set next belongs to this session's copy, and the
        // master's shared config is left untouched. If a DAO class is missing from the map, get
        // returns null and the clone call throws.
        fieldDaoConfig = daoConfigMap.get(FieldDao.class).clone();
        fieldDaoConfig.initIdentityScope(type);
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        nameValueDaoConfig = daoConfigMap.get(NameValueDao.class).clone();
        nameValueDaoConfig.initIdentityScope(type);
        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);
        notifyMsgDaoConfig = daoConfigMap.get(NotifyMsgDao.class).clone();
        notifyMsgDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session; FieldDao and MessageDao keep the
        // session to hand to the entities they attach.
        fieldDao = new FieldDao(fieldDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        nameValueDao = new NameValueDao(nameValueDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        notifyMsgDao = new NotifyMsgDao(notifyMsgDaoConfig, this);

        // Registration has to come after the DAOs exist; it maps each entity class to its DAO for
        // the base session's per-entity operations.
        registerDao(Field.class, fieldDao);
        registerDao(Message.class, messageDao);
        registerDao(NameValue.class, nameValueDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(NotifyMsg.class, notifyMsgDao);
    }

    public FieldDao getFieldDao() {
        return fieldDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public NameValueDao getNameValueDao() {
        return nameValueDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public NotifyMsgDao getNotifyMsgDao() {
        return notifyMsgDao;
    }
}
