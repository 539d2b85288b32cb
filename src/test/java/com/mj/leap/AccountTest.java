/*
 * Drives the app end to end in Robolectric. Each test registers a fresh user through
 * registerAndEnter, taps real views, then lets waitFor run the main looper while background HTTP
 * threads finish, before asserting on dialogs, toasts, the clipboard, started intents and Const.
 * The expected values, such as the sign-in reward, the three pay plans and the PC download path,
 * are the test backend's fixed answers.
 */
package com.mj.leap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mj.leap.service.HttpService;
import com.mj.leap.ui.ChoosePayActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.ui.UsageActivity;
import com.mj.leap.ui.fragment.ActsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Daily and ad sign-in, the acts tab, buying VIP, the help page.
 */
public class AccountTest extends AppTest {

    /**
     * The title is read from the Robolectric shadow, because AlertDialog offers no public title
     * getter.
     */
    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void dailySignInAddsVipTimeOncePerDay() {
        MainActivity main = registerAndEnter(newUsername());
        View signIn = main.actsFragment.view.findViewById(R.id.signInButton);
        signIn.performClick();
        waitFor(() -> latestAlert() != null && title(latestAlert()).equals(main.getString(R.string.signInSuccess)));
        // A fresh user has no VIP, so a vip in the future shows the reward was added.
        assertTrue(Const.user.getVip() > System.currentTimeMillis());
        // The dash comes from the date now shown in the mine tab in place of overTime.
        waitFor(() -> !text(main.mainFragment.view, R.id.vipTimeText).endsWith(main.getString(R.string.overTime))
                && text(main.mineFragment.getView(), R.id.usernameText).contains("-"));

        // The success dialog is kept so the second tap counts only once a different dialog
        // appears.
        AlertDialog success = latestAlert();
        signIn.performClick();
        waitFor(() -> latestAlert() != success && title(latestAlert()).equals(main.getString(R.string.alreadySignInTitleTest)));

        // Only the HTTP session is ended and the screen stays as it is, so the third tap reaches
        // the server without a session.
        HttpService.logout();
        signIn.performClick();
        waitFor(() -> main.getString(R.string.notLoggedIn).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void actsTabShowsTheServersLabelsAndLinks() {
        MainActivity main = registerAndEnter(newUsername());
        ActsFragment acts = main.actsFragment;
        // The expected links use the backend's port on localhost, so any free port works.
        String pcUrl = "http://127.0.0.1:" + backend.port() + "/download/leap-pc.zip";
        String adLabel = "Watch an ad (+30m," + main.getString(R.string.adSignInVPN) + ")";
        // The layout shows the row from the start; the server's label arrives last.
        waitFor(() -> text(acts.view, R.id.pcUrl).equals(pcUrl) && text(acts.view, R.id.adSignInText).equals(adLabel));
        assertEquals(View.VISIBLE, acts.view.findViewById(R.id.adSignInLayout).getVisibility());
        // Outside Chinese locales the reward is written in h and m.
        assertTrue(text(acts.view, R.id.signInText).contains("2h30m"));
        // The ad button stays disabled until an ad has loaded, which needs a connection.
        assertFalse(acts.adSignInButton.isEnabled());

        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        acts.view.findViewById(R.id.pcUrlCopy).performClick();
        assertEquals(pcUrl, clipboard.getText().toString());
        acts.view.findViewById(R.id.invitationButton).performClick();
        assertEquals(Const.user.getInvitationCode(), clipboard.getText().toString());
        // The invitation button both copies the code and toasts a message ending with both rewards
        // from the server.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("获得 1天 VIP时长，注册的用户可获得 1天 VIP时长"));

        acts.view.findViewById(R.id.joinButton).performClick();
        // Joining opens a view intent; the share button wraps its send intent in a chooser, so the
        // text sits in EXTRA_INTENT.
        assertEquals("https://t.me/example_group", shadowOf(main).getNextStartedActivity().getDataString());
        acts.view.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.shareContent) + pcUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        acts.view.findViewById(R.id.buyVIPButton).performClick();
        assertEquals(ChoosePayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adSignInRewardsTheWatchedAdOnce() {
        String username = newUsername();
        MainActivity main = registerAndEnter(username);
        ActsFragment acts = main.actsFragment;
        waitFor(() -> acts.view.findViewById(R.id.adSignInLayout).getVisibility() == View.VISIBLE);
        // Once connected, the ad for the server's video id loads and the ad sign-in opens.
        assertEquals(0, HttpService.signIn());
        // A null prepare result means VPN permission is already granted, so the connect tap goes
        // ahead without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        // A location from the server's list gives the connect button a target.
        Const.currentLocation = HttpService.getLocations().get(1);
        main.mainFragment.connectButton.performClick();
        waitFor(() -> acts.adSignInButton.isEnabled() && acts.rewardedAd != null);
        assertEquals(Const.videoId, acts.rewardedAd.getAdUnitId());
        long vipBefore = Const.user.getVip();

        acts.adSignInButton.performClick();
        waitFor(() -> latestAlert() != null && title(latestAlert()).equals(main.getString(R.string.signInSuccess)));
        // The reward is at least 30 minutes, 30 * 60 * 1000 = 1,800,000 ms, over the vip before
        // the tap.
        assertTrue(Const.user.getVip() >= vipBefore + 30 * 60 * 1000);
        assertFalse(acts.adSignInButton.isEnabled());

        // Past today's limit the server refuses, and the label says so.
        assertEquals(0, HttpService.adSignIn());
        assertEquals(0, HttpService.adSignIn());
        // A fresh ad is loaded and awaited so showRewardedVideo has a rewardedAd to show.
        main.loadUnityAds();
        waitFor(() -> acts.rewardedAd != null);
        acts.showRewardedVideo();
        waitFor(() -> text(acts.view, R.id.adSignInText).contains(main.getString(R.string.adMax)));
    }

    @Test
    public void buyVipStaysUnpaidUntilThePaymentArrives() {
        String username = newUsername();
        MainActivity main = registerAndEnter(username);
        main.mainFragment.view.findViewById(R.id.renewButton).performClick();
        ChoosePayActivity pay = (ChoosePayActivity) next(main);
        ListView list = pay.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // The backend offers three plans; the first reads one month for ¥10.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1个月  ¥10", text(first, R.id.payName));
        list.performItemClick(first, 0, 0);
        waitFor(() -> pay.qrDialog != null);
        // The order number is 40 characters and the first plan has pay type 1; the drawable shows
        // the QR image was built.
        assertEquals(40, Const.payNo.length());
        assertEquals(1, Const.payType.getPayType());
        assertNotNull(((ImageView) pay.qrDialog.findViewById(R.id.iv_qcode)).getDrawable());

        View paid = pay.qrDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        paid.performClick();
        // Before the backend records the payment, the paid button only toasts pleasePay and leaves
        // the QR dialog open.
        waitFor(() -> pay.getString(R.string.pleasePay).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.qrDialog.isShowing());

        backend.markPaid(Const.payNo);
        paid.performClick();
        waitFor(pay::isFinishing);
        // 29 days leaves a margin below the month bought: 29 * 24 * 3600 * 1000 = 2,505,600,000
        // ms, past int range, hence the L.
        waitFor(() -> Const.user.getVip() > System.currentTimeMillis() + 29L * 24 * 3600 * 1000);
        waitFor(() -> title(latestAlert()).equals(main.getString(R.string.toast_success)));
    }

    @Test
    public void helpPageLoadsAndBackLeavesIt() {
        MainActivity main = registerAndEnter(newUsername());
        main.mineFragment.binding.tipText.performClick();
        UsageActivity usage = (UsageActivity) next(main);
        // The expected URL is the system property that AppTest points at the backend's help page.
        assertEquals(System.getProperty("leap.helpUrl"), shadowOf(usage.webView).getLastLoadedUrl());
        // No earlier page differs from this one, so back is the activity's own and is consumed.
        assertTrue(usage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(usage.isFinishing());
    }
}
