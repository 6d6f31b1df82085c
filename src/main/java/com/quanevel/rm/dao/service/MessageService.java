/*
 * Saves and reads chat-style Message rows through greenDAO, where each message can carry one Field
 * and that Field can carry NameValue forms that point back to it by OwnerId. On save, the Field is
 * written first so it has a key, then its forms with OwnerId set to that key, and finally the
 * message with Field_id set. Deleting a group follows the same links in reverse order inside one
 * transaction. Reads either use raw SQL that collapses rows to one per GroupStr for a list view,
 * or page through one group newest-first and then reverse each page. The work runs on the RxJava
 * io scheduler, except saveTx, which runs on the caller's thread, and the read-flag update, which
 * uses its own thread.
 */
package com.quanevel.rm.dao.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.Field;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.beans.NameValue;
import com.quanevel.rm.beans.User;
import com.quanevel.rm.beans.UserInfo;
import com.quanevel.rm.dao.FieldDao;
import com.quanevel.rm.dao.MessageDao;
import com.quanevel.rm.dao.NameValueDao;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The constructor hands its DAO to BaseService, but the methods below look up their DAOs through
 * DbManager's session.
 */
public class MessageService extends BaseService<Message> {


    public MessageService(AbstractDao dao) {
        super(dao);
    }

    /**
     * Prepares and saves incoming messages on the io scheduler, then emits them and completes. A
     * message whose Message_id is already stored is skipped untouched, so its recipient fill, style
     * offset and Field writes are not applied again.
     */
    public Observable<Iterable<Message>> saveRxTx(final Iterable<Message> entities) {
        return Observable.create(new ObservableOnSubscribe<Iterable<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<Iterable<Message>> emitter) throws Exception {
                // The login state, user and user info are read once per subscription, so every
                // message in the batch sees the same values.
                User user = RMApplication.getInstance().getUser_2();
                boolean isLogin = TextUtils.equals(user.login_status, "success");
                UserInfo userInfo = RMApplication.getInstance().getUserInfo();
                MessageDao messageDao = DbManager.getInstance().getDaoSession().getMessageDao();

                for (Message message : entities) {

                    // Because each message is saved before the next one is checked, a Message_id
                    // that appears twice in the same batch is stored once, and its later copies
                    // are skipped.
                    long count = messageDao.queryBuilder().where(MessageDao.Properties.Message_id.eq(message.getMessage_id())).count();
                    if (count != 0) {
                        continue;
                    }
                    Field fields = message.getFields();
                    int to_id = message.getTo_id();
                    //登录状态 且接收人 到id 为0 
                    if (isLogin) {
                        // A to_id of 0 is replaced by the logged-in member, together with that
                        // user's nickname and picture, so the stored row names a real recipient.
                        if (to_id == 0) {
                            message.setTo_id(user.member_id);
                            message.setTo_name(userInfo.nickname);
                            message.setTo_head_pic(userInfo.figureurl);
                        }
                        //当自己发给自己时
                        int from_id = message.getFrom_id();
                        // A message sent by the logged-in member has its style shifted by 200, so
                        // a style of 1 is stored as 201. This applies only when logged in.
                        if (from_id == user.member_id ){
                            int style = message.getStyle();
                            style = style + 200 ;
                            message.setStyle(style);
                        }

                    }

                    if (fields != null){
                        //先保存无外键数据
                        DbManager.getInstance().getDaoSession().getFieldDao().save(fields);
                        message.setField_id(fields.getField_id());
                        List<NameValue> forms = fields.getForms();
                        if (forms != null && !forms.isEmpty()) {
                            for (NameValue form : forms) {
                                // Each form gets the Field's key as OwnerId, which is the column
                                // deleteGroup later uses to find and remove these rows.
                                form.setOwnerId(fields.getField_id());
                            }
                            DbManager.getInstance().getDaoSession().getNameValueDao().saveInTx(forms);
                        }
                    }
                    if (fields != null) {
                        // The message text is replaced by the Field's text whenever a Field is
                        // present. saveTx does not do this step.
                        message.setMessage(fields.getMessage());
                    }
                    messageDao.save(message);

                }
                // Emits the same Iterable it was given, including any entries skipped as
                // duplicates.
                emitter.onNext(entities);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 批量保存  在同一事务
     *
     * @param entities
     * @return
     */
    public Iterable<Message> saveTx(Iterable<Message> entities) {
        // Runs on the caller's thread. It does no duplicate check and no login-based recipient or
        // style changes. Each Field and its forms are written one message at a time, and only the
        // final message write is one transaction.
        for (Message message : entities) {
            //加入Fields 查询关联操作
            Field fields = message.getFields();
            if (fields != null) {
                //先保存无外键数据
                DbManager.getInstance().getDaoSession().getFieldDao().save(fields);
                message.setField_id(fields.getField_id());
                List<NameValue> forms = fields.getForms();
                if (forms != null && !forms.isEmpty()) {
                    for (NameValue form : forms) {
                        form.setOwnerId(fields.getField_id());
                    }
                    DbManager.getInstance().getDaoSession().getNameValueDao().saveInTx(forms);
                }
            }
        }
        // saveInTx inserts or updates each message by its primary key, now carrying the Field_id
        // set above.
        DbManager.getInstance().getDaoSession().getMessageDao().saveInTx(entities);
        return entities;
    }


    /**
     * 根据分组获取最新的消息  做为列表
     *
     * @return
     */
    public Observable<List<Message>> getGroupListMessage() {
        return Observable.create(new ObservableOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Message>> emitter) throws Exception {
                // The inner select keeps public rows (Is_personal = 0) and rows whose UserId
                // equals the current member_id, which is appended as a number. The outer query
                // groups by GroupStr to give one row per group and orders the groups by Add_time
                // ascending.
                StringBuffer sb = new StringBuffer()
                        .append("select * from ")
                        .append("( select * from ")
                        .append(MessageDao.TABLENAME)
                        .append(" where ")
                        .append(MessageDao.Properties.Is_personal.columnName)
                        .append(" = 0 ")
                        .append(" or ")
                        .append(MessageDao.Properties.UserId.columnName)
                        .append(" = ")
                        .append(RMApplication.getInstance().getUser_2().member_id)
                        .append("  order by ")
                        .append(MessageDao.Properties.Add_time.columnName)
                        .append(" ) group by  ")
                        .append(MessageDao.Properties.GroupStr.columnName)
                        .append("  order by ")
                        .append(MessageDao.Properties.Add_time.columnName);
                LogUtil.i("列表查询sql ：  " + sb.toString());
                Database db = DbManager.getInstance().getDaoSession().getDatabase();
                Cursor query = db.rawQuery(sb.toString(), null);
                List<Message> messages = new ArrayList<>();
                // Rows are mapped by hand because the query is raw SQL. Nullable columns are
                // checked with isNull first, while the int columns are read directly.
                while (query.moveToNext()) {

                    Message message = new Message();
                    message.setId(query.isNull(query.getColumnIndex(MessageDao.Properties.Id.columnName)) ? null : query.getLong(query.getColumnIndex(MessageDao.Properties.Id.columnName)));
                    message.setField_id(query.isNull(query.getColumnIndex(MessageDao.Properties.Field_id.columnName)) ? null : query.getLong(query.getColumnIndex(MessageDao.Properties.Field_id.columnName)));
                    message.setMessage_id(query.getInt(query.getColumnIndex(MessageDao.Properties.Message_id.columnName)));
                    message.setTo_id(query.getInt(query.getColumnIndex(MessageDao.Properties.To_id.columnName)));
                    message.setTo_name(query.isNull(query.getColumnIndex(MessageDao.Properties.To_name.columnName)) ? null : query.getString(query.getColumnIndex(MessageDao.Properties.To_name.columnName)));
                    message.setTo_head_pic(query.isNull(query.getColumnIndex(MessageDao.Properties.To_head_pic.columnName)) ? null : query.getString(query.getColumnIndex(MessageDao.Properties.To_head_pic.columnName)));
                    message.setUserId(query.getInt(query.getColumnIndex(MessageDao.Properties.UserId.columnName)));
                    message.setKind(query.getInt(query.getColumnIndex(MessageDao.Properties.Kind.columnName)));
                    message.setFrom_id(query.getInt(query.getColumnIndex(MessageDao.Properties.From_id.columnName)));
                    message.setStyle(query.getInt(query.getColumnIndex(MessageDao.Properties.Style.columnName)));
                    // Booleans are stored as integers, so any nonzero value reads as true.
                    boolean isPersnal = query.getShort(query.getColumnIndex(MessageDao.Properties.Is_personal.columnName)) != 0;
                    message.setIs_personal(isPersnal);
                    boolean isLook = query.getShort(query.getColumnIndex(MessageDao.Properties.Is_look.columnName)) != 0;
                    message.setIs_look(isLook);
                    message.setFrom_name(query.isNull(query.getColumnIndex(MessageDao.Properties.From_name.columnName)) ? null : query.getString(query.getColumnIndex(MessageDao.Properties.From_name.columnName)));
                    message.setGroupStr(query.isNull(query.getColumnIndex(MessageDao.Properties.GroupStr.columnName)) ? null : query.getString(query.getColumnIndex(MessageDao.Properties.GroupStr.columnName)));
                    message.setHead_pic(query.isNull(query.getColumnIndex(MessageDao.Properties.Head_pic.columnName)) ? null : query.getString(query.getColumnIndex(MessageDao.Properties.Head_pic.columnName)));
                    message.setMessage(query.isNull(query.getColumnIndex(MessageDao.Properties.Message.columnName)) ? null : query.getString(query.getColumnIndex(MessageDao.Properties.Message.columnName)));
                    // Add_time is stored as a long of milliseconds and rebuilt into a Date.
                    message.setAdd_time(query.isNull(query.getColumnIndex(MessageDao.Properties.Add_time.columnName)) ? null : new Date(query.getLong(query.getColumnIndex(MessageDao.Properties.Add_time.columnName))));
                    messages.add(message);
                }
                // The cursor is closed only after every row is copied. A query with no rows still
                // emits an empty list and completes.
                query.close();
                emitter.onNext(messages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 将某分组内部所有消息全部标记为已读
     *
     * @param groupStr
     */
    public void updateIsLookByGroupStr(final String groupStr) {
        // The update runs on a new thread and the method returns at once, without signalling when
        // the rows are changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer()
                        .append("update ")
                        .append(MessageDao.TABLENAME)
                        .append(" set ")
                        .append(MessageDao.Properties.Is_look.columnName)
                        .append(" = 1")
                        .append(" where ")
                        .append(MessageDao.Properties.GroupStr.columnName)
                        .append(" = ? and ")
                        .append(MessageDao.Properties.Is_look.columnName)
                        .append(" = 0");
                Database db = DbManager.getInstance().getDaoSession().getDatabase();
                // groupStr is bound as a ? argument instead of being concatenated. Only rows still
                // at Is_look = 0 are rewritten.
                db.execSQL(sb.toString(), new Object[]{groupStr});
            }
        }).start();
    }

    /**
     * 根据分组删除消息  先删除对应关联的 Field 以及Field 关联的NameVaule
     *
     * @param groupStr
     * @return
     */
    public Observable<Boolean> deleteGroup(final String groupStr) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Database db = DbManager.getInstance().getDaoSession().getDatabase();
                MessageDao messageDao = DbManager.getInstance().getDaoSession().getMessageDao();
                List<Message> list = messageDao.queryBuilder().where(MessageDao.Properties.GroupStr.eq(groupStr)).list();
                if (list != null) {
                    try {
                        FieldDao fieldDao = DbManager.getInstance().getDaoSession().getFieldDao();
                        // NameValue rows are deleted by OwnerId through the helper's writable
                        // SQLiteDatabase, while Field and Message rows go through their DAOs.
                        SQLiteDatabase writableDatabase = DbManager.getInstance().getDevOpenHelper().getWritableDatabase();
                        // The transaction starts after the group's messages are loaded, so it
                        // covers only the deletes.
                        db.beginTransaction();
                        for (Message message : list) {
                            //删除对应的Fields
                            Field fields = message.getFields();
                            if (fields != null) {
                                List<NameValue> forms = fields.getForms();
                                // Form rows are deleted only when the loaded form list is
                                // non-empty. The Field row itself is deleted whenever a Field is
                                // present.
                                if (forms != null && !forms.isEmpty()) {
                                    //删除关联表
                                    writableDatabase.delete(NameValueDao.TABLENAME, NameValueDao.Properties.OwnerId.columnName + " = ?", new String[]{fields.getField_id() + ""});
                                }
                                //删除主表数据
                                fieldDao.deleteByKey(fields.getField_id());
                            }
                            messageDao.delete(message);
                        }
                        // If any delete throws, this line is skipped, endTransaction rolls the
                        // work back, and the exception leaves subscribe, where RxJava delivers it
                        // through onError.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                // Emits true even when the group had no messages.
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 根据分组  获取对应消息列表
     *
     * @param groupStr
     * @param pageSize
     * @return
     */
    public Observable<List<Message>> getGroupMessageList(final String groupStr, final long reflushTime, final int page, final
    int pageSize) {
        return Observable.create(new ObservableOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Message>> emitter) throws Exception {
                MessageDao messageDao = DbManager.getInstance().getDaoSession().getMessageDao();
                QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
                // The page holds messages of one group older than reflushTime, newest first. page
                // counts from zero, so page 2 with pageSize 20 skips 40 rows and returns rows 41
                // to 60.
                List<Message> list = queryBuilder.where(MessageDao.Properties.GroupStr.eq(groupStr)).where(MessageDao.Properties.Add_time.lt(reflushTime)).orderDesc(MessageDao.Properties.Add_time).offset(page * pageSize).limit(pageSize).list();
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).map(new Function<List<Message>, List<Message>>() {
            @Override
            public List<Message> apply(List<Message> data) throws Exception {
                // The page is reversed in place so it reads oldest-first, turning times 50, 40, 30
                // into 30, 40, 50.
                Collections.reverse(data);
                return data;
            }
        });

    }

}
