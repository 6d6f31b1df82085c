/*
 * Chat message record holding ids, the sender side, content, image data and display flags, with
 * support for ordering and copying. Instances sort by orderId and then by id. clone returns a
 * shallow copy, or a copy rebuilt through setters if Object.clone throws. The long constructor,
 * the setters and clone are the only ways fields are set. timeIsShow has no constructor argument
 * and stays false until it is set.
 */
package com.quanevel.rm.beans.beanv2;

public class MessageEntity implements Comparable<MessageEntity>, Cloneable {
    /**
     * Boxed Long, so it may be null; compareTo subtracts ids only when both are non-null.
     */
    private Long id;
    /**
     * 用户memberid
     */
    private long memberId;

    private long msgId;

    /**
     * Primary sort key in compareTo.
     */
    private long orderId;
    /**
     * 内容序号
     */
    private String tempId;
    /**
     * 发言人：0用户,1管家
     */
    private int owner;

    private int type;

    private String content;
    private String userPic;
    private String adviserPic;
    private String imageUrl;
    private String imagePath;
    private String time;
    private int imgwidth;

    private int biz;
    /**
     * 是否是未读消息的第一条，应单独显示：以上n条消息未读
     */
    private boolean firstFlag;
    /**
     * 是否是 克隆对象 不用入库
     */
    private boolean isClone;

    private int imgheight;
    /**
     * The only field outside the long constructor, so it starts as false.
     */
    private boolean timeIsShow;

    /**
     * Assigns every field except timeIsShow. The argument order differs from the field order (biz
     * comes third), so callers must follow this signature rather than the field list.
     */
    public MessageEntity(Long id, long memberId, int biz, long msgId, long orderId, String tempId, int owner, int type, String content, String userPic, String adviserPic, String imageUrl, String imagePath, String time, int imgwidth, int imgheight, boolean firstFlag, boolean isClone) {
        this.id = id;
        this.memberId = memberId;
        this.biz = biz;
        this.msgId = msgId;
        this.orderId = orderId;
        this.tempId = tempId;
        this.owner = owner;
        this.type = type;
        this.content = content;
        this.userPic = userPic;
        this.adviserPic = adviserPic;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.time = time;
        this.imgwidth = imgwidth;
        this.imgheight = imgheight;
        this.firstFlag = firstFlag;

        this.isClone = isClone;

    }

    public MessageEntity() {

    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getTempId() {
        return this.tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public int getOwner() {
        return this.owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserPic() {
        return this.userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getAdviserPic() {
        return this.adviserPic;
    }

    public void setAdviserPic(String adviserPic) {
        this.adviserPic = adviserPic;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public void setTimeIsShow(boolean timeIsShow) {
        this.timeIsShow = timeIsShow;
    }

    public boolean isTimeIsShow() {
        return timeIsShow;
    }

    /**
     * Orders by orderId first. When orderIds are equal it orders by id, and returns 0 if either id
     * is null. For example, orderIds 5 and 7 give a negative result, while equal orderIds with ids
     * 10 and 12 give -2.
     */
    @Override
    public int compareTo(MessageEntity other) {
        if (this.orderId == other.orderId) {
            if (this.id != null && other.id != null) {
                return (int) (this.id - other.id);
            }
        } else {
            return (int) (this.orderId - other.orderId);
        }
        return 0;
    }

    /**
     * Shallow copy: Object.clone copies field values, so the strings are shared with the original.
     */
    @Override
    public Object clone() {
        MessageEntity stu = null;
        try {
            // Succeeds because the class implements Cloneable; otherwise Object.clone would throw
            // CloneNotSupportedException and the fallback below would run.
            stu = (MessageEntity) super.clone();   //Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback copy built through setters. It carries the fields set below, while id,
            // msgId, isClone and timeIsShow keep a new object's defaults.
            stu = new MessageEntity();
            stu.setMemberId(this.memberId);
            stu.setBiz(this.biz);


            stu.setOrderId(this.orderId);
            stu.setTempId(this.tempId);
            stu.setOwner(this.owner);
            stu.setType(this.type);
            stu.setContent(this.content);
            stu.setUserPic(this.userPic);
            stu.setAdviserPic(this.adviserPic);
            stu.setImageUrl(this.imageUrl);
            stu.setImagePath(this.imagePath);
            stu.setTime(this.time);
            stu.setImgwidth(this.imgwidth);
            stu.setImgheight(this.imgheight);
            stu.setFirstFlag(this.firstFlag);


        }
        // Returns either the shallow copy or the fallback. It is never null, because the fallback
        // assigns a new object before this line.
        return stu;
    }

    public boolean getFirstFlag() {
        return this.firstFlag;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }


    public int getBiz() {
        return this.biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public boolean getIsClone() {
        return isClone;
    }

    /**
     * clone itself never sets this marker to true: the shallow copy keeps the original's value and
     * the fallback leaves it false. Callers mark copies themselves.
     */
    public void setIsClone(boolean isClone) {
        this.isClone = isClone;
    }
}
