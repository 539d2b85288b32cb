/*
 * Publishes the running Application in the static app and creates the ShadowsocksR ProfileManager
 * when the process starts; crashRecovery only marks the connection down through Const.
 */
package com.mj.leap;

import android.app.Application;

import com.bige0.shadowsocksr.ProfileManager;

public class LeapApplication extends Application {
    public static LeapApplication app;
    public ProfileManager profileManager;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        profileManager = new ProfileManager(this);
    }

    /**
     * Called when the ShadowsocksR service died: its tunnel is gone, so the app shows itself
     * disconnected before binding again.
     */
    public void crashRecovery() {
        Const.changeConnected(false);
    }
}
