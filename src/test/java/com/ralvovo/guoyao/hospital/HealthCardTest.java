/*
 * Checks the patient's health card on the card screen and on the hospital-bind screen, and checks
 * that unbinding from either screen ends the same way. setUp signs in before each test and keeps
 * the token so tests can call the server directly. Each screen test waits for its asynchronous
 * load, clicks the unbind control, then hands the activity to assertUnbound. assertUnbound checks
 * the screen, the cached user and the server together.
 */
package com.ralvovo.guoyao.hospital;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.BindHospitalActivity;
import com.ralvovo.guoyao.activity.HealthCardActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.http.HttpConstants;
import com.ralvovo.guoyao.widget.PreferenceRightDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A bound patient's card, and unbinding it from the card screen or the bind screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardTest {

    /**
     * Session token from the sign-in in setUp, used for direct server posts that bypass the UI.
     */
    private String token;

    @Before
    public void setUp() {
        token = TestSupport.signIn().getToken();
    }

    @Test
    public void showsTheCardAndUnbinds() {
        HealthCardActivity a = Robolectric.buildActivity(HealthCardActivity.class).setup().get();
        // The card fields fill in from a network answer, so the test polls until the hospital name
        // is non-empty before reading any field.
        TestSupport.waitFor("the card", () -> text(a, R.id.tv_card_hos).length() > 0);
        // Joining the four fields with spaces checks them in one assertion, and a mismatch prints
        // the whole card.
        assertEquals("北京国瑶生殖医学中心 100001 张丽 110101199003071233", text(a, R.id.tv_card_hos) + " " + text(a, R.id.tv_card_med)
                + " " + text(a, R.id.tv_card_name) + " " + text(a, R.id.tv_card_idcard));
        a.findViewById(R.id.tv_card_unbind).performClick();
        assertUnbound(a);
    }

    @Test
    public void anUnboundPatientHasNoCardToUnbind() {
        // Unbinding on the server first, with the same hospital id and card number the seeded card
        // carries, leaves the patient with nothing bound before the screen asks for its card.
        TestSupport.post(HttpConstants.REQUEST_REQ_UNBIND_HOSPITAL_URL, "token", token, "hospitalId", "1", "visitCard", "100001");
        HealthCardActivity a = Robolectric.buildActivity(HealthCardActivity.class).setup().get();
        // With no binding the screen shows a toast instead of card fields, so that toast is the
        // sign that loading has ended.
        TestSupport.waitFor("the answer", () -> "尚未绑定医院".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_card_unbind).performClick();
        // With no card, clicking unbind must leave the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void bindScreenShowsTheBoundCardAndReleasesIt() {
        // The bind screen checks the location permission, and granting it in the shadow
        // application lets that check pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BindHospitalActivity a = Robolectric.buildActivity(BindHospitalActivity.class).setup().get();
        View release = a.findViewById(R.id.tv_releaseBind);
        // The release control becomes visible only after the bound card has loaded, so its
        // visibility marks the screen as ready.
        TestSupport.waitFor("the bound card", release::isShown);
        assertEquals("100001", ((PreferenceRightDetailView) a.findViewById(R.id.medcard_tv)).getContent());
        // While a card is bound, the bind button stays hidden.
        assertFalse(a.findViewById(R.id.tv_bind_btn).isShown());
        release.performClick();
        assertUnbound(a);
    }

    /**
     * This is the shared end state for both unbind paths: the activity finishes, a success toast
     * shows, MainActivity is started, and the cached user loses its hospital id. The last check
     * asks the server with the setUp token, so it tests the server's record rather than the local
     * cache.
     */
    private void assertUnbound(Activity a) {
        TestSupport.waitFor("the unbind", a::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getInstance().userManager.getUserBean().getHospitalId());
        assertFalse(TestSupport.post(HttpConstants.REQUEST_REQ_HOSPITALBIND, "token", token).getBooleanValue("success"));
    }

    /**
     * The cast is unchecked, so the id must name a TextView in the activity's layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
