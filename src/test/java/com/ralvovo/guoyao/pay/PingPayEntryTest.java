/*
 * Creates trade T1 for object 3 on the server, then opens PingPayEntryActivity with that trade
 * number and waits until it finishes. The test subscribes itself on the default EventBus around
 * that run, so onEvent keeps the PayResultEvent the screen posts, and the test checks that event's
 * trade number, result and object id.
 */
package com.ralvovo.guoyao.pay;

import android.content.Intent;

import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.PingPayEntryActivity;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.notification.PayResultEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static org.junit.Assert.assertEquals;

/** The Ping++ result screen reports the server's answer for a trade. */
@RunWith(RobolectricTestRunner.class)
public class PingPayEntryTest {

    /**
     * Set by onEvent; stays null if no event arrives, in which case the assertions throw
     * NullPointerException.
     */
    private PayResultEvent event;
    private String token;

    @Before
    public void setUp() {
        token = TestSupport.signIn().getToken();
    }

    @Subscribe
    public void onEvent(PayResultEvent e) {
        event = e;
    }

    @Test
    public void postsTheTradesResult() {
        TestSupport.post(HttpConstants.REQEST_GET_ALI_CHARGE, "token", token, "objectId", "3", "tradeNo", "T1");
        // Registered only after the trade exists and unregistered once the screen finishes, so
        // only events posted during this run are caught.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PingPayEntryActivity.class).putExtra("tradeNo", "T1");
        PingPayEntryActivity a = Robolectric.buildActivity(PingPayEntryActivity.class, intent).setup().get();
        TestSupport.waitFor("the result", a::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("T1", event.tradeNo);
        // The server's answer for trade T1 is fail.
        assertEquals("fail", event.payResult);
        assertEquals("3", event.objectId);
    }
}
