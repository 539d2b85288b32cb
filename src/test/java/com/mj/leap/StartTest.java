/*
 * Robolectric tests that launch LogoActivity, drive its form and check what the screen shows and
 * which activity starts next. They also call HttpService directly to check how it turns server
 * answers into results. Several tests change static settings in Const (autoLogin, user,
 * serverAddr, serverAddrs) between launches, so a later launch sees those values. The last test
 * puts the server addresses back in a finally block so that later calls reach the server again.
 */
package com.mj.leap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.mj.leap.model.User;
import com.mj.leap.service.HttpService;
import com.mj.leap.ui.ForgetPasswordActivity;
import com.mj.leap.ui.LogoActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.ServerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The start, server discovery, logging in and the HTTP calls' answers.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginForm() {
        LogoActivity logo = launch();
        // Const.version must equal the build's version name, so changing only one of the two fails
        // here.
        assertEquals(BuildConfig.VERSION_NAME, Const.version);
        // isShown also needs every ancestor to be visible, so a hidden form container fails this
        // loop as well.
        for (int id : new int[]{R.id.usernameText, R.id.passwordText, R.id.loginButton, R.id.registerButton, R.id.forgetButton, R.id.errnoMessage}) {
            assertTrue(logo.findViewById(id).isShown());
        }
    }

    @Test
    public void discoveryFindsTheStandIn() {
        launch();
        String address = "http://127.0.0.1:" + backend.port() + "/";
        // getAddress gives a JSON object whose ipv4 entry must name the local server at
        // backend.port().
        assertEquals(address, ServerUtil.getAddress("leap").getString("ipv4"));
        // Const.serverAddr is read only after Const.ipGot turns true, because the launch fills it
        // in later.
        waitFor(() -> Const.ipGot);
        assertEquals(address, Const.serverAddr);
        // Nothing answers on the ipv6 address, so the ipv4 one stays in use.
        assertFalse(ServerUtil.ipv6Test());
        // A name without a record gives no address.
        assertNull(ServerUtil.getAddress("nothing"));
    }

    @Test
    public void registerLogInAndLogInAgainAtRestart() {
        String username = newUsername();
        LogoActivity logo = launch();
        type(logo, R.id.usernameText, username);
        type(logo, R.id.passwordText, "secret1");
        logo.findViewById(R.id.loginButton).performClick();
        // The name has never been registered, so the login must end in the userNotExist text
        // rather than in MainActivity.
        waitFor(() -> text(logo.getWindow().getDecorView(), R.id.errnoMessage).equals(logo.getString(R.string.userNotExist)));

        // Register uses the name and password still typed in the form; it must open MainActivity,
        // set Const.user and finish LogoActivity.
        logo.findViewById(R.id.registerButton).performClick();
        assertTrue(next(logo) instanceof MainActivity);
        assertEquals(username, Const.user.getUsername());
        assertTrue(logo.isFinishing());

        // A new process reads the saved account and logs in without the form.
        Const.user = null;
        // Clearing Const.user and calling DataUtil.load makes the next launch depend only on what
        // the registration saved.
        DataUtil.load();
        LogoActivity restarted = launch();
        // With a saved account and auto login on, the form container stays INVISIBLE and
        // MainActivity opens without a click.
        assertEquals(View.INVISIBLE, restarted.findViewById(R.id.container).getVisibility());
        assertTrue(next(restarted) instanceof MainActivity);
        assertEquals(username, Const.user.getUsername());

        // Without auto login the form asks, and a wrong password is told so.
        Const.autoLogin = false;
        LogoActivity form = launch();
        assertEquals(View.VISIBLE, form.findViewById(R.id.container).getVisibility());
        type(form, R.id.passwordText, "wrong12");
        form.findViewById(R.id.loginButton).performClick();
        waitFor(() -> text(form.getWindow().getDecorView(), R.id.errnoMessage).equals(form.getString(R.string.usernameOrPasswordWrong)));
        // The failed login must not have started any activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void registerRefusesTakenNamesAndShortPasswords() {
        String username = newUsername();
        // registerAndEnter creates the account first, so registering the same name again must be
        // refused with alreadyRegisteredUsername.
        registerAndEnter(username);
        Const.autoLogin = false;
        LogoActivity logo = launch();
        type(logo, R.id.usernameText, username);
        type(logo, R.id.passwordText, "secret1");
        logo.findViewById(R.id.registerButton).performClick();
        waitFor(() -> text(logo.getWindow().getDecorView(), R.id.errnoMessage).equals(logo.getString(R.string.alreadyRegisteredUsername)));
        type(logo, R.id.usernameText, newUsername());
        // A three-character password on a new name must give the format error, not the taken-name
        // one.
        type(logo, R.id.passwordText, "123");
        logo.findViewById(R.id.registerButton).performClick();
        waitFor(() -> text(logo.getWindow().getDecorView(), R.id.errnoMessage).equals(logo.getString(R.string.usernameOrPasswordWrongInFormat)));
    }

    @Test
    public void forgetPasswordSetsANewOneWithTheMailedCode() {
        String username = newUsername();
        registerAndEnter(username);
        Const.autoLogin = false;
        LogoActivity logo = launch();
        logo.findViewById(R.id.forgetButton).performClick();
        Activity forget = next(logo);
        assertTrue(forget instanceof ForgetPasswordActivity);
        // The error line is read through the decor view, because the text helper takes a root
        // view.
        View root = forget.getWindow().getDecorView();
        type(forget, R.id.reg_username, username);
        forget.findViewById(R.id.reg_btn_code).performClick();
        waitFor(() -> text(root, R.id.reg_errnoMessage).equals(forget.getString(R.string.sent)));

        // The reset code is read back from the server with backend.resetCode rather than from a
        // mail.
        type(forget, R.id.reg_code, backend.resetCode(username));
        type(forget, R.id.reg_password, "newpass1");
        type(forget, R.id.reg_password2, "newpass2");
        forget.findViewById(R.id.reg_btn_sure).performClick();
        // The mismatch is checked right after the click with no waitFor, so it must be caught at
        // once and the screen must stay open.
        assertEquals(forget.getString(R.string.passwordDifferent), text(root, R.id.reg_errnoMessage));
        assertFalse(forget.isFinishing());

        type(forget, R.id.reg_password2, "newpass1");
        forget.findViewById(R.id.reg_btn_sure).performClick();
        // A matching pair finishes the screen and shows the changeSuccess toast, and a login with
        // the new password shows the server accepted it.
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.changeSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(username, HttpService.loginWithoutData(username, "newpass1").getUsername());
    }

    @Test
    public void httpServiceReadsErrorAnswers() {
        String username = newUsername();
        registerAndEnter(username);
        // Error answers come back as a User whose userId is the code.
        User wrong = HttpService.loginWithoutData(username, "wrong12");
        assertNull(wrong.getUsername());
        // 2 is the code for a wrong password, and 1 below is the code for a taken name.
        assertEquals(2, wrong.getUserId());
        Map<String, String> taken = new HashMap<>();
        taken.put("username", username);
        taken.put("password", "secret1");
        assertEquals(1, HttpService.register(taken).getUserId());

        // The first logout ends the session that registerAndEnter opened; the second finds none.
        // The calls after this run without a session.
        assertTrue(HttpService.logout());
        assertFalse(HttpService.logout());
        // Without a session: node info says 1, and paying gives no order.
        assertEquals(1, (int) HttpService.getNodeInfo(2)[0]);
        assertNull(HttpService.pay(1));
        // An order number that belongs to no one also answers 1.
        assertEquals(1, (int) HttpService.query("0000000000000000000000000000000000000000")[0]);

        // An unreachable server: -1 for node info, and the built-in ad ids.
        JSONObject addresses = Const.serverAddrs;
        // Both the address list and the current address are replaced, so the calls below go to
        // port 1 on loopback; the old list is kept for the restore.
        Const.serverAddrs = new JSONObject();
        Const.serverAddrs.put("ipv4", "http://127.0.0.1:1/");
        Const.serverAddr = "http://127.0.0.1:1/";
        try {
            assertEquals(-1, (int) HttpService.getNodeInfo(2)[0]);
            // When the server can't be reached, getUnityIds falls back to the fixed ids 1, 2 and
            // 3, and getPcUrl returns null.
            assertEquals("[\"1\",\"2\",\"3\"]", HttpService.getUnityIds().toJSONString());
            assertNull(HttpService.getPcUrl());
        } finally {
            Const.serverAddrs = addresses;
            Const.serverAddr = addresses.getString("ipv4");
        }
        // This login, with the original password, shows that the server answers again after the
        // restore.
        assertNotNull(HttpService.loginWithoutData(username, "secret1").getUsername());
    }
}
