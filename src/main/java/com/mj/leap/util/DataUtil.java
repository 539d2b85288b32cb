/*
 * Saves and restores the app's settings, which live in static fields of Const, using a private
 * SharedPreferences file named "yan". The static initializer takes its Context from
 * LogoActivity.INSTANCE, or from MainActivity.INSTANCE when that is null, so this class must first
 * be used after one of those instances is set. save() copies Const into the file and load() copies
 * the file back into Const, filling in defaults for missing keys. Both methods pair keys with
 * fields the same way, so a key changed in one must be changed in the other.
 */
package com.mj.leap.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mj.leap.Const;
import com.mj.leap.model.Location;
import com.mj.leap.ui.LogoActivity;
import com.mj.leap.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class DataUtil {
    /**
     * Set once by the static block below and shared by save() and load().
     */
    public static SharedPreferences sharedPreferences;

    static {
        // If both INSTANCE fields are null, the MainActivity branch throws a NullPointerException
        // during class initialization.
        if (LogoActivity.INSTANCE == null) {
            sharedPreferences = MainActivity.INSTANCE.getSharedPreferences("yan", Context.MODE_PRIVATE);
        } else {
            sharedPreferences = LogoActivity.INSTANCE.getSharedPreferences("yan", Context.MODE_PRIVATE);
        }
    }

    public static void save() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("autoConnect", Const.autoConnect);
        editor.putBoolean("agree", Const.agree);
        editor.putBoolean("floating", Const.floating);
        editor.putBoolean("passChina", Const.passChina);
        // The key names do not match the field names: "bypassApps" holds Const.proxyApps and
        // "passApps" holds Const.bypass, and load() reads them back the same way.
        editor.putBoolean("bypassApps", Const.proxyApps);
        editor.putBoolean("passApps", Const.bypass);
        // With no user, the stored username, password and autoLogin flag keep the values from the
        // last save.
        if (Const.user != null) {
            editor.putString("username", Const.user.getUsername());
            // The password is written only when auto-login is on; turning it off deletes any
            // stored password.
            if (Const.autoLogin) {
                editor.putBoolean("autoLogin", true);
                editor.putString("password", Const.user.getPassword());
            } else {
                editor.putBoolean("autoLogin", false);
                editor.remove("password");
            }
        }
        // An id of 0 or less means no location, so the last saved location stays in the file.
        if (Const.currentLocation != null && Const.currentLocation.getLocationId() > 0) {
            editor.putInt("locationId", Const.currentLocation.getLocationId());
            editor.putInt("locationType", Const.currentLocation.getLocationType());
            editor.putString("locationName", Const.currentLocation.toString());
        }
        if (Const.neverShowMessageDialog != null) {
            editor.putString("neverShowMessageDialog", Const.neverShowMessageDialog);
        }
        if (Const.neverShowVersionDialog != null) {
            editor.putString("neverShowVersionDialog", Const.neverShowVersionDialog);
        }
        if (Const.newActs != null) {
            editor.putString("newActs", Const.newActs);
        }
        if (Const.chosenApps != null) {
            // The apps are joined with newlines, and load() splits them on newlines, so an app
            // entry must not contain a newline.
            editor.putString("individual", Utils.makeString(Const.chosenApps, "\n"));
        }
        // apply() writes to disk in the background; the in-memory values are readable right away.
        editor.apply();
    }

    public static void load() {
        Const.autoLoginUsername = sharedPreferences.getString("username", "");
        Const.autoLoginPassword = sharedPreferences.getString("password", "");//注意！！！自动登录的用户名与密码与当前用户名与密码分开
        // Auto-login is on by default, but it still needs a saved username and password.
        Const.autoLogin = sharedPreferences.getBoolean("autoLogin", true);
        Const.agree = sharedPreferences.getBoolean("agree", false);
        Const.autoConnect = sharedPreferences.getBoolean("autoConnect", true);
        Const.floating = sharedPreferences.getBoolean("floating", false);
        Const.passChina = sharedPreferences.getBoolean("passChina", true);
        Const.proxyApps = sharedPreferences.getBoolean("bypassApps", false);
        Const.bypass =sharedPreferences.getBoolean("passApps", false);
        int locId = sharedPreferences.getInt("locationId", 0);
        // load() changes currentLocation only when a positive id is stored; otherwise the field
        // keeps whatever it held.
        if (locId > 0) {
            Const.currentLocation = new Location(locId, sharedPreferences.getInt("locationType", 0), sharedPreferences.getString("locationName", ""));
        }
        Const.neverShowMessageDialog = sharedPreferences.getString("neverShowMessageDialog", null);
        Const.neverShowVersionDialog = sharedPreferences.getString("neverShowVersionDialog", null);
        Const.newActs = sharedPreferences.getString("newActs", null);
        // With no saved value, "".split("\n") gives one empty string, so the list holds a single
        // "" entry rather than being empty.
        Const.chosenApps = new ArrayList<>(Arrays.asList(sharedPreferences.getString("individual", "").split("\n")));
    }
}
