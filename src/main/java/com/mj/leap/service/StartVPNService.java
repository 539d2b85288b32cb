/*
 * Runs a foreground service that fetches the node for the selected location and starts one of
 * three tunnel backends: VMess or VLESS through V2Ray, or ShadowsocksR. onStartCommand posts the
 * foreground notification first. A worker thread then logs in again, requests node info and
 * branches on the returned status code, showing a toast or dialog on failure. The backend starters
 * clear earlier entries, then write configuration and per-app rules into shared stores (MMKV
 * settings, the V2Ray server list, the SSR profile manager). They report the result through
 * connectSuccess or connectFailed, which update MainActivity.INSTANCE on the UI thread and the
 * connected flag in Const.
 */
package com.mj.leap.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.bige0.shadowsocksr.ServiceBoundContext;
import com.bige0.shadowsocksr.aidl.IShadowsocksServiceCallback;
import com.bige0.shadowsocksr.database.Profile;
import com.mj.leap.Const;
import com.mj.leap.LeapApplication;
import com.mj.leap.R;
import com.mj.leap.model.SSRVPNInfo;
import com.mj.leap.model.VmessVPNInfo;
import com.mj.leap.model.VpnInfo;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.Utils;
import com.tencent.mmkv.MMKV;
import com.v2ray.ang.dto.EConfigType;
import com.v2ray.ang.dto.ServerConfig;
import com.v2ray.ang.dto.V2rayConfig;
import com.v2ray.ang.handler.AngConfigManager;
import com.v2ray.ang.handler.MigrateManager;
import com.v2ray.ang.handler.MmkvManager;
import com.v2ray.ang.handler.SettingsManager;
import com.v2ray.ang.service.V2RayServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class StartVPNService extends Service {

    /**
     * Created in onCreate, so it is bound to the main looper; each start request passes its
     * startId through it so that stopSelf runs on the main thread.
     */
    private StartVPNServiceHandler handler;

    public StartVPNService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Handler() without a looper argument attaches to the calling thread's looper, which for
        // onCreate is the main thread.
        handler = new StartVPNServiceHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Notification channels exist only from Android O, so the older path builds a plain
        // notification; both paths call startForeground before any network work begins.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }else {
            createNotificationChannelOldSdk();
        }
        // The outer thread only launches the inner connect thread and then queues the stop
        // message, so onStartCommand returns at once without blocking the main thread.
        new Thread(){
            @Override
            public void run() {
                new Thread(()->{
                    // The login result is ignored; the node request follows whatever it returns.
                    HttpService.loginWithoutData(Const.user.getUsername(), Const.user.getPassword());

                    // Element 0 is an Integer status code read by the switch below, and element 1
                    // is the node payload, whose expected class depends on the location type.
                    Object[] nodeInfo = HttpService.getNodeInfo(Const.currentLocation.getLocationId());

                    // Status 0 proceeds to connect; the other codes only tell the user why: 1 not
                    // logged in, 2 the overtime prompt, 3 location unusable, 4 a VIP-only
                    // location. Any other value is appended to a generic error text, so status 7
                    // shows the cannot-connect message followed by "7".
                    switch ((int) nodeInfo[0]) {
                        case 0:

                            // The casts sit inside this try, so a payload of the wrong class lands
                            // in the ClassCastException handler, which restores the connect button
                            // instead of ending the worker thread with an exception.
                            try {
                                // Location type picks the backend and the payload class: 0
                                // VpnInfo, 1 VmessVPNInfo, 2 a VLESS share string, 3 SSRVPNInfo. A
                                // type outside 0 to 3 does nothing here apart from the save below.
                                switch (Const.currentLocation.getLocationType()) {
                                    case 0:
                                        // Type 0 starts no backend in this method: the payload is
                                        // only cast, which still falls into the catch if its class
                                        // is wrong, and the UI is switched to its connected look
                                        // without calling Const.changeConnected.
                                        VpnInfo vpnInfo = (VpnInfo)nodeInfo[1];

                                        MainActivity.INSTANCE.runOnUiThread(()->{
                                            MainActivity.INSTANCE.mainFragment.connectButton.setText(R.string.disconnect);
                                            MainActivity.INSTANCE.mainFragment.connectButton.setBackgroundResource(R.drawable.round_button_select);
                                            MainActivity.INSTANCE.mainFragment.connectButton.setEnabled(true);
                                            if(MainActivity.INSTANCE.mainFragment.floatingButton != null) {
                                                MainActivity.INSTANCE.mainFragment.floatingButton.setEnabled(true);
                                            }
                                            MainActivity.INSTANCE.actsFragment.loadAds();
                                        });

                                        // After a one-second pause, logs in again and reloads ads
                                        // a second time, off the UI thread.
                                        new Thread(()->{
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            HttpService.loginWithoutData(Const.user.getUsername(),Const.user.getPassword());
                                            MainActivity.INSTANCE.actsFragment.loadAds();
                                        }).start();
                                        break;

                                    case 1:
                                        // startVmess and startVless run on this worker thread and
                                        // post only the final V2Ray start to the main looper;
                                        // startSSR moves itself to the UI thread.
                                        startVmess((VmessVPNInfo) nodeInfo[1]);
                                        break;

                                    case 2:
                                        startVless((String) nodeInfo[1]);
                                        break;

                                    case 3:

                                        startSSR((SSRVPNInfo) nodeInfo[1]);

                                }

                            } catch (ClassCastException e) {
                                // Resets the button to its idle connect look, unlike the non-zero
                                // status paths below, which only re-enable it.
                                MainActivity.INSTANCE.runOnUiThread(() -> {
                                    Toast.makeText(MainActivity.INSTANCE, getString(R.string.cantUseThisLocation), Toast.LENGTH_SHORT).show();

                                    MainActivity.INSTANCE.mainFragment.connectButton.setText(R.string.connect);
                                    MainActivity.INSTANCE.mainFragment.connectButton.setBackgroundResource(R.drawable.round_button);
                                    MainActivity.INSTANCE.mainFragment.connectButton.setEnabled(true);
                                    if(MainActivity.INSTANCE.mainFragment.floatingButton != null) {
                                        MainActivity.INSTANCE.mainFragment.floatingButton.setEnabled(true);
                                    }
                                });
                            }
                            // DataUtil.save runs on its own thread after each status-0 attempt,
                            // including one whose cast failed; other statuses skip it.
                            new Thread(DataUtil::save).start();
                            break;

                        case 1:
                            MainActivity.INSTANCE.runOnUiThread(()->Toast.makeText(MainActivity.INSTANCE,getString(R.string.notLoggedIn),Toast.LENGTH_SHORT).show());
                            break;

                        case 2:
                            MainActivity.INSTANCE.runOnUiThread(MainActivity.INSTANCE.mainFragment::showOvertime);
                            break;

                        case 3:
                            MainActivity.INSTANCE.runOnUiThread(()->Toast.makeText(MainActivity.INSTANCE,getString(R.string.cantUseThisLocation),Toast.LENGTH_SHORT).show());
                            break;

                        case 4:
                            MainActivity.INSTANCE.runOnUiThread(()->MainActivity.INSTANCE.mainFragment.showOvertime(getString(R.string.vipLocation),getString(R.string.vipLocationContent)));
                            break;

                        default:
                            MainActivity.INSTANCE.runOnUiThread(()->Toast.makeText(MainActivity.INSTANCE,getString(R.string.cannot_connect_to_server) + nodeInfo[0],Toast.LENGTH_SHORT).show());
                            break;
                    }

                    // For every failure status the connect button and the optional floating button
                    // are re-enabled, while their text and background are left as they were.
                    if((int)nodeInfo[0] != 0) {
                        MainActivity.INSTANCE.runOnUiThread(() -> {

                            MainActivity.INSTANCE.mainFragment.connectButton.setEnabled(true);
                            if(MainActivity.INSTANCE.mainFragment.floatingButton != null) {
                                MainActivity.INSTANCE.mainFragment.floatingButton.setEnabled(true);
                            }
                        });

                    }
                }).start();
                // Stop this service once the connect work has been handed off
                handler.sendEmptyMessage(startId);
            }
        }.start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a high-importance channel and a foreground notification carrying a STOP action; the
     * PendingIntent is created from MainActivity.INSTANCE, so that activity must exist when the
     * service starts.
     */
    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = getString(R.string.app_name);
        String description = getString(R.string.app_name);
        // Calling createNotificationChannel again with the same ID on later starts does not create
        // a second channel.
        String CHANNEL_ID = "vpn_start_channel";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // In an Android vibration pattern the values alternate between wait and vibrate durations
        // in milliseconds, starting with a wait: here 100 ms of pause, then 200 ms of vibration,
        // and so on.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        notificationManager.createNotificationChannel(channel);

        // From API 31 (S) a PendingIntent must state its mutability, or creating it throws. STOP
        // goes to the StopReceiver that MainActivity registers, from MainActivity's context.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // setPackage restricts the STOP broadcast to receivers in this app's package.
        Notification notification = new Notification.Builder(this).setContentTitle(getString(R.string.toast_services_start))
                .setContentText(getString(R.string.toast_services_start))
                .setSmallIcon(R.drawable.ic_launcher)
                .setChannelId(CHANNEL_ID)
                .addAction(new Notification.Action(0, "STOP", PendingIntent.getBroadcast(MainActivity.INSTANCE,0,new Intent(StopReceiver.ACTION).setPackage(getPackageName()),flags))).build();

        // From Android 14, startForeground must name a foreground service type that is also
        // declared for this service in the manifest, or the call throws; both branches post into
        // notification slot 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        }else {
            startForeground(1, notification);
        }
    }

    /**
     * Before API 26 a notification needs no channel, so this version sets no channel ID and adds
     * no STOP action.
     */
    private void createNotificationChannelOldSdk() {
        Notification notification = new Notification.Builder(this).setContentTitle(getString(R.string.toast_services_start))
                .setContentText(getString(R.string.toast_services_start))
                .setSmallIcon(R.drawable.ic_launcher).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        }else {
            startForeground(1, notification);
        }
    }

    /**
     * A non-static inner class, so it holds the enclosing service and can call stopSelf on it.
     */
    private class StartVPNServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // stopSelf(startId) stops the service only if startId is the most recent one
            // delivered, so a newer start request arriving meanwhile keeps the service alive for
            // its own work.
            stopSelf(msg.what);
        }
    }

    /**
     * Removes every stored V2Ray server before a new one is written, so entries from an earlier
     * connect cannot remain alongside the new one.
     */
    public void clearV2ray() {
        // Remove all server configurations
        List<String> serverList = MmkvManager.INSTANCE.decodeServerList();
        for (String guid : serverList) {
            MmkvManager.INSTANCE.removeServer(guid);
        }
    }

    /**
     * Builds a V2Ray outbound object by hand from the node fields, stores it as server "1", writes
     * routing and per-app settings to the shared "SETTING" MMKV store, and finally starts V2Ray.
     * Any exception along the way, including one caused by a null field, ends in connectFailed.
     */
    public void startVmess(VmessVPNInfo info) {
        try {
            // Clear previous configurations
            clearV2ray();

            // Create VMess user configuration
            final V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean usersBean = new V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean(
                    info.getUuid(),
                    null,
                    "auto",
                    8,
                    "auto",
                    ""
            );

            // Create VNext configuration
            final V2rayConfig.OutboundBean.OutSettingsBean.VnextBean vnextBean = new V2rayConfig.OutboundBean.OutSettingsBean.VnextBean(
                    info.getServer(),
                    info.getPort(),
                    Arrays.asList(usersBean)
            );

            // Create outbound settings
            final V2rayConfig.OutboundBean.OutSettingsBean outSettingsBean = new V2rayConfig.OutboundBean.OutSettingsBean(
                    Arrays.asList(vnextBean), null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null
            );

            final String path = info.getWsPath();
            // A null server name becomes an empty string, both for the WebSocket Host header here
            // and for the TLS server name below.
            final String host = info.getServerName() == null ? "" : info.getServerName();
            // Configure WebSocket if needed
            final V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean wsBean =
                    new V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean(
                            path,
                            new V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean.HeadersBean(
                                    host
                            ),
                            null,
                            null,
                            null
                    );

            final V2rayConfig.OutboundBean.StreamSettingsBean.TcpSettingsBean tcpBean = new V2rayConfig.OutboundBean.StreamSettingsBean.TcpSettingsBean();
            // The transport is chosen by exact, case-sensitive match on "tcp": that value gets the
            // empty TCP settings and no WebSocket block. Any other value, for example "ws" or even
            // "TCP", keeps wsBean with the path and host set above and no TCP block. A null
            // network throws here and is caught below.
            final V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean wss = (info.getNetwork().equals("tcp") ? null : wsBean);
            final V2rayConfig.OutboundBean.StreamSettingsBean.TcpSettingsBean tcp = (info.getNetwork().equals("tcp") ? tcpBean : null);
            // Built every time but attached only when isTls is true; in that case the stream
            // security is "tls", otherwise an empty string.
            final V2rayConfig.OutboundBean.StreamSettingsBean.TlsSettingsBean tlsSettingsBean = new V2rayConfig.OutboundBean.StreamSettingsBean.TlsSettingsBean(
                    info.isAllowInsecure(),
                    info.getServerName() == null ? "" : info.getServerName(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null
            );
            // Create stream settings
            final V2rayConfig.OutboundBean.StreamSettingsBean streamSettingsBean = new V2rayConfig.OutboundBean.StreamSettingsBean(
                    info.getNetwork(),
                    info.isTls() ? "tls" : "",
                    tcp,
                    null,
                    wss,
                    null,
                    null,
                    null,
                    info.isTls() ? tlsSettingsBean : null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );

            final V2rayConfig.OutboundBean.MuxBean muxBean = new V2rayConfig.OutboundBean.MuxBean(
                    false,
                    8,
                    8,
                    ""
            );

            // Create complete outbound configuration
            final V2rayConfig.OutboundBean outboundBean = new V2rayConfig.OutboundBean(
                    "proxy",
                    "vmess",
                    outSettingsBean,
                    streamSettingsBean,
                    null,
                    null,
                    muxBean
            );

            // Create server config
            ServerConfig config = new ServerConfig(
                    3,
                    EConfigType.VMESS,
                    "",
                    0L,
                    "1",
                    outboundBean,
                    null
            );

            // The config passes through the profile-migration step before it is stored under key
            // "1"; requireNonNull turns a null migration result into a NullPointerException, which
            // the catch routes to connectFailed.
            MmkvManager.INSTANCE.encodeServerConfig(
                    "1",
                    Objects.requireNonNull(MigrateManager.INSTANCE.migrateServerConfig2ProfileSub(config))
            );

            // Preset index 0 is used when Const.passChina is set and 2 otherwise, and the routing
            // rulesets are reset from that preset on every connect.
            SettingsManager.INSTANCE.resetRoutingRulesetsFromPresets(this, Const.passChina ? 0 : 2);
            // Per-app proxy is always on, so the bypass list below also holds without Const.proxyApps.
            MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                    .encode("pref_per_app_proxy", true);

            // With proxyApps on, the chosen apps form the list and Const.bypass decides whether it
            // is a bypass list or an allow list. This app's own package is kept out of the tunnel
            // either way, by being added to a bypass list or removed from an allow list. For
            // chosenApps [a.x] and package p, bypass false gives the allow set {a.x}, while bypass
            // true gives the bypass set {a.x, p}.
            if(Const.proxyApps) {
                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_bypass_apps", Const.bypass);

                List<String> apps = new ArrayList<>(Const.chosenApps);

                if(Const.bypass) {
                    if(!apps.contains(this.getPackageName())) {
                        apps.add(this.getPackageName());
                    }
                }else {
                    apps.remove(this.getPackageName());
                }

                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_per_app_proxy_set", new HashSet<>(apps));
            }else {
                // Without proxyApps the list is always a bypass list of the chosen apps plus this
                // package; the HashSet keeps a single copy if the package was already chosen, so
                // [a.x, p] plus p gives {a.x, p}.
                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_bypass_apps", true);

                List<String> apps = new ArrayList<>(Const.chosenApps);
                apps.add(this.getPackageName());

                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_per_app_proxy_set", new HashSet<>(apps));
            }



            // Start with the new configuration
            new Handler(this.getMainLooper()).post(()->V2RayServiceManager.INSTANCE.startV2Ray(this));
        } catch (Exception e) {
            // Covers every step up to posting the start; a failure inside startV2Ray itself
            // happens later on the main thread and is not caught here.
            e.printStackTrace();
            connectFailed();
        }
    }

    /**
     * Follows the same sequence as startVmess, except that the server comes from importing the
     * share string instead of being built field by field; the import's return value is ignored, so
     * only an exception leads to connectFailed.
     */
    public void startVless(String base64Info) {
        try {
            // Clear previous configurations
            clearV2ray();

            // Import VLESS configuration
            AngConfigManager.INSTANCE.importBatchConfig(base64Info, "1", true);

            // The app filtering below is the same as in startVmess.
            SettingsManager.INSTANCE.resetRoutingRulesetsFromPresets(this, Const.passChina ? 0 : 2);
            MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                    .encode("pref_per_app_proxy", true);

            if(Const.proxyApps) {
                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_bypass_apps", Const.bypass);

                List<String> apps = new ArrayList<>(Const.chosenApps);

                if(Const.bypass) {
                    if(!apps.contains(this.getPackageName())) {
                        apps.add(this.getPackageName());
                    }
                }else {
                    apps.remove(this.getPackageName());
                }

                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_per_app_proxy_set", new HashSet<>(apps));
            }else {
                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_bypass_apps", true);

                List<String> apps = new ArrayList<>(Const.chosenApps);
                apps.add(this.getPackageName());

                MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
                        .encode("pref_per_app_proxy_set", new HashSet<>(apps));
            }

            // Start V2Ray with the new configuration
            new Handler(this.getMainLooper()).post(()->V2RayServiceManager.INSTANCE.startV2Ray(this));
        } catch (Exception e) {
            e.printStackTrace();
            connectFailed();
        }
    }

    /**
     * Deletes every SSR profile so that getFirstProfile in onServiceConnected returns the profile
     * created in startSSR.
     */
    public void clearSSR() {
        for(Profile profile : LeapApplication.app.profileManager.getAllProfiles()) {
            LeapApplication.app.profileManager.delProfile(profile.getId());
        }
    }

    /**
     * Runs entirely on the UI thread: it rebuilds the profile, binds to the SSR background service
     * and starts the profile once bound. Success is reported later through stateChanged, not when
     * this method returns.
     */
    public void startSSR(SSRVPNInfo info) {
        MainActivity.INSTANCE.runOnUiThread(() -> {
            try {
                // Clear previous configurations
                clearSSR();

                // Create SSR server configuration
                Profile profile = new Profile();
                profile.setPassword(info.getPassword());
                profile.setHost(info.getServer());
                profile.setMethod(info.getCipher());
                profile.setProtocol(info.getProtocol());
                profile.setProtocol_param(info.getProtocolparam());
                profile.setObfs(info.getObfs());
                profile.setObfs_param(info.getObfsparam());
                profile.setRemotePort(info.getPort());
                // The id used to start the service is read back through getFirstProfile, not taken
                // from this object.
                profile.setId(0);

                // The per-app rules mirror startVmess, but the package list is joined with
                // newlines into one string and is not deduplicated, so [a.x] plus package p
                // becomes "a.x\np".
                profile.setProxyApps(true);
                if(Const.proxyApps) {
                    profile.setBypass(Const.bypass);

                    List<String> apps = new ArrayList<>(Const.chosenApps);

                    if(Const.bypass) {
                        if(!apps.contains(this.getPackageName())) {
                            apps.add(this.getPackageName());
                        }
                    }else {
                        apps.remove(this.getPackageName());
                    }

                    profile.setIndividual(Utils.makeString(apps,"\n"));
                }else {
                    profile.setBypass(true);

                    List<String> apps = new ArrayList<>(Const.chosenApps);
                    apps.add(this.getPackageName());

                    profile.setIndividual(Utils.makeString(apps,"\n"));
                }

                profile.setRoute(Const.passChina ? "bypass-lan-china" : "all");

                LeapApplication.app.profileManager.createProfile(profile);

                // Start SSR service
                MainActivity.INSTANCE.mServiceBoundContext = new ServiceBoundContext(this) {
                    /**
                     * Called when connection to the VPN service is established.
                     */
                    @Override
                    protected void onServiceConnected() {
                        // Initialize the connection and start the VPN
                        try {
                            // Runs once the binding is up; a RemoteException is only printed, so
                            // neither connectSuccess nor connectFailed runs in that case.
                            MainActivity.INSTANCE.mServiceBoundContext.getBgService().use(LeapApplication.app.profileManager.getFirstProfile().getId());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * Called when the service binder dies unexpectedly.
                     */
                    @Override
                    public void binderDied() {
                        // Handle the service dying unexpectedly
                        detachService();
                        // Order matters here: the dead binding is detached first, recovery runs,
                        // and only then is the service attached again.
                        LeapApplication.app.crashRecovery();
                        attachService(null);
                    }

                    /**
                     * Called when disconnected from the VPN service.
                     */
                    @Override
                    protected void onServiceDisconnected() {

                    }
                };
                // The callback is registered on the context just stored on MainActivity before
                // attachService is called with the state listener.
                MainActivity.INSTANCE.mServiceBoundContext.registerCallback();
                MainActivity.INSTANCE.mServiceBoundContext.attachService(new IShadowsocksServiceCallback.Stub(){
                    @Override
                    public void stateChanged(int state, String profileName, String msg) {
                        // AIDL callbacks arrive on a binder thread, so the check moves to the UI
                        // thread; the !Const.connected() guard makes repeated connected-state
                        // callbacks report success only once per connection.
                        MainActivity.INSTANCE.runOnUiThread(()->{
                            // State 2 means the service is connected
                            if(state == 2 && !Const.connected()) {
                                connectSuccess();

                                // Waits 100 ms, then logs in again and reloads ads off the UI
                                // thread.
                                new Thread(()->{
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    HttpService.loginWithoutData(Const.user.getUsername(),Const.user.getPassword());
                                    MainActivity.INSTANCE.actsFragment.loadAds();
                                }).start();

                            }
                        });
                    }

                    @Override
                    public void trafficUpdated(long txRate, long rxRate, long txTotal, long rxTotal) {

                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                connectFailed();
            }
        });
    }

    /**
     * Posts the connected look to the UI thread but sets the connected flag right away on the
     * calling thread. When called from another thread, the flag can be true before the button
     * changes; from the UI thread, runOnUiThread runs the block at once.
     */
    public static void connectSuccess() {
        MainActivity.INSTANCE.runOnUiThread(() -> {
            Toast.makeText(MainActivity.INSTANCE,R.string.vpn_connected_status,Toast.LENGTH_SHORT).show();

            MainActivity.INSTANCE.mainFragment.connectButton.setText(R.string.disconnect);
            MainActivity.INSTANCE.mainFragment.connectButton.setBackgroundResource(R.drawable.round_button_select);
            MainActivity.INSTANCE.mainFragment.connectButton.setEnabled(true);
            if(MainActivity.INSTANCE.mainFragment.floatingButton != null) {
                MainActivity.INSTANCE.mainFragment.floatingButton.setEnabled(true);
            }
        });
        Const.changeConnected(true);
    }

    /**
     * The failure counterpart of connectSuccess: a location-unusable toast, the idle connect look
     * on the button, and the connected flag cleared.
     */
    public static void connectFailed() {
        MainActivity.INSTANCE.runOnUiThread(() -> {
            Toast.makeText(MainActivity.INSTANCE, R.string.cantUseThisLocation,Toast.LENGTH_SHORT).show();

            MainActivity.INSTANCE.mainFragment.connectButton.setText(R.string.connect);
            MainActivity.INSTANCE.mainFragment.connectButton.setBackgroundResource(R.drawable.round_button);
            MainActivity.INSTANCE.mainFragment.connectButton.setEnabled(true);
            if(MainActivity.INSTANCE.mainFragment.floatingButton != null) {
                MainActivity.INSTANCE.mainFragment.floatingButton.setEnabled(true);
            }
        });
        Const.changeConnected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing true also removes the foreground notification.
        stopForeground(true);
    }
}
