/*
 * Builds the account tab. onCreateView inflates the binding, sets each switch from its Const flag,
 * wires every row to an activity, a dialog or a background request, and fills in the user line
 * through reload. Switch taps go through clickOn, which writes Const and saves on a new thread.
 * The version check, the invitation info and reward, and logout each run on their own thread and
 * come back through getActivity().runOnUiThread, so the fragment must still be attached when the
 * answer arrives. MainActivity.INSTANCE supplies the acts fragment, the main fragment, the update
 * dialog and the VIP refresh.
 */
package com.mj.leap.ui.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.leon.lib.settingview.LSettingItem;
import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.databinding.FragmentMineBinding;
import com.mj.leap.model.User;
import com.mj.leap.service.HttpService;
import com.mj.leap.ui.AppsActivity;
import com.mj.leap.ui.ForgetPasswordActivity;
import com.mj.leap.ui.LogoActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.ui.UsageActivity;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * “我的”Fragment: the account, the switches that are saved as settings, and the account actions.
 */
public class MineFragment extends Fragment {
    /**
     * Null until onCreateView runs; AppTest waits for it to be set as the sign that this tab is
     * ready.
     */
    public FragmentMineBinding binding;
    /**
     * Set to binding.floatingSwift in onCreateView; clickOn tells this switch apart by comparing
     * against this field.
     */
    public LSettingItem floatingSwift;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        floatingSwift = binding.floatingSwift;
        binding.versionText.setText(getString(R.string.version) + Const.version);
        // The switches mirror the current in-memory Const flags; nothing here reads the
        // preferences.
        binding.autoConnectSwift.setChecked(Const.autoConnect);
        binding.autoLoginSwift.setChecked(Const.autoLogin);
        floatingSwift.setChecked(Const.floating);
        binding.passChinaSwift.setChecked(Const.passChina);
        // Each listener captures its own item, so clickOn learns which switch was tapped by
        // reference.
        for (LSettingItem item : new LSettingItem[]{binding.autoConnectSwift, binding.autoLoginSwift, floatingSwift, binding.passChinaSwift}) {
            item.setOnClickListener(v -> clickOn(item));
        }
        binding.bypassApps.setOnClickListener(v -> startActivity(new Intent(getActivity(), AppsActivity.class)));
        binding.changePassword.setOnClickListener(v -> startActivity(new Intent(getActivity(), ForgetPasswordActivity.class)));
        binding.checkVersion.setOnClickListener(v -> checkVersion());
        binding.invitationCode.setOnClickListener(v -> showInvitation());
        // Sharing and rating belong to the acts tab, reached through MainActivity.INSTANCE, which
        // must be set before the tap.
        binding.share.setOnClickListener(v -> MainActivity.INSTANCE.actsFragment.share());
        binding.scoreAndComments.setOnClickListener(v -> MainActivity.INSTANCE.actsFragment.scoreAndComments());
        binding.tipText.setText(R.string.howToUse);
        binding.tipText.setOnClickListener(v -> startActivity(new Intent(getActivity(), UsageActivity.class)));
        binding.logout.setOnClickListener(v -> logout());
        // reload reads Const.user, so a user must be logged in before this view is built.
        reload();
        return binding.getRoot();
    }

    public void reload() {
        // Gives two lines: the username, then the vipTime label followed by the vip end as
        // yyyy-MM-dd HH:mm:ss in the device's time zone, or the overTime text when Utils.isVip is
        // false, as with a vip of 0. Const.user must not be null, since getUsername runs before
        // isVip checks it.
        binding.usernameText.setText(Const.user.getUsername() + "\n" + getString(R.string.vipTime) + (Utils.isVip() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Const.user.getVip())) : getString(R.string.overTime)));
    }

    /**
     * Flips the item's switch, takes its state into the setting it stands for and saves. The
     * floating button is shown or removed only when its setting really changes, because the long
     * press on the button sets Const.floating and removes the button itself before calling this.
     */
    public void clickOn(LSettingItem item) {
        // The switch is flipped here first, and its new state is then the value copied into Const.
        item.setChecked(!item.isChecked());
        if (item == binding.autoConnectSwift) {
            Const.autoConnect = item.isChecked();
        } else if (item == binding.autoLoginSwift) {
            Const.autoLogin = item.isChecked();
        } else if (item == binding.passChinaSwift) {
            Const.passChina = item.isChecked();
        } else if (item == floatingSwift && Const.floating != item.isChecked()) {
            Const.floating = item.isChecked();
            MainActivity.INSTANCE.mainFragment.floatButton(MainActivity.INSTANCE);
        }
        // Every tap starts its own save thread, so rapid taps start several saves.
        new Thread(DataUtil::save).start();
    }

    public void checkVersion() {
        new Thread(() -> {
            // Runs off the UI thread; a null answer means the server was not reached.
            JSONObject update = HttpService.update();
            getActivity().runOnUiThread(() -> {
                if (update == null) {
                    Toast.makeText(getActivity(), R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show();
                } else if (update.getString("version").equals(Const.version)) {
                    Toast.makeText(getActivity(), R.string.upToDate, Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.INSTANCE.showUpdate(update);
                }
            });
        }).start();
    }

    /**
     * Shows the invitation code with what an invitation earns; the reward for users who
     * registered with the code is claimed from the dialog.
     */
    public void showInvitation() {
        new Thread(() -> {
            JSONObject info = loadInvitationInfo();
            getActivity().runOnUiThread(() -> {
                // Any nonzero errno is reported as not logged in; only a null answer is shown as a
                // connection failure.
                if (info == null || info.getIntValue("errno") != 0) {
                    Toast.makeText(getActivity(), info == null ? R.string.cannot_connect_to_server : R.string.notLoggedIn, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message uses Const.inviteTime and Const.invitationTime, which
                // loadInvitationInfo has just stored for this errno-0 answer.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.my_invitation_code) + Const.user.getInvitationCode())
                        .setMessage(getString(R.string.invite_content, Const.inviteTime, Const.invitationTime))
                        .setPositiveButton(R.string.disco_getReward, (dialog, which) -> getInvitationReward())
                        .setNegativeButton(R.string.btn_ok, null)
                        .show();
            });
        }).start();
    }

    /**
     * Asks the server what an invitation earns and keeps both times in Const; null when the server
     * could not be reached. Call it off the UI thread.
     */
    public static JSONObject loadInvitationInfo() {
        JSONObject info = HttpService.getInvitationInfo();
        // On a null or nonzero-errno answer Const keeps its previous times, so callers must check
        // errno before relying on them.
        if (info != null && info.getIntValue("errno") == 0) {
            Const.inviteTime = info.getString("inviteTime");
            Const.invitationTime = info.getString("invitationTime");
        }
        return info;
    }

    public void getInvitationReward() {
        new Thread(() -> {
            // An error User carries the code in userId: 1 not logged in, 2 nothing to claim.
            User user = HttpService.getInvitationReward();
            // A non-null username marks success; this thread leaves the message to refreshVip,
            // passing it forward_success.
            if (user.getUsername() != null) {
                MainActivity.INSTANCE.refreshVip(R.string.forward_success);
                return;
            }
            // Example: userId 1 gives notLoggedIn, 2 gives toast_none_data, any other value gives
            // cannot_connect_to_server.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), user.getUserId() == 1 ? R.string.notLoggedIn : user.getUserId() == 2 ? R.string.toast_none_data : R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show());
        }).start();
    }

    /**
     * Ends the session, forgets the saved password and goes back to the login screen.
     */
    public void logout() {
        new Thread(() -> {
            HttpService.logout();
            // The password is cleared in memory and removed from the preferences; apply writes the
            // removal asynchronously.
            Const.autoLoginPassword = "";
            DataUtil.sharedPreferences.edit().remove("password").apply();
            getActivity().runOnUiThread(() -> {
                // The login screen is started before this activity finishes, so the user lands
                // there rather than leaving the app.
                startActivity(new Intent(getActivity(), LogoActivity.class));
                getActivity().finish();
            });
        }).start();
    }
}
