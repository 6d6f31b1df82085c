/*
 * greenDAO entity for notification rows, keyed by an auto-assigned id and holding the member,
 * type, count and latest brief.
 */
package com.quanevel.rm.beans.beanv2;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One row per member and message type: the unread count and the latest brief, time and link.
 * Also parsed from the socket's new-message payload.
 */
@Entity
public class NotifyMsg {
    /**
     * Null until the row is inserted, when greenDAO assigns it.
     */
    @Id(autoincrement = true)
    public Long id;
    public long member_id;
    public int type;
    public int biz;
    public String brief;
    public int count;
    public String time;
    public String link;

    public NotifyMsg() {
    }

    /**
     * Sets every column, id included.
     */
    public NotifyMsg(Long id, long member_id, int type, int biz, String brief, int count, String time, String link) {
        this.id = id;
        this.member_id = member_id;
        this.type = type;
        this.biz = biz;
        this.brief = brief;
        this.count = count;
        this.time = time;
        this.link = link;
    }

    /**
     * Getter for member_id, which is also public.
     */
    public long getMember_id() {
        return member_id;
    }
}
