/*
 * Binds order-notification rows in a list. Each OrderMsgEntity carries a JSON string in data,
 * which convert parses into a NotifyItem, copies onto the entity, and then shows as an image, a
 * title, a date and a description.
 */
package com.quanevel.rm.activitys.mine;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.NotifyItem;
import com.quanevel.rm.beans.beanv2.OrderMsgEntity;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.JsonUtil;

public class OrderMsgListAdapter extends BaseQuickAdapter<OrderMsgEntity, BaseViewHolder> {

    public OrderMsgListAdapter() {

        // Every row inflates the order_msg_item layout.
        super(R.layout.order_msg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMsgEntity item) {
        if (item != null) {
            String data = item.data;
            // If data is empty, or JSON parsing throws or yields null, binding ends without
            // touching any view of the row.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            NotifyItem notifyItem = null;
            try {
                notifyItem = JsonUtil.fromJSON(NotifyItem.class, data);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (notifyItem == null) {
                return;
            }

            // The parsed fields are written back onto the entity itself, so the list data holds
            // them after the row has been bound once.
            item.image = notifyItem.image;
            item.order_id = notifyItem.order_id;
            item.name = notifyItem.name;
            item.status = notifyItem.status;

            SimpleDraweeView draweeView = helper.getView(R.id.sdv_);
            ImageManager.instance().disPlayImage(mContext, draweeView, (item.image));

            helper.setText(R.id.tv_title, mContext.getString(R.string.order_msg_title, (item.status)));
            // time must be a decimal long string; Long.parseLong throws NumberFormatException on
            // anything else, including null.
            helper.setText(R.id.tv_time, DateUtil.formatTime2String(Long.parseLong(item.time), "yyyy/MM/dd"));
            helper.setText(R.id.tv_des, mContext.getString(R.string.order_msg_des, item.name, item.status));
        }
    }
}
