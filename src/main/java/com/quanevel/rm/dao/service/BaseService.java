/*
 * Keeps one greenDAO DAO with Long keys in mDao for subclass services to work through.
 */
package com.quanevel.rm.dao.service;

import org.greenrobot.greendao.AbstractDao;

/**
 * Base for services working on one greenDAO table.
 */
public class BaseService<T> {

    protected AbstractDao<T, Long> mDao;

    public BaseService(AbstractDao<T, Long> dao) {
        this.mDao = dao;
    }
}
