/*
 * Shared base for the Robolectric tests. startBackend runs before each test: it starts the backend
 * once, sets the help URL and, once the app has run, wipes preferences and resets Const. waitFor
 * polls a condition while host drains the main looper and starts any requested service; launch,
 * start and next move from one activity to the next by the intents the app fires, and
 * registerAndEnter chains them into a login.
 */
package com.mj.leap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mj.leap.model.Location;
import com.mj.leap.ui.LogoActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app in Robolectric against the stand-in backend, started once per JVM. Const and the
 * HTTP client are process-wide, so each test starts from cleared settings and a fresh user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one backend and one port serve every test in the JVM.
     */
    public static Backend backend;
    /**
     * Appended to usernames, so two names with the same nanoTime remainder still differ.
     */
    private static int users;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        // Set before every test; AccountTest compares the help page's loaded URL with this
        // property.
        System.setProperty("leap.helpUrl", "http://127.0.0.1:" + backend.port() + "/help.html");
        // Once the app has run in this JVM, Const and DataUtil hold the earlier test's state.
        if (LogoActivity.INSTANCE != null) {
            // commit rather than apply, so the cleared preferences are written before
            // DataUtil.load reads them back.
            DataUtil.sharedPreferences.edit().clear().commit();
            DataUtil.load();
            Const.user = null;
            Const.inviteTime = Const.invitationTime = null;
            Const.isExamining = false;
            Const.currentLocation = new Location(0, 0, "未选择");
            Const.changeConnected(false);
        }
        // Cleared every test so nothing reaches the previous test's activity.
        MainActivity.INSTANCE = null;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, while the app's threads do their work.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Example: a 20 s budget with 20 ms naps allows about 1000 checks; the condition is tested
        // after one host pass, before the first sleep.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            host();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test at once instead of cutting the wait short silently.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Incremented for each started service, so every startCommand gets a new id.
     */
    private static int startId;

    /**
     * Does what the system does between two looks: runs the main looper and the services that the
     * app started.
     */
    public static void host() {
        shadowOf(Looper.getMainLooper()).idle();
        // Only one queued service is started per pass; later ones wait for the next call.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            try {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Each start builds a new service instance, creates it and delivers one command
                // with flags 0.
                Robolectric.buildService(type, service).create().startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the activity that the manifest's launcher entry names, as the launcher does.
     */
    public static LogoActivity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertNotNull(intent);
        // The cast fails unless the launcher entry names LogoActivity.
        return (LogoActivity) start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, resume and visible, so the returned activity has its
            // views.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the activity starts another one, then starts that one.
     */
    public static Activity next(Activity from) {
        // The one-element array lets the lambda keep the intent it found.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    public static String newUsername() {
        // Example: nanoTime ending in 123456789 on the third call gives "user456789_3".
        return "user" + System.nanoTime() % 1000000 + "_" + ++users;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A new user registers on the login form and reaches the main screen, having agreed to the
     * privacy notice.
     */
    public static MainActivity registerAndEnter(String username) {
        LogoActivity logo = launch();
        type(logo, R.id.usernameText, username);
        type(logo, R.id.passwordText, "secret1");
        logo.findViewById(R.id.registerButton).performClick();
        MainActivity main = (MainActivity) next(logo);
        // The privacy dialog only needs agreeing while Const.agree is false, as after startBackend
        // cleared the preferences.
        if (!Const.agree) {
            main.mainFragment.privacyDialog.findViewById(R.id.btn_agree).performClick();
        }
        // The mine tab's binding is set in its onCreateView, so this waits until that view exists.
        waitFor(() -> main.mineFragment.binding != null);
        return main;
    }

    public static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
