/*
 * Puts the project's own views and adapters together outside their screens. The search result
 * layout is inflated into a plain FragmentActivity and its EasyRecyclerView filled through
 * SeckillAdapter, then the content is swapped for a RecyclerView fed by OrderMsgListAdapter.
 * seckill and order build the entities by hand, with seckill times relative to now so that one
 * item has started and one has not.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.activitys.mine.OrderMsgListAdapter;
import com.quanevel.rm.adapters.seckillgoods.SeckillAdapter;
import com.quanevel.rm.beans.beanv2.OrderMsgEntity;
import com.quanevel.rm.beans.beanv2.SeckillGoods;
import com.quanevel.rm.views.recycleview.EasyRecyclerView;
import com.quanevel.rm.views.ruomei.NMSortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The project's own views and both adapter families, as the screens put them together. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private static SeckillGoods seckill(String name, long startOffset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SeckillGoods goods = new SeckillGoods();
        goods.name = name;
        goods.price = "99";
        goods.seckill_price = "59";
        goods.num = 10;
        goods.sales = 4;
        // startOffset moves the start from now: -60_000 means a minute ago and 600_000 ten minutes
        // ahead; both items end an hour from now, so neither has ended.
        goods.start_time = format.format(new Date(System.currentTimeMillis() + startOffset));
        goods.end_time = format.format(new Date(System.currentTimeMillis() + 3600_000L));
        return goods;
    }

    private static OrderMsgEntity order(String name) {
        OrderMsgEntity entity = new OrderMsgEntity();
        // data holds the order as a JSON string, and time holds a millisecond timestamp as text.
        entity.data = "{\"status\":\"已发货\",\"name\":\"" + name + "\",\"order_id\":\"1\",\"image\":\"\"}";
        entity.time = "1700000000000";
        return entity;
    }

    @Test
    public void layoutWithOwnViewsShowsRowsOfBothAdapterKinds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.search_result_fragment, null);
        activity.setContentView(root);
        assertTrue(root.findViewById(R.id.sortView) instanceof NMSortView);
        EasyRecyclerView list = root.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SeckillAdapter seckillAdapter = new SeckillAdapter(activity);
        list.setAdapterWithProgress(seckillAdapter);
        // The item that started a minute ago should show 去抢购 and the one ten minutes out should
        // show 提醒我, as the check below demands.
        seckillAdapter.addAll(Arrays.asList(seckill("衬衫", -60_000L), seckill("长裤", 600_000L)));
        AppDriver.advance(100);

        List<String> texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("衬衫", "长裤", "去抢购", "提醒我")));

        RecyclerView orders = new RecyclerView(activity);
        orders.setLayoutManager(new LinearLayoutManager(activity));
        OrderMsgListAdapter orderAdapter = new OrderMsgListAdapter();
        orders.setAdapter(orderAdapter);
        // Replacing the content view drops the search layout, so the texts read next come only
        // from the order list.
        activity.setContentView(orders);
        orderAdapter.setNewData(Arrays.asList(order("牛仔外套"), order("帆布鞋")));
        AppDriver.advance(100);

        assertEquals(2, orders.getChildCount());
        texts = AppDriver.texts(orders);
        // order_msg_des is filled with the name and then the status, so the second entry must read
        // with 帆布鞋 and 已发货.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.order_msg_des, "帆布鞋", "已发货")));
    }
}
