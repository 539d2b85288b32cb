// Stand-in for v2rayNG's V2RayServiceManager: checks the selected server, keeps a running flag and
// broadcasts the result. The tunnel itself is not built.
package com.v2ray.ang.service;

import android.content.Context;
import android.content.Intent;

import com.v2ray.ang.dto.ProfileItem;
import com.v2ray.ang.handler.MmkvManager;

public class V2RayServiceManager {
    public static final V2RayServiceManager INSTANCE = new V2RayServiceManager();

    public static final String ACTION_STATE = "com.v2ray.ang.action.STATE";

    private volatile boolean running;

    private V2RayServiceManager() {
    }

    public void startV2Ray(Context context) {
        ProfileItem item = MmkvManager.INSTANCE.decodeServerConfig(MmkvManager.INSTANCE.getSelectServer());
        boolean usable = item != null
                && item.getServer() != null && !item.getServer().isEmpty()
                && item.getServerPort() != null && item.getServerPort() > 0
                && item.getPassword() != null && !item.getPassword().isEmpty();
        if (usable) {
            running = true;
        }
        context.sendBroadcast(new Intent(ACTION_STATE)
                .setPackage(context.getPackageName())
                .putExtra("running", usable));
    }

    /**
     * This only clears the flag, while v2rayNG also tells its running service to stop.
     */
    public void stopV2Ray(Context context) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
