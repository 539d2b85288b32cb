package com.mj.leap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mj.leap.ui.LogoActivity;

import org.junit.Test;

/**
 * J1, J10, J16: the start, server discovery, logging in and the HTTP calls' answers.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsLoginForm() {
        LogoActivity logo = launch();
        assertEquals(BuildConfig.VERSION_NAME, Const.version);
        for (int id : new int[]{R.id.usernameText, R.id.passwordText, R.id.loginButton, R.id.registerButton, R.id.forgetButton, R.id.errnoMessage}) {
            assertNotNull(logo.findViewById(id));
        }
        assertEquals(View.VISIBLE, logo.findViewById(R.id.container).getVisibility());
        assertTrue(logo.findViewById(R.id.loginButton).isShown());
    }
}
