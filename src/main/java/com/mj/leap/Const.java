/*
 * Keeps the app's shared settings and runtime state in static fields. When the class is first
 * loaded it seeds a default pair of server addresses, lets the leap.dnsServers system property
 * replace the DNS list, starts a background address lookup, and then calls DataUtil.load(). getIp
 * makes one ServerUtil.getAddress attempt on a new thread, and any exception hands over to
 * getDomainAndIp. That method points baseDomain at each entry of baseDomains in turn and repeats
 * the whole list until a lookup succeeds. Both methods set ipGot to false at the start and to true
 * only after serverAddr has been chosen from the ipv4 or ipv6 entry.
 */
package com.mj.leap;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSONObject;
import com.mj.leap.model.Location;
import com.mj.leap.model.PayType;
import com.mj.leap.model.User;
import com.mj.leap.service.HttpService;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.ServerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Const {
    public static final boolean isDebug = false;
    public static final int connectTimeout = 6000;//连接超时时间
    public static final int socketTimeout = 6000;//服务器返回最大时间
    public static final String aes = "AES_KEY_16_BYTES"; //aes密钥
    /**
     * getDomainAndIp tries these in this order, and the first entry is also the starting value of
     * baseDomain.
     */
    public static List<String> baseDomains = Arrays.asList("primary.example", "second.example", "third.example", "fourth.example", "fifth.example", "sixth.example", "seventh.example", "eighth.example");
    public static List<String> dnsServers = Arrays.asList("223.5.5.5", "2400:3200::1", "114.114.114.114", "2001:dc7:1000::1", "1.1.1.1", "8.8.8.8");
    /**
     * Address map with "ipv4" and "ipv6" keys; serverAddr is taken from one of them depending on
     * ipv6Support.
     */
    public static JSONObject serverAddrs;
    public static String bannerId;
    public static String videoId;
    public static String gameId;
    public static String newActs;
    public static String version;
    public static String payNo;
    public static String invitationTime;
    public static String inviteTime; //邀请时间
    public static String autoLoginUsername;
    public static String autoLoginPassword;
    public static String serverAddr;
    public static String neverShowMessageDialog;
    public static String neverShowVersionDialog;
    public static String baseDomain = baseDomains.get(0);
    public static PayType payType;
    public static Location currentLocation = new Location(0, 0, "未选择");
    public static User user;
    public static boolean ipv6Support;
    public static List<String> chosenApps = new ArrayList<>(); //用于记录需要保存的app
    public static long waitTimeout = 7000; //统一超时，单位毫秒
    public static boolean autoConnect = true; //是否自动连接
    public static boolean autoLogin = true; //是否自动登陆
    public static boolean canGetRewardedAd; //可以获取激励视频广告
    public static boolean adSignInAvailable; //广告签到是否可用
    public static long wait; //服务器提示等待
    //开关相关
    public static boolean bypass;
    public static boolean agree;//是否同意
    public static boolean floating; //是否显示悬浮窗
    public static boolean proxyApps; //是否只代理特定应用
    public static boolean ipGot;
    public static boolean isExamining;//是否在过审中
    public static boolean passChina;//是否在中国合规中

    /**
     * Written only through changeConnected, so each state change also refreshes the floating
     * button when it exists.
     */
    private static boolean connected = false;

    public static void changeConnected(boolean isConnected){
        connected = isConnected;
        if(MainActivity.INSTANCE!=null && MainActivity.INSTANCE.mainFragment.floatingButton!=null){
            MainActivity.INSTANCE.runOnUiThread(()->{
                // The background is read from connected() when the posted task runs, while the
                // text uses this call's argument. If a later call changes the flag first, the two
                // can come from different calls.
                MainActivity.INSTANCE.mainFragment.floatingButton.setBackground(ResourcesCompat.getDrawable(MainActivity.INSTANCE.mainFragment.getResources(), connected() ? R.drawable.floating_button_select : R.drawable.floating_button, null));
                MainActivity.INSTANCE.mainFragment.floatingButton.setText(MainActivity.INSTANCE.getString(isConnected ? R.string.switchDisconnect : R.string.switchConnect));
            });
        }
    }

    public static boolean connected(){
        return connected;
    }

    public static void getIp() {
        new Thread(() -> {
            ipGot = false;
            try {
                serverAddrs = ServerUtil.getAddress("leap");
                serverAddr=serverAddrs.getString(ipv6Support ? "ipv6" : "ipv4");
                System.out.println(serverAddrs);
                ipGot = true;
            } catch (Exception e) {
                // Any failure falls back to the domain-by-domain search, which starts its own
                // thread.
                e.printStackTrace();
                getDomainAndIp();
            }
        }).start();
    }

    public static void getDomainAndIp() {
        new Thread(() -> {
            ipGot = false;
            // 依次尝试各个域名，直到获取到服务器地址为止
            while (true) {
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (String baseDomain1 : baseDomains) {
                    // Set before the lookup so the shared baseDomain names the domain being tried.
                    // After every entry fails, the while loop starts again from the first.
                    baseDomain = baseDomain1;
                    try {
                        serverAddrs = ServerUtil.getAddress("leap");
                        //测试下ipv6可以访问吗
                        ipv6Support = ServerUtil.ipv6Test();
                        serverAddr=serverAddrs.getString(ipv6Support ? "ipv6" : "ipv4");
                        System.out.println(serverAddrs);
                        ipGot = true;
                        // Returning from the runnable is the only exit from the endless retry
                        // loop.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * canGetRewardedAd keeps its previous value until the request on the new thread returns.
     */
    public static void changeCanGetRewardedAd() {
        new Thread(() -> canGetRewardedAd = HttpService.canGetRewardedAd()).start();
    }

    static {
        // These defaults give serverAddr a usable ipv4 value before any lookup finishes.
        serverAddrs = new JSONObject();
        serverAddrs.put("ipv4","https://proxy.primary.example/server/");
        serverAddrs.put("ipv6","http://ipv6.third.example:8880/");
        serverAddr = serverAddrs.getString("ipv4");
        // The system property leap.dnsServers (comma-separated) replaces the servers asked.
        String dns = System.getProperty("leap.dnsServers");
        if (dns != null) {
            dnsServers = Arrays.asList(dns.split(","));
        }
        // getIp returns at once because the lookup runs on its own thread, so DataUtil.load runs
        // without waiting for the network.
        getIp();
        DataUtil.load();
    }
}
