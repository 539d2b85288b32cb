/*
 * Drives the main screen's connect paths end to end in Robolectric against the server reached
 * through HttpService. Each test registers or signs in a user, picks a line by id from the
 * server's list into Const.currentLocation, clicks a connect control and waits for
 * Const.connected, a toast or an alert. State is shared through static fields: Const holds the
 * user, the chosen line and the settings, and the tunnels keep their configuration in MMKV and in
 * the Shadowsocks profile manager, which the tests read back after connecting. vipUser and connect
 * fix the common order: VIP time and VPN consent first, then the line, then the click, then the
 * wait.
 */
package com.mj.leap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.bige0.shadowsocksr.ShadowsocksService;
import com.bige0.shadowsocksr.database.Profile;
import com.mj.leap.model.Location;
import com.mj.leap.service.HttpService;
import com.mj.leap.ui.AppsActivity;
import com.mj.leap.ui.ChooseLineActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;
import com.tencent.mmkv.MMKV;
import com.v2ray.ang.dto.ProfileItem;
import com.v2ray.ang.handler.MmkvManager;
import com.v2ray.ang.service.V2RayServiceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Choosing a line, connecting through each tunnel, the floating button, per-app
 * proxy.
 */
public class ConnectTest extends AppTest {

    /**
     * A user with VIP time from the daily sign-in, who has given VPN consent.
     */
    private static MainActivity vipUser() {
        MainActivity main = registerAndEnter(newUsername());
        // Sign-in returns 0 on success and grants VIP time. The login that follows refreshes
        // Const.user so its VIP value includes that time.
        assertEquals(0, HttpService.signIn());
        Const.user = HttpService.loginWithoutData(Const.user.getUsername(), Const.user.getPassword());
        // A null prepare result makes VpnService.prepare report consent as already given, so
        // connecting opens no consent screen.
        ShadowVpnService.setPrepareResult(null);
        return main;
    }

    private static Location line(int id) {
        // The server's list is fetched on every call, so a line id the server does not send fails
        // the test with an AssertionError rather than yielding a null location.
        for (Location location : HttpService.getLocations()) {
            if (location.getLocationId() == id) {
                return location;
            }
        }
        throw new AssertionError("no line " + id);
    }

    private static void connect(MainActivity main, int lineId) {
        Const.currentLocation = line(lineId);
        main.mainFragment.connectButton.performClick();
        waitFor(Const::connected);
    }

    @Test
    public void chooseLineShowsFlagsAndPingsAndKeepsTheChoice() {
        MainActivity main = registerAndEnter(newUsername());
        main.mainFragment.chooseLineButton.performClick();
        ChooseLineActivity choose = (ChooseLineActivity) next(main);
        // Pings arrive asynchronously. Waiting until there is one per location keeps the row texts
        // read below stable.
        waitFor(() -> choose.adapter != null && choose.pings.size() == choose.locations.size());
        // Position 1 is the second row, which the later click shows to be line id 2.
        View japan = choose.adapter.getView(1, null, choose.listView);
        assertTrue(text(japan, R.id.locationPing).matches("\\d+ms"));
        assertEquals(R.drawable.japan, shadowOf(((ImageView) japan.findViewById(R.id.locationImage)).getDrawable()).getCreatedFromResId());
        // The line at position 2 answers no ping, so its cell shows the timeout text.
        assertEquals(main.getString(R.string.timeout), text(choose.adapter.getView(2, null, choose.listView), R.id.locationPing));
        // The SSR line comes with empty details: it is not pinged.
        View singapore = choose.adapter.getView(3, null, choose.listView);
        assertEquals("", text(singapore, R.id.locationPing));
        assertEquals(View.INVISIBLE, singapore.findViewById(R.id.label_tcping).getVisibility());

        // A row click sets the global choice, updates the main fragment's label and finishes the
        // chooser. locationId is saved in the background, hence the wait.
        japan.performClick();
        assertEquals(2, Const.currentLocation.getLocationId());
        assertEquals(main.getString(R.string.currentLocation) + "日本 东京", main.mainFragment.currentLineText.getText().toString());
        assertTrue(choose.isFinishing());
        waitFor(() -> DataUtil.sharedPreferences.getInt("locationId", 0) == 2);
    }

    @Test
    public void eachLineTypeConnectsThroughItsTunnelAndDisconnects() throws Exception {
        MainActivity main = vipUser();
        Button button = main.mainFragment.connectButton;
        // Type 0 starts no tunnel: only the buttons change.
        Const.currentLocation = line(1);
        button.performClick();
        waitFor(() -> button.isEnabled() && button.getText().toString().equals(main.getString(R.string.disconnect)));
        assertFalse(Const.connected() || V2RayServiceManager.INSTANCE.isRunning());

        for (int vmessThenVless : new int[]{2, 3}) {
            connect(main, vmessThenVless);
            assertTrue(V2RayServiceManager.INSTANCE.isRunning());
            ProfileItem server = MmkvManager.INSTANCE.decodeServerConfig(MmkvManager.INSTANCE.getSelectServer());
            assertEquals("127.0.0.1", server.getServer());
            assertEquals(vmessThenVless == 2 ? "ws" : "tcp", server.getNetwork());
            // The second pass still sees a list of one, so connecting again replaces the saved
            // server rather than adding to it.
            assertEquals(1, MmkvManager.INSTANCE.decodeServerList().size());
            assertEquals("0", MMKV.mmkvWithID("SETTING").decodeString("pref_routing_preset"));
            button.performClick();
            assertFalse(Const.connected() || V2RayServiceManager.INSTANCE.isRunning());
            assertEquals(main.getString(R.string.connect), button.getText().toString());
        }

        Const.passChina = false;
        connect(main, 4);
        assertEquals(ShadowsocksService.CONNECTED, main.mServiceBoundContext.getBgService().getState());
        Profile profile = LeapApplication.app.profileManager.getFirstProfile();
        assertEquals("all", profile.getRoute());
        assertEquals("aes-256-cfb", profile.getMethod());
        // The service is captured before disconnecting because disconnecting sets
        // mServiceBoundContext to null, as the asserts below show.
        ShadowsocksService service = (ShadowsocksService) main.mServiceBoundContext.getBgService();
        main.mainFragment.connectButton.performClick();
        assertFalse(Const.connected());
        assertNull(main.mServiceBoundContext);
        assertEquals(ShadowsocksService.STOPPED, service.getState());
    }

    @Test
    public void eachErrorStatusIsShown() {
        String username = newUsername();
        MainActivity main = registerAndEnter(username);
        Button button = main.mainFragment.connectButton;
        // Consent not given yet: a refusal says so, an allowance connects.
        ShadowVpnService.setPrepareResult(new Intent());
        Const.currentLocation = line(2);
        button.performClick();
        // With a non-null prepare result the click starts the consent screen for a result.
        // Answering through the shadow delivers that result back to the activity.
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(consent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.vpnDisabled), ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // 4: a VIP line for a user who never had VIP.
        waitFor(() -> latestAlert() != null && main.getString(R.string.vipLocation).equals(shadowOf(latestAlert()).getTitle().toString()));

        // From here consent counts as given, so each click reaches the server without a consent
        // screen.
        ShadowVpnService.setPrepareResult(null);
        // 2: VIP expired.
        backend.setVip(username, System.currentTimeMillis() - 1000);
        button.performClick();
        waitFor(() -> main.getString(R.string.vipOverTime).equals(shadowOf(latestAlert()).getTitle().toString()));
        // 3: a line out of service.
        Const.currentLocation = line(5);
        button.performClick();
        waitFor(() -> main.getString(R.string.cantUseThisLocation).equals(ShadowToast.getTextOfLatestToast()));
        // Any other code, here -1 for a server that cannot be reached, is appended to the message.
        JSONObject addresses = Const.serverAddrs;
        // Port 1 on localhost takes no connection, so the request fails and the app reports status
        // -1. The address table is swapped only for this click.
        Const.serverAddrs = new JSONObject();
        Const.serverAddrs.put("ipv4", "http://127.0.0.1:1/");
        try {
            button.performClick();
            waitFor(() -> (main.getString(R.string.cannot_connect_to_server) + "-1").equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Both static fields are restored, even if the wait fails, because they outlive this
            // test and later requests read them.
            Const.serverAddrs = addresses;
            Const.serverAddr = addresses.getString("ipv4");
        }
        // 1: the session is gone and the saved password no longer works.
        HttpService.forgetPasswordEmail(username);
        Map<String, String> reset = new HashMap<>();
        reset.put("username", username);
        // The reset needs the code issued for this user. forgetPassword returns 0 on success.
        reset.put("code", backend.resetCode(username));
        reset.put("password", "changed1");
        assertEquals(0, HttpService.forgetPassword(reset));
        // Logging out drops the session, so the next connect must log in again with the old saved
        // password, which now fails with status 1.
        HttpService.logout();
        waitFor(() -> button.isEnabled());
        button.performClick();
        waitFor(() -> main.getString(R.string.notLoggedIn).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vipExpiryDisconnects() {
        MainActivity main = vipUser();
        connect(main, 2);
        // VIP now ends 1.5 s from here. The new login puts that time into Const.user, and reload
        // lets the main fragment act on it, so the wait ends when the expiry cuts the tunnel.
        backend.setVip(Const.user.getUsername(), System.currentTimeMillis() + 1500);
        Const.user = HttpService.loginWithoutData(Const.user.getUsername(), Const.user.getPassword());
        main.mainFragment.reload();
        waitFor(() -> !Const.connected());
        assertEquals(main.getString(R.string.connect), main.mainFragment.connectButton.getText().toString());
    }

    @Test
    public void stopOnTheNotificationDisconnects() throws Exception {
        MainActivity main = vipUser();
        connect(main, 2);
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        // Notification 1 belongs to the running tunnel. Its first action, STOP, is sent as a
        // PendingIntent and must stop the tunnel and reset the button just as the button itself
        // does.
        Notification running = shadowOf(notifications).getNotification(1);
        assertEquals("STOP", running.actions[0].title.toString());
        running.actions[0].actionIntent.send();
        waitFor(() -> !Const.connected());
        assertFalse(V2RayServiceManager.INSTANCE.isRunning());
        assertEquals(main.getString(R.string.connect), main.mainFragment.connectButton.getText().toString());
    }

    @Test
    public void floatingButtonConnectsFollowsADragAndHidesOnLongPress() {
        MainActivity main = vipUser();
        // Without the overlay permission the button waits for the permission screen's answer.
        main.mineFragment.floatingSwift.performClick();
        // Gives the app's pending work a turn before the started activity is read.
        host();
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertNull(main.mainFragment.floatingButton);
        // Overlay permission is granted in the settings and the result comes back cancelled. The
        // button appears anyway, so the app checks the permission itself rather than the result
        // code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(permission, Activity.RESULT_CANCELED, null);
        waitFor(() -> main.mainFragment.floatingButton != null);
        Button floating = main.mainFragment.floatingButton;
        assertTrue(floating.isAttachedToWindow());

        Const.currentLocation = line(2);
        floating.performClick();
        waitFor(Const::connected);
        waitFor(() -> floating.getText().toString().equals(main.getString(R.string.switchDisconnect)));
        floating.performClick();
        assertFalse(Const.connected());

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floating.getLayoutParams();
        // A drag moves the window by the finger's offset: from (100,100) to (150,180) adds 50 to x
        // and 80 to y of the layout params.
        int x = params.x, y = params.y;
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 180, 0));
        assertEquals(x + 50, params.x);
        assertEquals(y + 80, params.y);
        // The click that ends a drag connects nothing.
        floating.performClick();
        assertFalse(Const.connected());

        // A long press turns floating off, unchecks the mine tab's switch, removes the view and
        // posts notification 1 saying the button is hidden. The saved flag follows asynchronously.
        floating.performLongClick();
        assertFalse(Const.floating);
        assertFalse(main.mineFragment.floatingSwift.isChecked());
        waitFor(() -> !floating.isAttachedToWindow());
        Notification hidden = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(main.getString(R.string.floatingButtonHide), hidden.extras.getString(Notification.EXTRA_TITLE));
        waitFor(() -> !DataUtil.sharedPreferences.getBoolean("floating", true));
    }

    @Test
    public void perAppChoicesReachTheTunnelSettings() {
        MainActivity main = vipUser();
        // An installed package with a known name, so the apps list has a row to find.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.nonLocalizedLabel = "Browser";
        shadowOf(main.getPackageManager()).installPackage(browser);

        main.mineFragment.binding.bypassApps.performClick();
        AppsActivity apps = (AppsActivity) next(main);
        Switch proxyApps = apps.findViewById(R.id.openSwitch);
        Switch bypass = apps.findViewById(R.id.bypassSwitch);
        // Both switches stay disabled until the installed-app list has loaded.
        assertFalse(proxyApps.isEnabled() || bypass.isEnabled());
        waitFor(proxyApps::isEnabled);
        ListView list = apps.findViewById(R.id.lv_main);
        // Rows are built from the adapter directly, so the matching row's pass switch can be
        // checked without scrolling the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_item_package_name).equals(browser.packageName)) {
                ((Switch) row.findViewById(R.id.passSwitch)).setChecked(true);
            }
        }
        // Turning per-app proxy on saves the choice. Its flag is stored under the key
        // "bypassApps".
        proxyApps.setChecked(true);
        assertTrue(Const.chosenApps.contains(browser.packageName));
        waitFor(() -> DataUtil.sharedPreferences.getString("individual", "").contains(browser.packageName)
                && DataUtil.sharedPreferences.getBoolean("bypassApps", false));

        connect(main, 2);
        MMKV settings = MMKV.mmkvWithID("SETTING");
        // For V2Ray the app writes per-app proxy on and bypass off, with the chosen package in the
        // set and the app's own package left out.
        assertTrue(settings.decodeBool("pref_per_app_proxy", false));
        assertFalse(settings.decodeBool("pref_bypass_apps", true));
        Set<String> proxied = settings.decodeStringSet("pref_per_app_proxy_set");
        assertTrue(proxied.contains(browser.packageName));
        assertFalse(proxied.contains(main.getPackageName()));
        // The tunnel is stopped directly so the next connect starts from a stopped state.
        main.stopVPNService();

        // The SSR line carries the same choice in the Shadowsocks profile's proxyApps, bypass and
        // individual fields.
        connect(main, 4);
        Profile profile = LeapApplication.app.profileManager.getFirstProfile();
        assertTrue(profile.isProxyApps());
        assertFalse(profile.isBypass());
        assertTrue(profile.getIndividual().contains(browser.packageName));
        assertFalse(profile.getIndividual().contains(main.getPackageName()));
        main.stopVPNService();
    }
}
