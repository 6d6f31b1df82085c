/*
 * Keeps per-member notification counters in a greenDAO table, one row expected per member_id and
 * type. Each row holds a count along with the latest brief, time and link. The Rx methods run
 * their query inside an Observable and add to, zero or sum the counts; several of them subscribe
 * on io and observe on the main thread. The plain methods query or update on the caller's thread.
 */
package com.quanevel.rm.db;

import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.dao.NotifyMsgDao;
import com.quanevel.rm.net.RxSchedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class NotifyMsgManager extends BaseDbManager<NotifyMsg> {

    public NotifyMsgManager(AbstractDao<NotifyMsg, Long> dao) {
        super(dao);
    }

    @Override
    Observable<Boolean> deleteRx(NotifyMsg notifyMsg) {
        return Observable.<Boolean>create(e -> {
            // Matches on member_id and type; unique() throws when more than one row matches, and
            // the subscriber receives that as an error. Emits true even when no row existed.
            NotifyMsg notify = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(notifyMsg.getMember_id()),
                    NotifyMsgDao.Properties.Type.eq(notifyMsg.type)).unique();
            if (notify != null) {
                mDao.deleteInTx(notify);
            }
            e.onNext(true);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * insertOrReplace overwrites a row with the same primary key and emits the item passed in.
     * Unlike updateItem, it does not add to the stored count.
     */
    @Override
    Observable<NotifyMsg> addRx(NotifyMsg item) {
        return Observable.<NotifyMsg>create(e -> {
            mDao.insertOrReplace(item);
            e.onNext(item);
            e.onComplete();
        }).compose(RxSchedulers.io_main());
    }

    /**
     * 加载相关用户的所有条目
     */
    public Observable<List<NotifyMsg>> loadNotifyItems(long memberId) {
        return Observable.<List<NotifyMsg>>create(e -> {

            // Emits every row for the member in the Dao's default order, possibly an empty list.
            List<NotifyMsg> sortMessageList = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId)).list();
            e.onNext(sortMessageList);
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 执行更新操作 数量累加
     */
    public Observable<NotifyMsg> updateItem(NotifyMsg item) {
        return Observable.<NotifyMsg>create(e -> {
            // Adds the incoming count to the stored one and replaces brief, time and link: a
            // stored 3 plus an incoming 2 leaves 5. When no row is stored this emits an error
            // instead of inserting, so the row must be created first, for example through addRx.
            NotifyMsg notifyMsg = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(item.member_id),
                    NotifyMsgDao.Properties.Type.eq(item.type)).unique();
            if (notifyMsg != null) {
                notifyMsg.brief = item.brief;
                notifyMsg.count += item.count;
                notifyMsg.time = item.time;
                notifyMsg.link = item.link;
                mDao.update(notifyMsg);
                e.onNext(notifyMsg);
                e.onComplete();
            } else {
                e.onError(new Throwable("未找到数据"));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 清除该条目的数量
     */
    public Observable<NotifyMsg> clearItemCount(NotifyMsg item) {
        return Observable.<NotifyMsg>create(e -> {
            // Same lookup as updateItem, but the count is reset to 0 while brief, time and link
            // are still replaced from the argument.
            NotifyMsg notifyMsg = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(item.member_id),
                    NotifyMsgDao.Properties.Type.eq(item.type)).unique();
            if (notifyMsg != null) {
                notifyMsg.brief = item.brief;
                notifyMsg.count = 0;
                notifyMsg.time = item.time;
                notifyMsg.link = item.link;
                mDao.update(notifyMsg);
                e.onNext(notifyMsg);
                e.onComplete();
            } else {
                e.onError(new Throwable("未找到数据"));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 单独清零某个类型消息数目
     */
    public Observable<NotifyMsg> clearChatNotifyCount(long memberId, int type) {
        return Observable.<NotifyMsg>create(e -> {
            // 类型 2 对应条目 2，客服 3 对应条目 4，其余均对应条目 1
            int classify = 1;
            if (type == 2) {
                classify = 2;
            } else if (type == 3) {
                classify = 4;
            }

            // Only the count changes here, and a missing row for the mapped type reaches the
            // subscriber as an error. Example: type 5 maps to row type 1.
            NotifyMsg notifyMsg = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId),
                    NotifyMsgDao.Properties.Type.eq(classify)).unique();
            if (notifyMsg != null) {
                notifyMsg.count = 0;
                mDao.update(notifyMsg);
                e.onNext(notifyMsg);
                e.onComplete();
            } else {
                e.onError(new Throwable("未找到数据"));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询类型 3 条目的数量
     */
    public Observable<Integer> queryOrderCount(long memberId) {
        // Reads the row of type 3 and emits its count, or 0 when that row is absent. No schedulers
        // are applied, so the query runs on the subscribing thread.
        return Observable.create(e -> {
            NotifyMsg notifyMsg = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId),
                    NotifyMsgDao.Properties.Type.eq(3)).unique();
            if (notifyMsg != null) {
                e.onNext(notifyMsg.count);
            } else {
                e.onNext(0);
            }
        });
    }

    /**
     * 查询未读 消息 XX 条目条数
     */
    public Observable<Integer> queryUnreadNotifyMsgCount(long memberId, int classify) {
        // Works like queryOrderCount, but for whichever row type is passed as classify.
        return Observable.create(e -> {
            NotifyMsg notifyMsg = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId),
                    NotifyMsgDao.Properties.Type.eq(classify)).unique();
            if (notifyMsg != null) {
                e.onNext(notifyMsg.count);
            } else {
                e.onNext(0);
            }
        });
    }

    /**
     * 查询未读消息 rxjava
     */
    public Observable<Integer> queryUnreadNotifyMsgCounts(long memberId) {
        // Sums count over all the member's rows: counts 2, 0 and 5 emit 7. With no rows the loop
        // adds nothing and 0 is emitted.
        return Observable.create(e -> {
            List<NotifyMsg> notifyMsgList = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId)).list();
            if (notifyMsgList != null) {

                int totalMsgCount = 0;
                for (NotifyMsg item : notifyMsgList) {
                    totalMsgCount += item.count;
                }
                e.onNext(totalMsgCount);
            } else {
                e.onNext(0);
            }
        });
    }


    /**
     * Uses list() instead of unique(), so duplicate rows do not throw. The last row returned is
     * chosen, and null means no match.
     */
    public NotifyMsg querySpecifiedTypeMsg(long memberId, int type) {
        List<NotifyMsg> lst = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId),
                NotifyMsgDao.Properties.Type.eq(type)).list();
        if (lst != null && lst.size() > 0) {
            return lst.get(lst.size() - 1);
        }
        return null;
    }

    /**
     * 查询所有条目消息
     */
    public List<NotifyMsg> queryNotifyMsgList(long memberId) {
        return mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId)).list();
    }

    /**
     * 清除所有条目消息数量
     */
    public void clearAllCount(long memberId) {
        // Zeroes each row's count and writes it back with a separate transactional update per row.
        List<NotifyMsg> lis = mDao.queryBuilder().where(NotifyMsgDao.Properties.Member_id.eq(memberId)).list();
        if (lis != null) {
            for (NotifyMsg entity : lis) {
                entity.count = 0;
                update(entity);
            }
        }
    }
}
