package com.mj.leap.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mj.leap.ui.MainActivity;

/**
 * Target of the notification's STOP action. MainActivity registers it for ACTION, so the context
 * it receives is the MainActivity.
 */
public class StopReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.mj.leap.STOP";

    public StopReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("onReceive:::: " + context);
        // Stops the VPN only when the receiving context is a MainActivity. Any other context only
        // logs.
        if (context instanceof MainActivity) {
            System.out.println("onReceive");
            ((MainActivity) context).stopVPNService();
        }
    }
}
