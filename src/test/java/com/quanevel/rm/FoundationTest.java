/*
 * Two checks below the screens. One sets a splash image path on the stub server and reads the app
 * config back through Retrofit. The other writes a notify message to the local database and reads
 * its unread count before and after clearing.
 */
package com.quanevel.rm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanevel.rm.api.SystemApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.App;
import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.db.NotifyMsgManager;
import com.quanevel.rm.net.service.RetrofitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The layer every screen stands on: the shop's API through Retrofit, and the local message database. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void systemConfigComesFromTheServer() {
        // The server returns this path prefixed with its base URL, which the assertion compares.
        AppDriver.server().setSplashImage("img/splash.png");
        ApiResponse<App> response = RetrofitService.getInstance().getApiService(SystemApi.class).getApp().blockingFirst();
        assertTrue(response.state);
        assertEquals(AppDriver.server().baseUrl() + "img/splash.png", response.data.shan_image_url);
    }

    @Test
    public void notifyMessagesAreCountedAndCleared() {
        NotifyMsgManager manager = DbManager.getInstance().notifyMsgManager();
        NotifyMsg msg = new NotifyMsg();
        // Member 7 with a count of 3: the unread total reads 3, then 0 after clearAllCount for the
        // same member.
        msg.member_id = 7L;
        msg.type = 1;
        msg.count = 3;
        manager.add(msg);
        assertEquals(Integer.valueOf(3), manager.queryUnreadNotifyMsgCounts(7L).blockingFirst());
        manager.clearAllCount(7L);
        assertEquals(Integer.valueOf(0), manager.queryUnreadNotifyMsgCounts(7L).blockingFirst());
    }
}
