/*
 * Drives the main screen: it inflates its layout once and reuses it, wires buttons for choosing a
 * line, connecting, renewing and signing in, retries failed banner ad loads, and may show a
 * privacy dialog before anything else starts. Connecting goes through changeConnect, which either
 * stops the VPN through MainActivity.INSTANCE or asks VpnService.prepare for consent, and resumes
 * in onActivityResult with code 1985 to start StartVPNService. reload refreshes the VIP time text
 * and keeps a single waitThread that sleeps until the VIP time, then stops the VPN if it is still
 * connected. floatButton adds a draggable overlay button that triggers the same connect toggle;
 * the shared moved flag tells a drag apart from a click or long click. Most state is shared
 * through static Const fields and the other fragments held by MainActivity.INSTANCE.
 */
package com.mj.leap.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.service.HttpService;
import com.mj.leap.service.StartVPNService;
import com.mj.leap.ui.ChooseLineActivity;
import com.mj.leap.ui.ChoosePayActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainFragment extends Fragment {
    /**
     * Root view cached across onCreateView calls, so the widgets and listeners are built only once
     * per fragment instance.
     */
    public View view;
    public TextView currentLineText;
    public Button chooseLineButton, connectButton, floatingButton;
    /**
     * Kept in a field so the agree and disagree button listeners, created before the dialog
     * exists, can dismiss it.
     */
    public AlertDialog privacyDialog;
    public AdView adView;
    /**
     * The single VIP expiry timer started by reload; each reload interrupts the previous one
     * before it starts a new one.
     */
    public Thread waitThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is restored from saved state, no view is created at all.
        if (savedInstanceState != null) {
            return null;
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is handed back; adding it again while still attached would throw
        // IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // 初始化
        view = inflater.inflate(R.layout.fragment_main, container, false);
        currentLineText = view.findViewById(R.id.currentLineText);
        connectButton = view.findViewById(R.id.connectButton);

        // 绑定监听器
        chooseLineButton = view.findViewById(R.id.chooseLineButton);
        // A running VPN is stopped before the line chooser opens.
        chooseLineButton.setOnClickListener(v -> {
            if (Const.connected()) {
                MainActivity.INSTANCE.stopVPNService();
            }
            startActivity(new Intent(getActivity(), ChooseLineActivity.class));
        });
        connectButton.setOnClickListener(v -> changeConnect());

        // Exactly one of the two layouts is visible: with Const.isExamining true only the sign-in
        // layout shows, otherwise only the buy layout.
        view.findViewById(R.id.buyLayout).setVisibility(Const.isExamining ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.signInLayout).setVisibility(Const.isExamining ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.renewButton).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ChoosePayActivity.class));
        });
        view.findViewById(R.id.signInButton).setOnClickListener(v -> {
            // signIn does network work, so it runs on a worker thread, and every UI reaction is
            // posted back with runOnUiThread. Result 0 is success, 1 shows the not-logged-in
            // toast, 2 shows the already-signed-in dialog through showOvertime, and any other
            // value shows the cannot-connect toast.
            new Thread(() -> {
                switch (HttpService.signIn()) {
                    case 0:
                        // Logs in again with the stored credentials so Const.user carries fresh
                        // data before the fragments reload.
                        Const.user = HttpService.loginWithoutData(Const.user.getUsername(), Const.user.getPassword());
                        MainActivity.INSTANCE.runOnUiThread(() -> {
                            MainActivity.INSTANCE.mainFragment.reload();
                            MainActivity.INSTANCE.mineFragment.reload();
                            reload();
                            new AlertDialog.Builder(MainActivity.INSTANCE)
                                    .setTitle(R.string.signInSuccess)
                                    .setMessage(R.string.signInSuccess)
                                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                    })
                                    .show();
                        });
                        break;
                    case 1:
                        MainActivity.INSTANCE.runOnUiThread(() -> Toast.makeText(MainActivity.INSTANCE, getString(R.string.notLoggedIn), Toast.LENGTH_SHORT).show());
                        break;
                    case 2:
                        MainActivity.INSTANCE.runOnUiThread(() -> MainActivity.INSTANCE.mainFragment.showOvertime(getString(R.string.alreadySignInTitleTest), getString(Const.isExamining ? R.string.alreadySignInContentTest : R.string.alreadySignInContent)));
                        break;
                    default:
                        MainActivity.INSTANCE.runOnUiThread(() -> Toast.makeText(MainActivity.INSTANCE, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show());
                }
            }).start();
        });
        adView = view.findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Retries a failed ad load after 7.8 seconds. The sleep runs on a worker thread,
                // and loadAd is posted back to the UI thread. Each failure schedules another
                // retry while the fragment is still attached.
                new Thread(() -> {
                    try {
                        Thread.sleep(7800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The fragment may have been detached during the sleep; a null activity ends
                    // the chain of retries.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        });
                    }
                }).start();
            }
        });

        // 加载界面
        if (Const.currentLocation != null && Const.currentLocation.getLocationId() > 0)
            currentLineText.setText(getString(R.string.currentLocation) + Const.currentLocation);

        // With agreement already stored, setup runs at once. Otherwise the privacy dialog is shown
        // unless a username exists and Const.isExamining is true, in which case neither the dialog
        // nor initialization runs here.
        if (Const.agree) {
            initialization();
        } else if (Const.user.getUsername() == null || !Const.isExamining){
            showPrivacy();
        }

        return view;
    }

    /**
     * Refreshes the VIP display and, when Const.floating is set, adds the overlay button; runs at
     * creation or right after the user agrees.
     */
    public void initialization() {
        reload();
        floatButton(MainActivity.INSTANCE);
    }

    public void showPrivacy() {
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_privacy_show, null);
        TextView titleView = layout.findViewById(R.id.tv_title);
        titleView.setText(R.string.privacy_title);
        TextView contentView = layout.findViewById(R.id.tv_content);
        contentView.setText(R.string.privacy);
        // Agreeing saves the choice and goes on; any other dismissal finishes the activity.
        layout.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // The flag is set before saving so the stored value is true, and before dismiss so the
            // dismiss listener sees the agreement and does not finish the activity.
            Const.agree = true;
            DataUtil.save();
            initialization();
            privacyDialog.dismiss();
        });
        layout.findViewById(R.id.btn_disagree).setOnClickListener(v -> privacyDialog.dismiss());
        privacyDialog = new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setOnDismissListener(dialog -> {
                    if (!Const.agree) getActivity().finish();
                })
                .show();
        // The window is sized after show(), once it exists: 80% of the screen width and 60% of the
        // height, in integer math; a 1080 by 2340 screen gives 864 by 1404 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
        params.width = dm.widthPixels * 4 / 5;
        params.height = dm.heightPixels * 3 / 5;
        privacyDialog.getWindow().setAttributes(params);
        // Replaces the dialog window's default background, so only the inflated layout draws.
        privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Toggles the connection. The enabled state of connectButton gates the whole method, so taps
     * are ignored while a toggle is in progress; the floating button is disabled at the start and
     * re-enabled on the disconnect and no-line paths.
     */
    public void changeConnect() {
        if (connectButton.isEnabled()) {
            if (floatingButton != null)
                floatingButton.setEnabled(false);
            // A location id above zero marks a chosen line; otherwise the user is asked to pick a
            // node first.
            if (Const.currentLocation != null && Const.currentLocation.getLocationId() > 0) {
                connectButton.setEnabled(false);
                // Disconnect path: stop the VPN, grey out the ad sign-in button in actsFragment
                // with its "vpn" text, then re-enable both buttons.
                if (Const.connected()) {
                    MainActivity.INSTANCE.stopVPNService();
                    MainActivity.INSTANCE.actsFragment.adSignInButton.setEnabled(false);
                    MainActivity.INSTANCE.actsFragment.adSignInButton.setBackgroundResource(R.drawable.shape_gray_button);
                    MainActivity.INSTANCE.actsFragment.setAdSignInText("vpn");
                    connectButton.setEnabled(true);
                    if (floatingButton != null)
                        floatingButton.setEnabled(true);
                } else {
                    Const.changeCanGetRewardedAd();
                    // VpnService.prepare returns null when the user has already consented, so the
                    // service starts directly; otherwise the system consent screen is launched and
                    // the flow continues in onActivityResult with code 1985.
                    Intent intent = VpnService.prepare(getActivity());
                    if (intent == null) {
                        connectButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                        // From API 26 the service is started with startForegroundService; older
                        // versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getActivity().startForegroundService(new Intent(getActivity(), StartVPNService.class));
                        } else {
                            getActivity().startService(new Intent(getActivity(), StartVPNService.class));
                        }
                    } else {
                        startActivityForResult(intent, 1985);
                    }
                }
            } else {
                if (floatingButton != null)
                    floatingButton.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.chooseANode), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the VIP-expired dialog with default texts; the message depends on Const.isExamining.
     */
    public void showOvertime() {
        showOvertime(getString(R.string.vipOverTime), getString(Const.isExamining ? R.string.vipOverTime : R.string.vipOverTimeContent));
    }

    /**
     * With Const.isExamining false the dialog offers no and yes, and yes opens ChoosePayActivity;
     * otherwise there is one dismissing button labelled yes.
     */
    public void showOvertime(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message);
        if (!Const.isExamining) {
            builder.setNegativeButton(R.string.no, null)
                    .setPositiveButton(R.string.yes, (dialog, which) -> startActivity(new Intent(getActivity(), ChoosePayActivity.class)));
        } else {
            builder.setNegativeButton(R.string.yes, null);
        }
        builder.show();
    }

    /**
     * Opens the overlay permission screen while the permission is missing, and says whether it did.
     */
    public boolean requestWindowPermission() {
        // Overlay permission is granted at runtime only from API 23. The result comes back with
        // code 100 to onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity().getApplicationContext())) {
            // Code 100 is matched in onActivityResult.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName())), 100);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the VPN consent screen launched by changeConnect: on approval the service
        // starts the same way as in changeConnect; on refusal the connect button is re-enabled and
        // a toast is shown.
        if (requestCode == 1985) {
            if (resultCode == Activity.RESULT_OK) {
                connectButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startForegroundService(new Intent(getActivity(), StartVPNService.class));
                } else {
                    getActivity().startService(new Intent(getActivity(), StartVPNService.class));
                }
            } else {
                getActivity().runOnUiThread(() -> connectButton.setEnabled(true));
                Toast.makeText(getActivity(), getString(R.string.vpnDisabled), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Back from the overlay permission screen: the floating button shows once it is granted.
        if (requestCode == 100) {
            if (Settings.canDrawOverlays(getActivity())) {
                floatButton(MainActivity.INSTANCE);
            }
            return;
        }
        // Any other request code goes to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the VIP line and the expiry timer. The work is posted to the UI thread because it
     * touches views. The VIP value is formatted as epoch milliseconds when Utils.isVip() is true;
     * otherwise the over-time text is shown.
     */
    public void reload() {
        new Thread(() -> getActivity().runOnUiThread(() -> {
            TextView vipTimeText = getActivity().findViewById(R.id.vipTimeText);
            vipTimeText.setText(getString(R.string.vipTime) + (Utils.isVip() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Const.user.getVip())) : getString(R.string.overTime)));
            // Only the newest timer may act; the interrupted one returns from its sleep without
            // stopping anything.
            if (waitThread != null) {
                waitThread.interrupt();
            }
            if (Utils.isVip()) {
                waitThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Sleeps for the remaining VIP time; a VIP time ten minutes ahead
                            // gives 600000 ms.
                            Thread.sleep(Const.user.getVip() - System.currentTimeMillis());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            // isInterrupted is checked again because an interrupt can arrive after
                            // the sleep ends but before this UI task runs.
                            if (Const.connected() && !isInterrupted()) {
                                MainActivity.INSTANCE.stopVPNService();
                            }
                        });
                    }
                };
                waitThread.start();
            }
        })).start();

        // The mine fragment is refreshed as well, also on the UI thread.
        new Thread(() -> getActivity().runOnUiThread(() -> MainActivity.INSTANCE.mineFragment.reload())).start();
    }

    /**
     * Set by a drag and cleared by the click or long click that follows, so releasing a drag
     * neither toggles the connection nor hides the button.
     */
    public boolean moved = false;
    /**
     * Builds the overlay button on the UI thread when Const.floating is set, first asking for
     * overlay permission if it is missing. When Const.floating is false and a button exists, the
     * button is removed from the window manager instead.
     */
    public void floatButton(MainActivity activity) {
        activity.runOnUiThread(() -> {
            if (Const.floating) {
                // Without the permission the button cannot be added yet.
                if (requestWindowPermission()) {
                    return;
                }
                final int DISPLAY_WIDTH, BUTTON_SIZE;

                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                DISPLAY_WIDTH = dm.widthPixels;
                // Size in raw pixels, not dp, so the button's apparent size varies with screen
                // density.
                BUTTON_SIZE=130;

                final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        BUTTON_SIZE,BUTTON_SIZE,0,0, PixelFormat.TRANSPARENT);
                // Not focusable, so key input and focus stay with whatever window lies below.
                params.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // With top-left gravity, x and y are pixel offsets from the screen's top-left
                // corner.
                params.gravity= Gravity.TOP | Gravity.LEFT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
                    // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                    // TYPE_SYSTEM_ERROR.
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }else {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }

                floatingButton = new Button(activity);
                // Text and background show the connection state at creation time.
                floatingButton.setText(Const.connected() ? R.string.switchDisconnect : R.string.switchConnect);
                floatingButton.setBackground(ResourcesCompat.getDrawable(activity.getResources(), Const.connected() ? R.drawable.floating_button_select : R.drawable.floating_button, null));

                // Starts 200 px from the right edge and 500 px down; on a 1080 px wide screen x is
                // 880.
                params.x=DISPLAY_WIDTH-200;
                params.y=500;

                // One-element arrays let the touch lambda update values captured at creation.
                int[] startPosition = {0, 0};
                int[] startTouch = {0, 0};
                floatingButton.setOnTouchListener((v, event) -> {
                    int x = (int)event.getRawX();
                    int y = (int)event.getRawY();

                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startPosition[0] = params.x;
                            startPosition[1] = params.y;
                            startTouch[0] = x;
                            startTouch[1] = y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The offset between finger and window at the press is kept constant,
                            // so the window follows the finger: pressing at window x 880 with the
                            // finger at 940 gives an offset of 60, and moving the finger to 900
                            // puts the window at 840.
                            int transX = startTouch[0] - startPosition[0], transY = startTouch[1] - startPosition[1];
                            params.x = x - transX;
                            params.y = y - transY;
                            // The layout moves, and the moved flag is set, once either
                            // coordinate differs from the position at the press.
                            if (startPosition[0] != params.x || startPosition[1] != params.y) {
                                moved = true;
                                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                windowManager.updateViewLayout(floatingButton, params);
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click and long-click
                    // listeners still fire.
                    return false;
                });
                // A long press after a drag only clears moved. Otherwise it turns floating off,
                // flips the mine fragment's switch to match, posts a notification that the button
                // is hidden, and removes the overlay.
                floatingButton.setOnLongClickListener(v -> {
                    if (moved)
                        moved = false;
                    else {
                        Const.floating = false;
                        activity.mineFragment.clickOn(activity.mineFragment.floatingSwift);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //4.创建通知管理工具
                            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                            //5.创建通道
                            createNotificationChannel(notificationManager);
                        }

                        // Tapping the notification opens the app as its launcher icon does.
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        PendingIntent pIntent;
                        //6.获取可跳转的意图对象
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From API 23 the PendingIntent is created with FLAG_IMMUTABLE; from
                            // API 31 a mutability flag is required.
                            pIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        } else {
                            pIntent = PendingIntent.getActivity(activity, 0, intent, 0);
                        }
                        //7.创建通知管理工具
                        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        //8.创建Builder对象
                        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(activity, "1") : new Notification.Builder(activity);

                        //9.配置Builder对象
                        builder.setContentTitle(getString(R.string.floatingButtonHide))
                                .setContentText(getString(R.string.floatingButtonHideClearly))
                                .setWhen(System.currentTimeMillis())//弹出通知的时间
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher))
                                .setContentIntent(pIntent)
                                .setAutoCancel(true);  //点击通知后通知消失
                        Notification notification = builder.build();
                        // 10.通过管理工具发送通道消息
                        manager.notify(1, notification);

                        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        // Removes the view from the window, while the floatingButton field keeps
                        // pointing at it.
                        windowManager.removeView(floatingButton);
                    }
                    return true;
                });
                // A tap after a drag only clears moved. Otherwise the toggle runs only while both
                // buttons are enabled, and the floating button is disabled first so a second tap
                // cannot start another toggle.
                floatingButton.setOnClickListener(v -> {
                    if (moved)
                        moved = false;
                    else if (floatingButton.isEnabled() && connectButton.isEnabled()) {
                        floatingButton.setEnabled(false);
                        changeConnect();
                    }
                });
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(floatingButton, params);
            } else if (floatingButton != null)
                ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).removeView(floatingButton);
        });
    }

    /**
     * Registers channel "1" with default importance, lights, vibration and secret lock-screen
     * visibility. It runs on each long-press hide, and registering an existing channel id again
     * does not reset the user's settings for it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        //2.配置CHANNEL_ID
        String channelId = "1";
        String channelName = "1";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        //3.创建NotificationChannel对象
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏时不显示通知
        notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        notificationChannel.canShowBadge();//桌面launcher消息角标
        notificationChannel.enableVibration(true);//是否允许震动
        notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
        notificationChannel.getGroup();//获取通知渠道组
        notificationChannel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        notificationChannel.setVibrationPattern(new long[]{100,100,200});//设置震动模式
        notificationChannel.shouldShowLights();//是否会闪光

        //最后在notificationManager中创建该通知渠道
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
