/*
 * Checks the main activity beyond connecting: tab switching, the server message and privacy
 * dialogs, auto connect on start, recreation or destruction while background threads still run,
 * saving and loading settings through DataUtil, and every item of the mine tab. The tests share
 * static state in Const and DataUtil.sharedPreferences, so each sets the fields it relies on.
 * Several build a second MainActivity with Robolectric to act as a fresh start. Two helpers
 * support them: uncaughtDuring gathers exceptions thrown on any thread while steps run, and opened
 * clicks and then waits for the next started activity.
 */
package com.mj.leap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.mj.leap.model.Location;
import com.mj.leap.service.HttpService;
import com.mj.leap.ui.AppsActivity;
import com.mj.leap.ui.ForgetPasswordActivity;
import com.mj.leap.ui.LogoActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.ui.UsageActivity;
import com.mj.leap.ui.fragment.ActsFragment;
import com.mj.leap.ui.fragment.MineFragment;
import com.mj.leap.util.DataUtil;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main screen, the privacy notice, recreation, settings, the mine tab.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void tabsShowOneFragmentAndKeepAllViews() {
        MainActivity main = registerAndEnter(newUsername());
        TextView actsTab = (TextView) main.tabs.getChildAt(1);
        // The acts tab is red while it has unseen news. Waiting for red shows the news arrived
        // before any tab is clicked.
        waitFor(() -> actsTab.getCurrentTextColor() == Color.RED);
        // The order 1, 2, 0 visits acts and mine, then returns to main. Each step checks that
        // exactly one fragment is visible while views from all of them stay findable in the
        // activity.
        for (int tab : new int[]{1, 2, 0}) {
            main.tabs.getChildAt(tab).performClick();
            // An always-true wait gives the click's queued work a chance to run before visibility
            // is checked.
            waitFor(() -> true);
            assertEquals(tab == 0, main.mainFragment.isVisible());
            assertEquals(tab == 1, main.actsFragment.isVisible());
            assertEquals(tab == 2, main.mineFragment.isVisible());
            assertNotNull(main.findViewById(R.id.vipTimeText));
            assertNotNull(main.findViewById(R.id.pcUrl));
        }
        // Opening the acts tab took its news as seen.
        assertEquals(Color.BLACK, actsTab.getCurrentTextColor());
        // Seeing the acts tab stores Const.newActs under "newActs" in the preferences.
        assertEquals(Const.newActs, DataUtil.sharedPreferences.getString("newActs", null));
    }

    @Test
    public void startShowsTheServersMessageAndConnectsByItself() {
        MainActivity main = registerAndEnter(newUsername());
        waitFor(() -> messageDialog() != null);
        Dialog message = messageDialog();
        // Disagreeing records the message text as never to be shown again. The expected text is
        // read back from the dialog's content view.
        message.findViewById(R.id.btn_disagree).performClick();
        String text = Const.neverShowMessageDialog;
        assertEquals(text, text(message.getWindow().getDecorView(), R.id.tv_content));
        waitFor(() -> text.equals(DataUtil.sharedPreferences.getString("neverShowMessageDialog", null)));

        // With auto connect, an agreement and a chosen line, the next start connects once and
        // shows the message no more.
        ShadowVpnService.setPrepareResult(null);
        Const.currentLocation = HttpService.getLocations().get(0);
        // A second activity acts as the next start. Consent is given and a line is set, so it
        // connects by itself.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.mainFragment.connectButton.getText().toString().equals(main.getString(R.string.disconnect)));
        assertNull(messageDialog());
        // The line is of type 0, which logs in again and reloads the ads 1 s after connecting; that
        // happens here, not in the next test's activity.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The server's message, which shows in the layout of DialogMessageBinding.
     */
    private static Dialog messageDialog() {
        // Only a showing dialog with both views and the message title counts, so other dialogs
        // built from the same layout with another title are skipped. Returns null when none is
        // showing.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null && dialog.findViewById(R.id.tv_title) != null
                        && text(dialog.getWindow().getDecorView(), R.id.tv_title).equals(dialog.getContext().getString(R.string.message)))
                .findFirst().orElse(null);
    }

    @Test
    public void privacyAgreeGoesOnAndDisagreeCloses() {
        MainActivity main = registerAndEnter(newUsername());
        assertTrue(Const.agree);
        assertTrue(DataUtil.sharedPreferences.getBoolean("agree", false));
        assertFalse(main.isFinishing());
        assertFalse(main.mainFragment.privacyDialog.isShowing());

        // Clearing Const.agree makes the next activity show the privacy dialog again. Disagreeing
        // finishes that activity and leaves agree false.
        Const.agree = false;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.mainFragment.privacyDialog.findViewById(R.id.btn_disagree).performClick();
        waitFor(again::isFinishing);
        assertFalse(Const.agree);
    }

    @Test
    public void recreatedActivityRestartsAtLogo() throws Throwable {
        registerAndEnter(newUsername());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The acts tab's labels come from the server; let them arrive before the recreation.
        View acts = controller.get().actsFragment.view;
        // Waits for the server's labels so their callbacks do not land during the recreation.
        waitFor(() -> text(acts, R.id.adSignInText).startsWith("Watch an ad"));
        // Both screens' acts tabs have also made their last call after the labels.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(ActsFragment.class.getName()))));
        assertEquals(List.of(), uncaughtDuring(() -> {
            controller.recreate();
            MainActivity recreated = controller.get();
            // A recreated main activity finishes itself and starts LogoActivity instead of
            // rebuilding its state.
            assertTrue(recreated.isFinishing());
            assertEquals(LogoActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
            // Time for any thread that the recreation started to reach the server and back.
            for (int i = 0; i < 50; i++) {
                host();
                Thread.sleep(20);
            }
        }));
    }

    @Test
    public void failedBannersAreNotRetriedOnAClosedScreen() throws Throwable {
        registerAndEnter(newUsername());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View acts = main.actsFragment.view;
        waitFor(() -> text(acts, R.id.adSignInText).startsWith("Watch an ad"));
        assertEquals(List.of(), uncaughtDuring(() -> {
            // Calling both ad listeners directly stands for failed banner loads. Destroying the
            // activity right after means the scheduled retries find a closed screen.
            main.mainFragment.adView.getAdListener().onAdFailedToLoad(new LoadAdError());
            main.actsFragment.adView.getAdListener().onAdFailedToLoad(new LoadAdError());
            controller.destroy();
            // The retries come 7.8 s after the failures.
            Thread.sleep(8500);
        }));
    }

    /**
     * Runs the steps and returns what any thread threw meanwhile: on a phone that ends the app.
     */
    private static List<Throwable> uncaughtDuring(ThrowingRunnable steps) throws Throwable {
        // A copy-on-write list because the handler adds from other threads while the test thread
        // returns it.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Only exceptions from threads without their own handler reach this default one. The
        // previous default is restored even when a step throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            steps.run();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return uncaught;
    }

    @Test
    public void settingsSurviveARestart() {
        registerAndEnter(newUsername());
        Const.autoConnect = false;
        Const.floating = true;
        Const.passChina = false;
        Const.proxyApps = true;
        Const.bypass = false;
        Const.chosenApps = Arrays.asList("a.b", "c.d");
        Const.currentLocation = new Location(3, 2, "香港");
        Const.neverShowMessageDialog = "message";
        // save writes the Const fields to the shared preferences, whose raw keys are checked
        // below.
        DataUtil.save();
        SharedPreferences preferences = DataUtil.sharedPreferences;
        // The keys are crossed: "bypassApps" holds proxyApps and "passApps" holds bypass.
        assertTrue(preferences.getBoolean("bypassApps", false));
        assertFalse(preferences.getBoolean("passApps", true));

        // Every field is set to its opposite so that load must actually restore each one.
        Const.autoConnect = Const.passChina = Const.proxyApps = Const.bypass = true;
        Const.floating = false;
        Const.currentLocation = null;
        Const.neverShowMessageDialog = null;
        DataUtil.load();
        assertFalse(Const.autoConnect);
        assertTrue(Const.floating);
        assertFalse(Const.passChina);
        assertTrue(Const.proxyApps);
        assertFalse(Const.bypass);
        assertEquals(Arrays.asList("a.b", "c.d"), Const.chosenApps);
        assertEquals(3, Const.currentLocation.getLocationId());
        assertEquals(2, Const.currentLocation.getLocationType());
        assertEquals("message", Const.neverShowMessageDialog);
        // With auto login on, the saved password is the user's current one.
        assertEquals(Const.user.getPassword(), Const.autoLoginPassword);

        // Without auto login the saved password goes.
        Const.autoLogin = false;
        DataUtil.save();
        DataUtil.load();
        assertFalse(Const.autoLogin);
        // load yields an empty string, not null, when no password was kept.
        assertEquals("", Const.autoLoginPassword);
    }

    @Test
    public void mineTabItemsDoTheirJobs() {
        String inviter = newUsername();
        MainActivity main = registerAndEnter(inviter);
        // The start's message and update dialogs come first.
        waitFor(() -> latestAlert() != main.mainFragment.privacyDialog);
        MineFragment mine = main.mineFragment;
        assertTrue(text(mine.getView(), R.id.usernameText).startsWith(inviter));
        assertEquals(main.getString(R.string.version) + "6.8", text(mine.getView(), R.id.versionText));

        // Switches: each flips its setting and saves it.
        mine.binding.autoConnectSwift.performClick();
        mine.binding.autoLoginSwift.performClick();
        mine.binding.passChinaSwift.performClick();
        // Without overlay permission the floating switch opens the settings screen, yet it still
        // turns floating on and stays checked.
        mine.floatingSwift.performClick();
        host();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        // One click each turned these three settings off.
        assertFalse(Const.autoConnect || Const.autoLogin || Const.passChina);
        assertTrue(Const.floating && mine.floatingSwift.isChecked());
        waitFor(() -> !DataUtil.sharedPreferences.getBoolean("autoConnect", true) && DataUtil.sharedPreferences.getBoolean("floating", false));

        // Each item is checked by the screen it leads to, taken from the next started activity.
        assertEquals(AppsActivity.class.getName(), opened(main, () -> mine.binding.bypassApps.performClick()).getComponent().getClassName());
        assertEquals(ForgetPasswordActivity.class.getName(), opened(main, () -> mine.binding.changePassword.performClick()).getComponent().getClassName());
        assertEquals(main.getString(R.string.howToUse), text(mine.getView(), R.id.tipText));
        assertEquals(UsageActivity.class.getName(), opened(main, () -> mine.binding.tipText.performClick()).getComponent().getClassName());
        Intent share = opened(main, () -> mine.binding.share.performClick());
        // Share wraps a send intent in a chooser. The text inside the wrapped intent starts with
        // the share content.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.shareContent)));
        assertEquals(Intent.ACTION_VIEW, opened(main, () -> mine.binding.scoreAndComments.performClick()).getAction());

        // Check version: the newer one is offered; declining keeps it from being offered again.
        AlertDialog start = latestAlert();
        mine.binding.checkVersion.performClick();
        waitFor(() -> latestAlert() != start);
        AlertDialog update = latestAlert();
        update.findViewById(R.id.button2).performClick();
        // Button2 declines the update, and the offered version 6.9 (newer than the app's 6.8) is
        // stored so it is not offered again.
        assertEquals("6.9", Const.neverShowVersionDialog);

        // Invitation: a user who registers with the code starts with VIP time and earns the inviter
        // the reward.
        Map<String, String> invited = new HashMap<>();
        invited.put("username", newUsername());
        invited.put("password", "secret1");
        invited.put("invitationCode", Const.user.getInvitationCode());
        // Registering a new account with this user's invitation code gives that account VIP time
        // right away.
        assertTrue(HttpService.register(invited).getVip() > System.currentTimeMillis());
        mine.binding.invitationCode.performClick();
        waitFor(() -> latestAlert() != update && latestAlert().isShowing());
        AlertDialog invitation = latestAlert();
        // The invitation dialog's message names the reward time. Confirming claims the reward and
        // raises Const.user's VIP.
        assertTrue(((TextView) invitation.findViewById(android.R.id.message)).getText().toString().contains(Const.inviteTime));
        long vipBefore = Const.user.getVip();
        invitation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Const.user.getVip() > vipBefore && latestAlert() != invitation);
        AlertDialog rewarded = latestAlert();
        // A second claim finds nothing left, so the app shows the no-data toast.
        mine.binding.invitationCode.performClick();
        waitFor(() -> latestAlert() != rewarded && latestAlert().isShowing());
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> main.getString(R.string.toast_none_data).equals(ShadowToast.getTextOfLatestToast()));

        // Logout ends the session, forgets the password and goes back to the login screen.
        Intent logo = opened(main, () -> mine.binding.logout.performClick());
        assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(DataUtil.sharedPreferences.getString("password", null));
        assertFalse(HttpService.logout());
    }

    private static Intent opened(Activity activity, Runnable click) {
        click.run();
        // The one-element array lets the lambda hand out the intent it polled, since a captured
        // local must be effectively final. The wait repeats until an activity start is recorded.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }
}
