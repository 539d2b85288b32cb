/*
 * onCreate sets INSTANCE and wires the buttons. When auto-login is on and a username and password
 * are stored, it hides the form and calls login. login and register each make one request on a new
 * thread and continue on the UI thread. A registration that succeeds calls login with the same
 * input, so two requests go out. Both read failures through showError, where a User without a
 * username carries its error code in userId.
 */
package com.mj.leap.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mj.leap.BuildConfig;
import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.model.User;
import com.mj.leap.service.HttpService;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. Logs in by itself with the saved account, or shows the login form.
 */
public class LogoActivity extends AppCompatActivity {
    /**
     * Static reference to the live launcher activity, set first in onCreate.
     */
    public static LogoActivity INSTANCE;
    public View loginForm;
    public EditText usernameText, passwordText, invitationCode;
    public TextView errnoMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before Const is first touched: its static block loads settings through DataUtil,
        // which takes this activity as its context.
        INSTANCE = this;
        setContentView(R.layout.activity_logo);
        // Kept in Const so that MainActivity can compare it with the server's latest version.
        Const.version = BuildConfig.VERSION_NAME;
        loginForm = findViewById(R.id.container);
        usernameText = findViewById(R.id.usernameText);
        passwordText = findViewById(R.id.passwordText);
        invitationCode = findViewById(R.id.invitation_code);
        errnoMessage = findViewById(R.id.errnoMessage);
        findViewById(R.id.loginButton).setOnClickListener(v -> login(usernameText.getText().toString(), passwordText.getText().toString()));
        findViewById(R.id.registerButton).setOnClickListener(v -> register());
        findViewById(R.id.forgetButton).setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));
        // The stored username is shown even when auto-login is off.
        usernameText.setText(Const.autoLoginUsername);
        if (Const.autoLogin && !Utils.stringIsEmpty(Const.autoLoginUsername) && !Utils.stringIsEmpty(Const.autoLoginPassword)) {
            // The form stays hidden while the automatic login runs and comes back only if it
            // fails.
            loginForm.setVisibility(View.INVISIBLE);
            login(Const.autoLoginUsername, Const.autoLoginPassword);
        }
    }

    /**
     * A good login keeps the user, saves and opens the main screen; otherwise the form shows why.
     */
    public void login(String username, String password) {
        errnoMessage.setText(R.string.loggingIn);
        new Thread(() -> {
            User user = HttpService.login(username, password);
            runOnUiThread(() -> {
                // A returned User without a username is an error reply, not a login.
                if (user != null && user.getUsername() != null) {
                    Const.user = user;
                    DataUtil.save();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return;
                }
                loginForm.setVisibility(View.VISIBLE);
                // Error codes: 1 no such user, 2 wrong password.
                showError(user, R.string.userNotExist, R.string.usernameOrPasswordWrong);
            });
        }).start();
    }

    /**
     * Registers with the form's username, password and optional invitation code, then logs in.
     */
    public void register() {
        String username = usernameText.getText().toString();
        String password = passwordText.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // An empty invitation code is left out of the request rather than sent empty.
        if (!Utils.stringIsEmpty(invitationCode.getText().toString())) {
            params.put("invitationCode", invitationCode.getText().toString());
        }
        errnoMessage.setText(R.string.loading);
        new Thread(() -> {
            User user = HttpService.register(params);
            runOnUiThread(() -> {
                if (user != null && user.getUsername() != null) {
                    // The username and password captured from the form before the request are
                    // reused for the login.
                    login(username, password);
                } else {
                    // Error codes: 1 username taken, 2 username or password not allowed, 3 unknown
                    // invitation code.
                    showError(user, R.string.alreadyRegisteredUsername, R.string.usernameOrPasswordWrongInFormat, R.string.invitation_code_wrong);
                }
            });
        }).start();
    }

    /**
     * Shows why a call failed: no answer, or the message for the error code that the User carries
     * in userId (messages[0] for code 1, and so on).
     */
    private void showError(User user, int... messages) {
        if (user == null) {
            errnoMessage.setText(R.string.cannot_connect_to_server);
        } else if (user.getUserId() >= 1 && user.getUserId() <= messages.length) {
            errnoMessage.setText(messages[user.getUserId() - 1]);
        } else {
            errnoMessage.setText(getString(R.string.error) + user.getUserId());
        }
    }
}
