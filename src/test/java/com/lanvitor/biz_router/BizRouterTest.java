package com.lanvitor.biz_router;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.mars.App;
import com.lanvitor.mars.appsession.AppSession;
import com.lanvitor.mars.appsession.dao.UserDAO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BizRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        AppSession.getInstance().logout();
    }

    @Test
    public void pageRoutesAreRewrittenToTheirContainerRoute() throws Exception {
        new Gson().fromJson("{\"data\":{\"routes\":[{\"bizRoute\":\"page/tradeToken\","
                + "\"containerRoute\":\"mars://getToken/UserInfo\",\"type\":0}]}}", RouterWrapperDTO.class).data.fillRouterMap();
        AppSession.getInstance().putUser(new Gson().fromJson("{\"userId\":\"u1\",\"token\":\"t1\"}", UserDAO.class));
        App.getInstance().initMatadorTradeSdk();
        List<Map<String, Object>> answers = new ArrayList<>();

        IntellijCall.create("mars://page/tradeToken")[0].call(app, answers::add);
        IntellijCall.create("tradeToken", "page").call(app, answers::add);

        assertEquals(2, answers.size());
        assertEquals("t1", answers.get(0).get("token"));
        assertEquals("t1", answers.get(1).get("token"));
    }
}
