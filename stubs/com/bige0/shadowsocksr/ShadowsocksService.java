// Stand-in for the ShadowsocksR Android library's background VPN service: keeps the state and the
// running profile and reports state changes to callbacks; the tunnel itself is not built.
package com.bige0.shadowsocksr;

import android.content.Context;
import android.os.RemoteException;

import com.bige0.shadowsocksr.aidl.IShadowsocksService;
import com.bige0.shadowsocksr.aidl.IShadowsocksServiceCallback;
import com.bige0.shadowsocksr.database.Profile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * use() sends CONNECTING and then CONNECTED to the callbacks before it returns and never calls
 * trafficUpdated, unlike the library's service, where CONNECTED comes only once the tunnel is up
 * and traffic figures follow.
 */
public class ShadowsocksService implements IShadowsocksService {
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int STOPPING = 3;
    public static final int STOPPED = 4;

    private static ShadowsocksService instance;

    private final Context context;
    private final List<IShadowsocksServiceCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile int state = STOPPED;
    private Profile profile;

    private ShadowsocksService(Context context) {
        this.context = context;
    }

    /** The one service of this process, i.e. of this application context. */
    public static synchronized ShadowsocksService getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ShadowsocksService(app);
        }
        return instance;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public synchronized void use(int profileId) {
        if (profileId < 0) {
            String name = profile == null ? null : profile.getName();
            changeState(STOPPING, name, null);
            profile = null;
            changeState(STOPPED, name, null);
            return;
        }
        Profile p = new ProfileManager(context).getProfile(profileId);
        if (p == null) {
            profile = null;
            changeState(STOPPED, null, "Profile not found: " + profileId);
        } else if (isEmpty(p.getHost()) || p.getRemotePort() <= 0 || isEmpty(p.getPassword()) || isEmpty(p.getMethod())) {
            profile = null;
            changeState(STOPPED, p.getName(), "Invalid profile: " + profileId);
        } else {
            profile = p;
            changeState(CONNECTING, p.getName(), null);
            changeState(CONNECTED, p.getName(), null);
        }
    }

    @Override
    public void registerCallback(IShadowsocksServiceCallback cb) {
        if (cb != null && !callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    @Override
    public void unregisterCallback(IShadowsocksServiceCallback cb) {
        if (cb != null) {
            callbacks.remove(cb);
        }
    }

    private void changeState(int s, String profileName, String msg) {
        state = s;
        for (IShadowsocksServiceCallback cb : callbacks) {
            try {
                cb.stateChanged(s, profileName, msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
