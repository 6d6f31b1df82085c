/*
 * Wraps a greenDAO AbstractDao keyed by Long with add, delete and update calls for one entity or a
 * list, each run in a transaction by the Dao's InTx methods. Subclasses supply the Rx add and
 * delete, and may override the plain calls.
 */
package com.quanevel.rm.db;

import com.quanevel.rm.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseDbManager<T> {

    protected AbstractDao<T, Long> mDao;

    public BaseDbManager(AbstractDao<T, Long> dao) {
        this.mDao = dao;
    }

    public void add(T t) {
        mDao.insertInTx(t);
    }

    /**
     * Unlike the single-entity add, a failure here is caught and logged, so the caller gets no
     * exception.
     */
    public void add(List<T> ts) {
        try {
            mDao.insertInTx(ts);
        } catch (Exception e) {
            LogUtil.e("add item error-->  " + e.getMessage());
        }
    }


    public void delete(T t) {
        mDao.deleteInTx(t);
    }

    public void delete(List<T> ts) {
        mDao.deleteInTx(ts);
    }

    /**
     * abstract delete action
     */
    abstract Observable<Boolean> deleteRx(T t);


    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * abstract add action
     */
    abstract Observable<T> addRx(T t);

    public void update(T t) {
        mDao.updateInTx(t);
    }

    public void update(List<T> ts) {
        mDao.updateInTx(ts);
    }
}
