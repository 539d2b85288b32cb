package com.mj.leap.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mj.leap.ui.MainActivity;

/**
 * Target of the notification's STOP action.
 */
public class StopReceiver extends BroadcastReceiver {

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
