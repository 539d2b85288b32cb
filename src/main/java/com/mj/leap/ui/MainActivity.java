/*
 * onCreate adds all three tab fragments and registers the stop and v2ray state receivers. It also
 * posts the auto-connect check and fetches the server message, update info and acts marker on a
 * worker thread. showTab switches the visible fragment and the tab icons, and clears the acts
 * marker. Tunnels are stopped through stopVPNService, while the v2ray receiver reports start
 * results to StartVPNService. Other screens reach this activity through INSTANCE, for example to
 * call refreshVip, which must run off the UI thread.
 */
package com.mj.leap.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bige0.shadowsocksr.ServiceBoundContext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.databinding.DialogMessageBinding;
import com.mj.leap.databinding.DialogUpdateBinding;
import com.mj.leap.service.HttpService;
import com.mj.leap.service.StartVPNService;
import com.mj.leap.service.StopReceiver;
import com.mj.leap.ui.fragment.ActsFragment;
import com.mj.leap.ui.fragment.MainFragment;
import com.mj.leap.ui.fragment.MineFragment;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.Utils;
import com.v2ray.ang.service.V2RayServiceManager;

/**
 * Holds the three tabs. All three fragments stay added and only one is shown, so views of any tab
 * can be found from the activity.
 */
public class MainActivity extends BaseActivity {
    public static MainActivity INSTANCE;
    public MainFragment mainFragment;
    public ActsFragment actsFragment;
    public MineFragment mineFragment;
    public ServiceBoundContext mServiceBoundContext;
    public LinearLayout tabs;
    /**
     * The acts marker from the server that the user has not seen yet; it is null once the acts tab
     * has been opened.
     */
    public String newActs;

    /**
     * Indexed by tab position, matching the order of the children in tabs and of the pages in
     * showTab.
     */
    private static final int[] TAB_ICONS = {R.drawable.home, R.drawable.acts, R.drawable.me};
    private static final int[] TAB_ICONS_CHOSEN = {R.drawable.home_oc, R.drawable.acts_oc, R.drawable.me_oc};

    private final StopReceiver stopReceiver = new StopReceiver();

    /**
     * The v2ray service reports whether it started with the stored config.
     */
    private final BroadcastReceiver v2rayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("running", false)) {
                StartVPNService.connectSuccess();
                // Ads are loaded only after the tunnel reports that it is running.
                actsFragment.loadAds();
            } else {
                StartVPNService.connectFailed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated activity goes back to LogoActivity, so the old tabs are not restored into it.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        // BaseActivity has already sent a recreated activity back to LogoActivity.
        if (isFinishing()) {
            return;
        }
        INSTANCE = this;
        setContentView(R.layout.activity_main);
        mainFragment = new MainFragment();
        actsFragment = new ActsFragment();
        mineFragment = new MineFragment();
        // Adding all three once and hiding two keeps each tab's state while the user switches
        // tabs.
        getFragmentManager().beginTransaction()
                .add(R.id.container, mainFragment)
                .add(R.id.container, actsFragment)
                .add(R.id.container, mineFragment)
                .commit();
        tabs = findViewById(R.id.bnb);
        for (int i = 0; i < TAB_ICONS.length; i++) {
            // A final copy of i for the lambda; each child of tabs opens the tab at its own index.
            final int tab = i;
            tabs.getChildAt(i).setOnClickListener(v -> showTab(tab));
        }
        showTab(0);

        // Not exported, so only broadcasts sent from inside the app reach these receivers.
        registerReceiver(stopReceiver, new IntentFilter(StopReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(v2rayReceiver, new IntentFilter(V2RayServiceManager.ACTION_STATE), Context.RECEIVER_NOT_EXPORTED);

        // Runs once the fragments' views exist.
        new Handler(getMainLooper()).post(() -> {
            // Auto-connect needs the setting, Const.agree, a chosen location with a positive id
            // and no connection already up.
            if (Const.autoConnect && Const.agree && Const.currentLocation.getLocationId() > 0 && !Const.connected()) {
                mainFragment.changeConnect();
            }
        });
        new Thread(() -> {
            // The three requests run one after another on this thread; a null or empty answer just
            // skips its part.
            String message = HttpService.getMessageContent();
            JSONObject update = HttpService.update();
            String acts = HttpService.newActs();
            runOnUiThread(() -> {
                // A message the user declined before is stored in Const.neverShowMessageDialog and
                // not shown again.
                if (!Utils.stringIsEmpty(message) && !message.equals(Const.neverShowMessageDialog)) {
                    showMessage(message);
                }
                // Offered only when the server's version differs both from the running one and
                // from the one the user declined.
                if (update != null && !update.getString("version").equals(Const.version)
                        && !update.getString("version").equals(Const.neverShowVersionDialog)) {
                    showUpdate(update);
                }
                // A new acts marker turns the acts tab text red until that tab is opened.
                if (acts != null && !acts.equals(Const.newActs)) {
                    newActs = acts;
                    ((TextView) tabs.getChildAt(1)).setTextColor(Color.RED);
                }
            });
        }).start();
    }

    public void showTab(int tab) {
        Fragment[] pages = {mainFragment, actsFragment, mineFragment};
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == tab) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
            ((TextView) tabs.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, i == tab ? TAB_ICONS_CHOSEN[i] : TAB_ICONS[i], 0, 0);
        }
        transaction.commit();
        // Opening the acts tab marks its news as seen.
        if (tab == 1 && newActs != null) {
            // Storing the marker in Const and saving it keeps the tab from turning red again on
            // later starts.
            Const.newActs = newActs;
            newActs = null;
            ((TextView) tabs.getChildAt(1)).setTextColor(Color.BLACK);
            new Thread(DataUtil::save).start();
        }
    }

    /**
     * Stops whichever tunnel runs: the v2ray service, or the ShadowsocksR service, which is told to
     * stop and then detached. The connect button goes back to connect. Call it on the UI thread.
     */
    public void stopVPNService() {
        // Stopping v2ray is always requested first, whichever tunnel runs.
        V2RayServiceManager.INSTANCE.stopV2Ray(this);
        // Set only while the ShadowsocksR service is attached; use(-1) tells it to stop before it
        // is detached.
        if (mServiceBoundContext != null) {
            try {
                if (mServiceBoundContext.getBgService() != null) {
                    mServiceBoundContext.getBgService().use(-1);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mServiceBoundContext.detachService();
            mServiceBoundContext = null;
        }
        // Both paths end marked as disconnected, even when no tunnel was running.
        Const.changeConnected(false);
        mainFragment.connectButton.setText(R.string.connect);
        mainFragment.connectButton.setBackgroundResource(R.drawable.round_button);
    }

    /**
     * Takes the ad ids from the server and loads the rewarded ad for the ad sign-in.
     */
    public void loadUnityAds() {
        new Thread(() -> {
            JSONArray ids = HttpService.getUnityIds();
            // The server sends the ids in a fixed order, indexes 0, 1 and 2 going into gameId,
            // videoId and bannerId; only videoId is used below.
            Const.gameId = ids.getString(0);
            Const.videoId = ids.getString(1);
            Const.bannerId = ids.getString(2);
            runOnUiThread(() -> RewardedAd.load(this, Const.videoId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    actsFragment.rewardedAd = rewardedAd;
                    // The loaded ad is kept either way, but the button is enabled only when
                    // Const.canGetRewardedAd is set.
                    if (Const.canGetRewardedAd) {
                        actsFragment.adSignInButton.setEnabled(true);
                        actsFragment.adSignInButton.setBackgroundResource(R.drawable.shape_normal_button);
                        actsFragment.setAdSignInText("");
                    }
                }
            }));
        }).start();
    }

    /**
     * Fetches the user again, shows the new vip time on the three tabs and a dialog titled title.
     * Call it off the UI thread.
     */
    public void refreshVip(int title) {
        // This is a network call made with the stored username and password, which is why the
        // method must run off the UI thread.
        Const.user = HttpService.loginWithoutData(Const.user.getUsername(), Const.user.getPassword());
        runOnUiThread(() -> {
            mainFragment.reload();
            mineFragment.reload();
            actsFragment.reload();
            // The same string resource serves as both title and message.
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(title)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        });
    }

    /**
     * Offers the version that core/update names; declining keeps it from being offered at start.
     */
    public void showUpdate(JSONObject update) {
        DialogUpdateBinding buttons = DialogUpdateBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.newVersion) + update.getString("version"))
                .setMessage(update.getString("content"))
                .setView(buttons.getRoot())
                .show();
        buttons.button1.setOnClickListener(v -> {
            // Opens the update url and closes the dialog without remembering the version, so it is
            // offered again on the next start.
            Utils.openLink(this, update.getString("url"));
            dialog.dismiss();
        });
        buttons.button2.setOnClickListener(v -> {
            // Declining stores this version, so onCreate skips it while the server offers the same
            // one.
            Const.neverShowVersionDialog = update.getString("version");
            new Thread(DataUtil::save).start();
            dialog.dismiss();
        });
    }

    public void showMessage(String message) {
        DialogMessageBinding binding = DialogMessageBinding.inflate(getLayoutInflater());
        binding.tvTitle.setText(R.string.message);
        binding.tvContent.setText(message);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
        // Agreeing only closes the dialog; the message comes back on the next start.
        binding.btnAgree.setOnClickListener(v -> dialog.dismiss());
        binding.btnDisagree.setOnClickListener(v -> {
            // Declining stores the exact text, so a changed message is shown again.
            Const.neverShowMessageDialog = message;
            new Thread(DataUtil::save).start();
            dialog.dismiss();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tabs is set only when onCreate went past the recreation check and registered both.
        if (tabs != null) {
            unregisterReceiver(stopReceiver);
            unregisterReceiver(v2rayReceiver);
        }
    }
}
