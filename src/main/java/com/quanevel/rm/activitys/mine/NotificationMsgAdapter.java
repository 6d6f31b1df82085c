/*
 * Binds NotifyMsg rows for the notification list. Each row shows a formatted time, an icon and
 * title picked by the message type, the brief text and an unread badge. Types 1 to 5 have their
 * own titles; any other type gets the generic notify title and the default icon. Clicks on the
 * delete view go to the adapter's child-click listener, which the hosting list handles.
 */
package com.quanevel.rm.activitys.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.utils.DateUtil;

public class NotificationMsgAdapter extends BaseQuickAdapter<NotifyMsg, BaseViewHolder> {

    public NotificationMsgAdapter() {
        super(R.layout.notification_msg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyMsg item) {
        if (item != null) {
            // time is a string holding a number; Long.parseLong throws on a null or non-numeric
            // value, so stored times must be digits.
            helper.setText(R.id.tv_time, DateUtil.format2MsgTime(Long.parseLong(item.time)))
                    .setImageResource(R.id.iv_left, obtainImgResId(item.type))
                    .setText(R.id.tv_title, obtainMsgTitle(item.type))
                    .setText(R.id.tv_des, item.brief).addOnClickListener(R.id.tv_delete);
            // A count of zero hides the badge, and 99 or more is capped, so 5 shows "5" while 120
            // shows "99+".
            if (item.count == 0) {
                helper.setVisible(R.id.tv_red_point, false);
            } else {
                helper.setVisible(R.id.tv_red_point, true);
                if (item.count >= 99) {
                    helper.setText(R.id.tv_red_point, "99+");
                } else {
                    helper.setText(R.id.tv_red_point, "" + item.count);
                }
            }
        }

    }

    private String obtainMsgTitle(int type) {
        // Nested ternaries check types 1 to 5 in order; any other value, 0 included, falls through
        // to the generic notify title.
        return type == 1 ? mContext.getString(R.string.msg_tiltle_scfw) : type == 2 ? mContext.getString(R.string.msg_title_cygw)
                : type == 3 ? mContext.getString(R.string.msg_title_order) : type == 4 ? mContext.getString(R.string.msg_title_service)
                : type == 5 ? mContext.getString(R.string.msg_title_xngz) : mContext.getString(R.string.msg_notify);
    }

    private int obtainImgResId(int type) {
        // Type 4 and unknown types both keep this default icon, though type 4 still gets its own
        // title.
        int imgResId = R.drawable.icon_kefu_logo;
        if (type == 1) {
            imgResId = R.drawable.icon_scfw_head;
        } else if (type == 2) {
            imgResId = R.drawable.icon_cygw_head;
        } else if (type == 3) {
            imgResId = R.drawable.icon_ddzs;
        } else if (type == 4) {
            // type 4 keeps the default icon
        } else if (type == 5) {
            imgResId = R.drawable.icon_xngz;
        }
        return imgResId;
    }
}
