/*
 * Stores chat messages for a member and business type in a greenDAO table, matching rows by
 * memberId plus msgId or tempId. Writes go through add, which updates a matching row in place or
 * inserts a new one, or through the Rx methods. Those wrap the database work in an Observable
 * composed with RxSchedulers.io_main(). Reads page through messages by orderId and id and return
 * each page oldest first. Other reads look up the highest or lowest orderId of a conversation and
 * emit 0 when none exists.
 */
package com.quanevel.rm.db;

import com.quanevel.rm.beans.beanv2.MessageEntity;
import com.quanevel.rm.dao.MessageEntityDao;
import com.quanevel.rm.net.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class MessageManager extends BaseDbManager<MessageEntity> {
    public MessageManager(AbstractDao<MessageEntity, Long> dao) {
        super(dao);
    }

    @Override
    Observable<Boolean> deleteRx(MessageEntity messageEntity) {
        // Finds the row by memberId and msgId; unique() throws when more than one row matches, and
        // the subscriber receives that as an error. Emits true whether or not a row was found and
        // deleted.
        return Observable.<Boolean>create(e -> {
            MessageEntity queryItem = mDao.queryBuilder().where(
                    MessageEntityDao.Properties.MemberId
                            .eq(messageEntity.getMemberId()),
                    MessageEntityDao.Properties.MsgId.eq(messageEntity.getMsgId()))
                    .unique();
            if (queryItem != null) {
                mDao.deleteInTx(queryItem);
            }
            e.onNext(true);
            e.onComplete();
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MessageEntity> addRx(MessageEntity item) {
        return Observable.<MessageEntity>create(e -> {
            // insertOrReplace overwrites a row with the same primary key; the same item object is
            // then emitted.
            mDao.insertOrReplace(item);
            e.onNext(item);
            e.onComplete();
        }).compose(RxSchedulers.io_main());
    }

    /**
     * Upserts by memberId and msgId and ignores a null argument. list() is used, so duplicate
     * matches do not throw, and only the first match is updated.
     */
    @Override
    public void add(MessageEntity messageEntity) {
        if (messageEntity == null)
            return;

        List<MessageEntity> messageList = mDao.queryBuilder().where(MessageEntityDao.Properties.MemberId.eq(messageEntity.getMemberId()),
                MessageEntityDao.Properties.MsgId.eq(messageEntity.getMsgId())).list();
        if (messageList != null && messageList.size() > 0) {
            // Copies the listed fields onto the stored row. id, memberId, msgId and tempId are not
            // copied, so the stored key and match values stay as they were.
            MessageEntity entity = messageList.get(0);
            entity.setBiz(messageEntity.getBiz());
            entity.setOrderId(messageEntity.getOrderId());
            entity.setOwner(messageEntity.getOwner());
            entity.setType(messageEntity.getType());
            entity.setContent(messageEntity.getContent());
            entity.setUserPic(messageEntity.getUserPic());
            entity.setAdviserPic(messageEntity.getAdviserPic());
            entity.setImageUrl(messageEntity.getImageUrl());
            entity.setImagePath(messageEntity.getImagePath());
            entity.setTime(messageEntity.getTime());
            entity.setFirstFlag(messageEntity.getFirstFlag());

            entity.setImgheight(messageEntity.getImgheight());
            entity.setImgwidth(messageEntity.getImgwidth());
            entity.setTimeIsShow(messageEntity.isTimeIsShow());
            update(entity);
        } else {
            // With no match this falls back to the base insert, which throws on failure instead of
            // logging.
            super.add(messageEntity);
        }
    }

    /**
     * Overrides the base list add, so each message goes through the single upsert above with its
     * own query and transaction. Exceptions are not caught here, and a null or empty list does
     * nothing.
     */
    @Override
    public void add(List<MessageEntity> messageList) {
        if (messageList != null && messageList.size() > 0) {
            for (MessageEntity entity : messageList) {
                add(entity);
            }
        }
    }

    /**
     * 根据 tempId 找到本地消息并更新其 msgId 和 orderId
     */
    public Observable<MessageEntity> updateLocalMsgId(MessageEntity entity) {
        // Finds the locally stored copy by memberId and tempId, stores the msgId and orderId from
        // the argument and replaces tempId with a fixed value. Emits an error when no row matches.
        return Observable.<MessageEntity>create(e -> {
            MessageEntity msgEntity = mDao.queryBuilder().where(
                    MessageEntityDao.Properties.MemberId.eq(entity
                            .getMemberId()), MessageEntityDao.Properties.TempId.eq(entity
                    .getTempId())).unique();
            if (msgEntity != null) {
                msgEntity.setMsgId(entity.getMsgId());
                msgEntity.setOrderId(entity.getOrderId());
                msgEntity.setTempId("021");
                mDao.updateInTx(msgEntity);
                e.onNext(msgEntity);
                e.onComplete();
            } else {
                e.onError(new Throwable("本地没有查到这条消息"));
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * 加载历史消息
     */
    public Observable<List<MessageEntity>> loadHistoryMsg(long memberId,
                                                          int biz, long maxOrderId, int pageSize, long minId) {
        return Observable.<List<MessageEntity>>create(e -> {
            // The page size has a floor of 10: pageSize 5 gives a limit of 10, and pageSize 20
            // gives 20.
            int limit = pageSize <= 10 ? 10 : pageSize;
            // Keeps rows at or below maxOrderId with an id below minId, sorted newest first by
            // orderId and then id, so the newest limit rows before the cursor are kept. The
            // reverse then puts them oldest first. Example: orderIds 1 to 30, maxOrderId 25, minId
            // above every id and limit 10 select 25 down to 16, which are returned as 16 to 25.
            List<MessageEntity> lis = mDao.queryBuilder().where(
                    MessageEntityDao.Properties.MemberId.eq(memberId),
                    MessageEntityDao.Properties.Biz.eq(biz),
                    MessageEntityDao.Properties.OrderId.le(maxOrderId),
                    MessageEntityDao.Properties.Id.lt(minId)).orderDesc(MessageEntityDao.Properties.OrderId)
                    .orderDesc(MessageEntityDao.Properties.Id).limit(limit)
                    .list();
            // 倒序
            Collections.reverse(lis);
            e.onNext(lis);
            e.onComplete();
        }).compose(RxSchedulers.io_main());
    }

    /**
     * 加载最近的消息
     */
    public Observable<List<MessageEntity>> loadRecentlyHisMsg(long memberId,
                                                              int biz, int pageSize) {
        return Observable.<List<MessageEntity>>create(e -> {
            // The floor here is 15 rows, so pageSize 10 gives 15. With no cursors this is the
            // newest page of the conversation, again returned oldest first.
            int limit = pageSize <= 15 ? 15 : pageSize;
            List<MessageEntity> lis = mDao.queryBuilder().where(
                    MessageEntityDao.Properties.MemberId.eq(memberId),
                    MessageEntityDao.Properties.Biz.eq(biz))
                    .orderDesc(MessageEntityDao.Properties.OrderId).orderDesc(MessageEntityDao.Properties.Id)
                    .limit(limit).list();
            // 倒序
            Collections.reverse(lis);
            e.onNext(lis);
            e.onComplete();
        }).compose(RxSchedulers.io_main());
    }

    /**
     * 清除该用户指定业务类型的消息
     */
    public void clearAll(long memberId, int biz) {
        // Deletes the matching rows with one delete call per row; nothing happens when no row
        // matches.
        List<MessageEntity> et = mDao.queryBuilder()
                .where(MessageEntityDao.Properties.MemberId.eq(memberId),
                        MessageEntityDao.Properties.Biz.eq(biz))
                .orderDesc(MessageEntityDao.Properties.Id).list();
        if (et != null) {
            for (MessageEntity entity : et) {
                mDao.delete(entity);
            }
        }
    }

    /**
     * 查询最大的ordId
     */
    public Observable<Long> queryMaxOrderId(Long memberId, int biz) {
        return Observable.<Long>create(e -> {
            // The subquery finds the highest orderId for this member and biz. The outer query
            // lists rows that hold that orderId, so the value read from the first one is that
            // maximum. Example: orderIds 4, 9 and 7 emit 9. No messages, or only null orderIds,
            // give an empty list and emit 0.
            List<MessageEntity> msgList = mDao
                    .queryBuilder()
                    .where(new WhereCondition.StringCondition(
                                    MessageEntityDao.Properties.OrderId.columnName
                                            + " IN ( SELECT MAX( "
                                            + MessageEntityDao.Properties.OrderId.columnName
                                            + " ) FROM MESSAGE_ENTITY WHERE "
                                            + MessageEntityDao.Properties.MemberId.columnName
                                            + " = " + memberId + " AND "
                                            + MessageEntityDao.Properties.Biz.columnName
                                            + " = " + biz + " )")).list();
            if (msgList != null && msgList.size() > 0) {
                e.onNext(msgList.get(0).getOrderId());
                e.onComplete();
            } else {
                e.onNext(0l);
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * 查询 owner 为 2 的消息中最大的ordId
     */
    public Observable<Long> queryMaxAdvicerOrderId(long memberId, int biz) {
        return Observable.<Long>create(emitter -> {
            // Same lookup as queryMaxOrderId, limited to owner 2. Only the first row with that
            // orderId is read. Emits 0 when nothing matches.
            MessageEntity entity = mDao
                    .queryBuilder()
                    .where(new WhereCondition.StringCondition(
                                    MessageEntityDao.Properties.OrderId.columnName
                                            + " IN ( SELECT MAX( "
                                            + MessageEntityDao.Properties.OrderId.columnName
                                            + " ) FROM MESSAGE_ENTITY WHERE "
                                            + MessageEntityDao.Properties.MemberId.columnName
                                            + " = " + memberId + " AND "
                                            + MessageEntityDao.Properties.Biz.columnName
                                            + " = " + biz + " AND " + MessageEntityDao.Properties.Owner.columnName + " = 2 )")).limit(1).unique();
            if (entity != null) {
                emitter.onNext(entity.getOrderId());
                emitter.onComplete();
            } else {
                emitter.onNext(0l);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * 查询 最小的ordId
     */
    public Observable<Long> queryMiniOrdId(long memberId, int biz) {
        return Observable.<Long>create(e -> {
            // Same shape as queryMaxOrderId but uses MIN. limit(1) keeps unique() from throwing
            // when several rows share the lowest orderId. Example: orderIds 4, 9 and 7 emit 4, and
            // emits 0 when nothing matches.
            MessageEntity entity = mDao
                    .queryBuilder()
                    .where(new WhereCondition.StringCondition(
                                    MessageEntityDao.Properties.OrderId.columnName
                                            + " IN ( SELECT MIN( "
                                            + MessageEntityDao.Properties.OrderId.columnName
                                            + " ) FROM MESSAGE_ENTITY WHERE "
                                            + MessageEntityDao.Properties.MemberId.columnName
                                            + " = " + memberId + " AND "
                                            + MessageEntityDao.Properties.Biz.columnName
                                            + " = " + biz + " )")).limit(1).unique();
            if (entity != null) {
                e.onNext(entity.getOrderId());
                e.onComplete();
            } else {
                e.onNext(0l);
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main());
    }
}
