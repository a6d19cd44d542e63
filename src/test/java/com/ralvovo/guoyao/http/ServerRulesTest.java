/*
 * Checks the patient server's rules over plain HTTP, and how the app's HTTP client reports a
 * refused connection. The Rules group starts a new server instance before each test and stops it
 * after, so each test talks to its own instance. Its post helper prefixes each path with that
 * server's address and the patient API root. The ClientFailure group runs under Robolectric
 * against the shared server from TestSupport. It polls the main looper until the client's callback
 * delivers a result.
 */
package com.ralvovo.guoyao.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.bean.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import server.PatientServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The patient server stand-in computes its answers, and the client reports failures. */
@RunWith(Enclosed.class)
public class ServerRulesTest {

    /** Rules of the server, over plain HTTP. */
    public static class Rules {
        /**
         * A new instance for each test, created in start and stopped in stop.
         */
        private PatientServer server;

        @Before
        public void start() {
            server = PatientServer.start(0);
        }

        @After
        public void stop() {
            server.stop();
        }

        private JSONObject post(String path, String... keyValues) {
            // Builds the full URL from the running server's address, with keyValues given as
            // alternating names and values.
            return TestSupport.postTo(server.url() + "/patient-api/" + path, keyValues);
        }

        private String login() throws Exception {
            // Signs in with the account whose password loginChecksThePassword checks, and returns
            // the session token nested under data.
            return post(HttpConstants.REQEST_AILEYUN_LOGIN, "phone", "13800000000", "password", "123456").getJSONObject("data").getString("token");
        }

        @Test
        public void loginChecksThePassword() throws Exception {
            // A wrong password must give success false together with a message for the user.
            JSONObject wrong = post(HttpConstants.REQEST_AILEYUN_LOGIN, "phone", "13800000000", "password", "654321");
            assertFalse(wrong.getBooleanValue("success"));
            assertNotNull(wrong.getString("message"));
            assertFalse(login().isEmpty());
        }

        @Test
        public void aCodeWorksOnce() throws Exception {
            post(HttpConstants.REQEST_AILEYUN_VALIDATECODE, "phone", "13800000000");
            // Reads the issued code straight from the server object rather than from any delivered
            // message.
            String code = server.lastCode("13800000000");
            String[] reset = {"phone", "13800000000", "password", "abcdef", "code", code};
            assertTrue(post(HttpConstants.REQEST_AILEYUN_UPDATEPSW, reset).getBooleanValue("success"));
            // Replaying the identical reset must fail, because the code counts as used after one
            // success.
            assertFalse(post(HttpConstants.REQEST_AILEYUN_UPDATEPSW, reset).getBooleanValue("success"));
        }

        @Test
        public void doctorPagesEnd() throws Exception {
            // With a page size of 20 the list for hospital 1 spans exactly two pages. The first
            // page is full with hasNextPage true, and the second is shorter with it false, so
            // these assertions hold only for fewer than 40 doctors.
            JSONObject first = post(HttpConstants.REQEST_REQ_DOCLIST, "hospitalId", "1", "page", "1", "pageSize", "20").getJSONObject("data");
            JSONObject last = post(HttpConstants.REQEST_REQ_DOCLIST, "hospitalId", "1", "page", "2", "pageSize", "20").getJSONObject("data");
            assertEquals(2, first.getIntValue("pages"));
            assertEquals(20, first.getJSONArray("list").size());
            assertTrue(first.getBooleanValue("hasNextPage"));
            assertTrue(last.getJSONArray("list").size() < 20);
            assertFalse(last.getBooleanValue("hasNextPage"));
        }

        @Test
        public void hospitalsComeNearestFirst() throws Exception {
            // From these coordinates hospital 3 must come first. The loop then checks that
            // distances never decrease down the list.
            JSONArray list = post(HttpConstants.REQEST_AILEYUN_HOSPITALLIST, "lng", "117.19", "lat", "39.13")
                    .getJSONObject("data").getJSONArray("hospitalList");
            assertEquals("3", list.getJSONObject(0).getString("id"));
            for (int i = 1; i < list.size(); i++) {
                assertTrue(list.getJSONObject(i - 1).getDoubleValue("distance") <= list.getJSONObject(i).getDoubleValue("distance"));
            }
        }

        @Test
        public void bindChecksTheIdNumber() throws Exception {
            String token = login();
            // Unbinding first makes the bind attempts below start from an unbound patient, and the
            // unbind itself must succeed.
            assertTrue(post(HttpConstants.REQUEST_REQ_UNBIND_HOSPITAL_URL, "token", token, "hospitalId", "1", "visitCard", "100001").getBooleanValue("success"));
            // Only the ID number at index 9 is rewritten between attempts, and every other field
            // stays the same.
            String[] bind = {"token", token, "hospitalId", "1", "visitCard", "100001", "realName", "张丽", "idNo", ""};
            bind[9] = "110101199003071234"; // wrong check digit
            assertFalse(post(HttpConstants.REQUEST_REQ_BIND_HOSPITAL_URL, bind).getBooleanValue("success"));
            bind[9] = "110105198805124561"; // valid, but another patient's
            assertFalse(post(HttpConstants.REQUEST_REQ_BIND_HOSPITAL_URL, bind).getBooleanValue("success"));
            bind[9] = "110101199003071233";
            // Only the ID number that matches this patient's record binds.
            assertTrue(post(HttpConstants.REQUEST_REQ_BIND_HOSPITAL_URL, bind).getBooleanValue("success"));
        }
    }

    /** JDHttpClient hands a refused connection to the handler as a failed answer. */
    @RunWith(RobolectricTestRunner.class)
    public static class ClientFailure {

        /**
         * Sends one request through the singleton client and returns what its handler received.
         * The one-element array lets the anonymous handler pass the result out of the callback.
         * The loop idles the main looper so work posted there can run, and gives up after ten
         * seconds. assertNotNull then fails the test if no callback arrived.
         */
        private BaseBean<String> call() throws Exception {
            final Object[] got = new Object[1];
            JDHttpClient.getInstance().requestBBSURL(RuntimeEnvironment.getApplication(), "NOTICE_DETAIL_URL",
                    new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> result) {
                            got[0] = result;
                        }
                    });
            for (long end = System.currentTimeMillis() + 10000; got[0] == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            @SuppressWarnings("unchecked")
            BaseBean<String> result = (BaseBean<String>) got[0];
            assertNotNull(result);
            return result;
        }

        @Test
        public void stoppedServerGivesAFailedAnswer() throws Exception {
            // Starting the shared server makes the first call succeed, showing the request path
            // works before the refusal is tested.
            TestSupport.server();
            assertTrue(call().isSuccess());
            // Once the server is stopped the connection is refused. The client must still call
            // back, with a failed BaseBean carrying its network-failure message.
            TestSupport.stopServer();
            BaseBean<String> failed = call();
            assertFalse(failed.isSuccess());
            assertEquals("网络连接失败", failed.getMessage());
        }
    }
}
