/*
 * Turns a message content type and a sender flag into a list view type. The content type picks a
 * base in tens, and the flag is added to that base.
 */
package com.quanevel.rm.im;

/**  打包类型出来
 */
public class MsgTypeHandle {

    public static final int MSG_TEXT = 1;//文字消息
    public static final int MSG_IMG = 2;//图片消息
    public static final int MSG_GOODS = 3;//商品消息
    public static final int MSG_ADDRESS = 4;//地址信息
    public static final int MSG_REC_GOODS = 5;//推荐商品 展示列表效果的
    public static final int MSG_NEED_COLLOC = 6;//顾问接单 不处理
    public static final int MSG_NEED_SINGLE = 7;//转单 不处理
    /**
     * The bases are private; callers compare against the SELF and OTHER values, which equal the
     * base plus 1 or 2, so flag 1 gives SELF and flag 2 gives OTHER.
     */
    private static int MSG_TYPE_TEXT = 10;
    public static final int MSG_TYPE_TEXT_SELF = 11;
    public static final int MSG_TYPE_TEXT_OTHER = 12;

    private static int MSG_TYPE_IMG = 20;
    public static final int MSG_TYPE_IMG_SELF = 21;
    public static final int MSG_TYPE_IMG_OTHER = 22;
    private static int MSG_TYPE_GOODS = 30;
    public static final int MSG_TYPE_GOODS_SELF = 31;
    public static final int MSG_TYPE_GOODS_OTHER = 32;
    private static int MSG_TYPE_ADDRESS = 50;
    public static final int MSG_TYPE_ADDRESS_SELF = 51;
    public static final int MSG_TYPE_ADDRESS_OTHER = 52;
    private static int MSG_TYPE_REC_GOODS = 60;
    public static final int MSG_TYPE_REC_GOODS_SELF = 61;
    public static final int MSG_TYPE_REC_GOODS_OTHER = 62;
    public static final int MSG_TYPE_SHOW_NEED = 202;//代表表示的显示需要顾问接单


    /**
     * Any content type not listed falls back to the text base. Example: type 3 with flag 2 gives
     * 30 + 2 = 32, the goods OTHER value; type 1 with flag 1 gives 11. The flag is not
     * range-checked.
     */
    public static int checkMsgType(int msgType , int flag){
        int  curType = MSG_TYPE_TEXT;
        switch (msgType){//消息类型
            case MSG_IMG:{
                curType = MSG_TYPE_IMG;
                break;
            }
            case MSG_GOODS:{
                curType = MSG_TYPE_GOODS;
                break;
            }
            case MSG_ADDRESS:{
                curType = MSG_TYPE_ADDRESS;
                break;
            }
            case MSG_REC_GOODS:{
                curType = MSG_TYPE_REC_GOODS;
                break;
            }
            // Both advisor types return 202 at once, without adding the flag.
            case MSG_NEED_COLLOC://需要顾问接入
            case MSG_NEED_SINGLE:{//需要顾问接单
                curType = MSG_TYPE_SHOW_NEED;
                return curType;
            }
        }
        return curType + flag;
    }
}
