package com.ralvovo.guoyao.account;

import android.content.Intent;
import android.widget.EditText;

import com.ralvovo.guoyao.MyApplication;
import com.ralvovo.guoyao.R;
import com.ralvovo.guoyao.TestSupport;
import com.ralvovo.guoyao.activity.BindPhoneActivity;
import com.ralvovo.guoyao.activity.LoginActivity;
import com.ralvovo.guoyao.activity.MainActivity;
import com.ralvovo.guoyao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.PatientServer;

import static com.ralvovo.guoyao.TestSupport.next;
import static com.ralvovo.guoyao.account.LoginTest.click;
import static com.ralvovo.guoyao.account.LoginTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QQ sign-in, binding a phone to an unlinked openid, and WeChat sign-in through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    private PatientServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void qqSignInBindsAPhoneThenSignsStraightIn() {
        Intent bind = qqSignIn();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // Both extras carry the QQ identity that bindPhone later links to the seeded phone.
        assertNotNull(bind.getStringExtra("openid"));
        assertNotNull(bind.getStringExtra("accesstoken"));

        bindPhone(bind);

        // Clearing the stored user makes the second QQ sign-in start signed out. Reaching
        // MainActivity then shows the link was kept on the server.
        MyApplication.getInstance().userManager.resetUser(null);
        assertEquals(MainActivity.class.getName(), qqSignIn().getComponent().getClassName());
        assertEquals(TestSupport.PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());
    }

    @Test
    public void qqReAuthorisationSignsInWithTheNewToken() {
        LoginActivity a = login();
        click(a, R.id.qq_login);
        Intent first = next(a);
        // Reads by reflection the listener the login screen gives the QQ SDK. Calling onComplete
        // directly plays the SDK's part.
        IUiListener qq = ReflectionHelpers.getField(a, "mBaseUiListener");
        qq.onComplete("{\"ret\":100030}"); // QQ asks for a re-authorisation
        Intent again = next(a);
        assertEquals(BindPhoneActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(first.getStringExtra("openid"), again.getStringExtra("openid"));
        // Re-authorisation keeps the openid but brings a new access token. BindPhoneActivity
        // receives that new token the second time.
        assertNotEquals(first.getStringExtra("accesstoken"), again.getStringExtra("accesstoken"));
    }

    @Test
    public void weChatSignInBindsAPhoneThenSignsStraightIn() {
        LoginActivity a = login();
        click(a, R.id.wechat_login);
        // No WeChat app exists under Robolectric, so the button only shows the not-installed
        // toast. It neither starts a screen nor closes login.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // From here the test does the WeChat app's part: it hands WXEntryActivity the answer.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer shows the cancel toast, and WXEntryActivity has finished by the end
        // of setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAnswer(WXEntryActivity.class, cancelled)).setup().get().isFinishing());
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        answer("no code!");
        TestSupport.waitFor("WeChat's refusal", () -> "invalid code".equals(ShadowToast.getTextOfLatestToast()));

        Intent bind = next(answer("0a1B2c3D"));
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("weixin", LoginActivity.loginType);
        bindPhone(bind);
        MyApplication.getInstance().userManager.resetUser(null);
        // After the bind and clearing the user, the same code signs straight in to MainActivity as
        // the seeded phone.
        assertEquals(MainActivity.class.getName(), next(answer("0a1B2c3D")).getComponent().getClassName());
        assertEquals(TestSupport.PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());
    }

    /** WeChat's sign-in answer with this code, handed to WXEntryActivity. */
    private static WXEntryActivity answer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // Each call builds a new WXEntryActivity from the Intent WeChat would send. Only the code
        // is set on the answer; errCode keeps its default.
        return Robolectric.buildActivity(WXEntryActivity.class, TestSupport.weChatAnswer(WXEntryActivity.class, resp)).setup().get();
    }

    /** Binds the seeded phone to the openid BindPhoneActivity was opened with; the main screen follows. */
    private void bindPhone(Intent bind) {
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        ((EditText) b.findViewById(R.id.et_register_phone)).setText(TestSupport.PHONE);
        click(b, R.id.tv_request_code);
        TestSupport.waitFor("code", () -> server.lastCode(TestSupport.PHONE) != null);
        ((EditText) b.findViewById(R.id.et_verify_code)).setText(server.lastCode(TestSupport.PHONE));
        click(b, R.id.tv_bind_btn);
        // Binding starts MainActivity and stores the user under the bound phone, whichever sign-in
        // the openid came from.
        assertEquals(MainActivity.class.getName(), next(b).getComponent().getClassName());
        assertEquals(TestSupport.PHONE, MyApplication.getInstance().userManager.getUserBean().getPhone());
    }

    private Intent qqSignIn() {
        LoginActivity a = login();
        click(a, R.id.qq_login);
        // Returns whichever screen the QQ result leads to: BindPhoneActivity while the openid is
        // unlinked, MainActivity once it is linked.
        return next(a);
    }
}
