/*
 * Exercises the app's network paths against the test server: two DAOs (city updates, login),
 * HttpFetchDataFromNet posting a form field to a path, and a direct OkHttpUtils post whose body is
 * built by RequestHelper. The two DAO tests share one listener, which records whichever DAO last
 * reported success or failure into one-slot fields, and awaitDao waits until either is filled.
 * Each test seeds the server's store where it needs to before its request goes out, then asserts
 * on the parsed answer.
 */
package com.calrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.server.Server;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.CityDBUpdateDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.MD5;
import com.calrator.user.util.RequestHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The four request shapes, through the app's own transports, against the server stand-in. */
@RunWith(AppRunner.class)
public class NetworkTest {

    private Server server;
    /**
     * Holds the DAO from the latest matching callback; null means that callback has not fired
     * since the slot was last cleared.
     */
    private final BaseDAO[] loaded = new BaseDAO[1];
    private final BaseDAO[] failed = new BaseDAO[1];
    private final BaseDAOListener listener = new BaseDAOListener() {
        @Override
        public void onDataLoaded(BaseDAO dao) {
            loaded[0] = dao;
        }

        @Override
        public void onDataFailed(BaseDAO dao) {
            failed[0] = dao;
        }
    };

    @Before
    public void setUp() {
        server = AppRunner.server();
    }

    /**
     * Ends on success or failure alike, so a test must assert on the slots afterwards to tell
     * which happened.
     */
    private void awaitDao() {
        await(() -> loaded[0] != null || failed[0] != null);
    }

    @Test
    public void baseDaoReadsTheCityChangesNewerThanItsVersion() {
        CityDBUpdateDAO dao = new CityDBUpdateDAO();
        dao.setResultListener(listener);
        // Asked from version 1, the server answers version 3 with two change records; asked from
        // version 2 in the raw post below, it returns just one.
        dao.request(new NameValue("versionCity", 1));
        awaitDao();
        assertEquals(dao, loaded[0]);
        assertEquals(3, dao.getVersion());
        assertEquals(2, dao.getListUpdates().size());
        assertEquals("update", dao.getListUpdates().get(0).getActionType());
        assertEquals("信阳羊山新区", dao.getListUpdates().get(0).getCity().getRegionName());
    }

    @Test
    public void baseDaoFailureCarriesTheServersMessage() {
        server.store.addUser("13900000001", "secret1");
        LoginDAO dao = new LoginDAO();
        dao.setResultListener(listener);
        // A wrong password makes the server answer a failure, so onDataFailed fires and the DAO
        // keeps the server's message.
        dao.request("13900000001", "wrong");
        awaitDao();
        assertNull(loaded[0]);
        assertEquals("密码错误", dao.getErrorMessage());

        // Only failed is cleared: loaded is still null from the failed attempt, so this wait ends
        // on the success, and failed staying null proves no second failure.
        failed[0] = null;
        dao.request("13900000001", "secret1");
        awaitDao();
        assertNull(failed[0]);
        assertEquals("13900000001", dao.getUser().getMobile());
    }

    @Test
    public void httpFetchDataFromNetPostsTheParamToItsPath() {
        final String[] json = new String[1];
        final int[] action = new int[1];
        HttpFetchDataFromNet net = new HttpFetchDataFromNet(new FetchDataFromNetListener() {
            @Override
            public void onDataLoadSuccess(String s, int requestAction) {
                json[0] = s;
                action[0] = requestAction;
            }

            @Override
            public void onDataLoadFailed() {
                json[0] = "failed";
            }
        });
        // The JSON goes out as the value of form field param; the last argument, 7, comes back
        // unchanged as requestAction.
        net.httpRequest("/calratorInphone/updateCityRecord/listCityRecord", "param", "{\"versionCity\":2}", 1, 7);
        await(() -> json[0] != null);
        JSONObject answer = JSON.parseObject(json[0]);
        assertEquals(7, action[0]);
        assertTrue(answer.getBooleanValue("success"));
        assertEquals(1, answer.getJSONObject("result").getJSONArray("listRecord").size());
    }

    @Test
    public void unifiedApiThroughRequestHelperAndOkHttpUtils() {
        server.store.addUser("13900000002", "secret2");
        final Object[] out = new Object[1];
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", "13900000002");
        data.put("password", MD5.getMD5Str("bad"));
        OkHttpUtils.post().url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(RequestHelper.newParams("userLogin.login", data)))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        JSONObject object = JSON.parseObject(response.body().string());
                        // A respCode other than "00" becomes an exception carrying respMsg, so
                        // onError receives the message and out[0] ends up a String, not a
                        // JSONObject.
                        if (!"00".equals(object.getString("respCode"))) {
                            throw new Exception(object.getJSONObject("respData").getString("respMsg"));
                        }
                        return object;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        out[0] = e.getMessage();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        out[0] = response;
                    }
                });
        await(() -> out[0] != null);
        assertEquals("密码错误", out[0]);
    }
}
