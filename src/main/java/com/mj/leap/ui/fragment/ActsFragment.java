/*
 * Builds the "activities" tab: copying the PC download link, a banner ad that retries after
 * failures, daily sign-in, sign-in by watching a rewarded ad, and buttons for buying VIP, rating,
 * sharing and copying the invitation code. Server calls go through HttpService on background
 * threads, and their results return to the UI through MainActivity.INSTANCE.runOnUiThread. State
 * is shared through Const: the logged-in user, the review flag isExamining, adSignInAvailable and
 * canGetRewardedAd. initialize sets Const.adSignInAvailable, and loadAds does nothing until that
 * flag is true. showRewardedVideo needs a non-null rewardedAd, so the ad sign-in button starts out
 * disabled.
 */
package com.mj.leap.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.service.HttpService;
import com.mj.leap.ui.ChoosePayActivity;
import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * “活动”Fragment
 */
public class ActsFragment extends Fragment {

    public AdView adView;
    public TextView adSignInText;
    public Button adSignInButton, joinButton, signInButton, buy;
    /**
     * The inflated layout is kept, so onCreateView builds it and runs initialize only once per
     * fragment instance.
     */
    public View view;
    /**
     * Base label for the ad sign-in text; setAdSignInText appends a status inside its closing
     * parenthesis, and initialize replaces the label with the server's text.
     */
    public String baseAdSignInButtonText;
    /**
     * Cleared to null once its reward is earned, so one ad is never shown twice.
     */
    public RewardedAd rewardedAd;
    /**
     * Makes sure loadUnityAds is called at most once per fragment instance.
     */
    public boolean adsLoaded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached before it is returned
        // for the new container.
        if(view != null) {

            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null) {
                parent.removeView(view);
            }

            return view;
        }
        view = inflater.inflate(R.layout.fragment_acts, container, false);

        // Copies whatever the pcUrl label currently shows, which initialize fills in from the
        // server.
        view.findViewById(R.id.pcUrlCopy).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) MainActivity.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(((TextView) view.findViewById(R.id.pcUrl)).getText().toString());
            Toast.makeText(MainActivity.INSTANCE, getString(R.string.copySuccess), Toast.LENGTH_SHORT).show();
        });

        MobileAds.initialize(MainActivity.INSTANCE, initializationStatus -> {});
        adView = view.findViewById(R.id.adView); // act广告

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // 成功
            }

            // Each failure schedules another load 7.8 s later, with no retry limit while the fragment
            // is attached. The wait runs on a separate thread, and the load itself goes back to the
            // UI thread.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // 加载失败7.8秒后再次加载
                new Thread(() -> {
                    try {
                        Thread.sleep(7800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // getActivity is null once the fragment is detached, and the retry chain stops
                    // there; an interrupted sleep still goes on to load.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        });
                    }
                }).start();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {

            }
        });


        // 返回控件
        adSignInText = view.findViewById(R.id.adSignInText);
        adSignInButton = view.findViewById(R.id.display);
        joinButton = view.findViewById(R.id.joinButton);
        //点击“加入”
        joinButton.setOnClickListener(view -> Utils.openLink(getActivity(), "https://t.me/example_group"));

        //点击“广告登录”：显示广告
        adSignInButton.setOnClickListener(view -> showRewardedVideo());

        //设置广告登录按钮默认显示文字
        baseAdSignInButtonText = getString(R.string.adSignIn);
        setAdSignInText(baseAdSignInButtonText);

        // 登录按钮：默认禁用
        adSignInButton.setEnabled(false);
        adSignInButton.setBackgroundResource(R.drawable.shape_gray_button);

        //每日签到
        signInButton = view.findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(()->{
                    // A result of 0 means success, 1 shows the not-logged-in toast and 2 shows the
                    // already-signed-in dialog through mainFragment; any other value, a failed
                    // connection among them, shows the cannot-connect toast.
                    switch (HttpService.signIn()) {
                        case 0:
                            // The user is fetched again on this background thread so that the
                            // reloads that follow show the VIP time the sign-in added.
                            Const.user = HttpService.loginWithoutData(Const.user.getUsername(), Const.user.getPassword());
                            MainActivity.INSTANCE.runOnUiThread(() -> {
                                // reload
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
                            MainActivity.INSTANCE.runOnUiThread(() -> {
                            Toast.makeText(MainActivity.INSTANCE, getString(R.string.notLoggedIn),Toast.LENGTH_SHORT).show();
                            });
                            break;
                        case 2:
                            MainActivity.INSTANCE.runOnUiThread(() -> {
                                MainActivity.INSTANCE.mainFragment.showOvertime(getString(R.string.alreadySignInTitleTest), getString(Const.isExamining ? R.string.alreadySignInContentTest : R.string.alreadySignInContent));
                            });
                            break;
                        default:
                            MainActivity.INSTANCE.runOnUiThread(() -> {
                                Toast.makeText(MainActivity.INSTANCE, R.string.cannot_connect_to_server,Toast.LENGTH_SHORT).show();
                            });
                    }
                }).start();
            }
        });

        //跳转到购买VIP页
        buy = view.findViewById(R.id.buyVIPButton);
        buy.setOnClickListener(view -> startActivity(new Intent(MainActivity.INSTANCE,ChoosePayActivity.class)));

        //跳转到“打分&评论”
        view.findViewById(R.id.scoreAndCommentsButton).setOnClickListener(view -> scoreAndComments());

        //分享给好友
        view.findViewById(R.id.shareButton).setOnClickListener(view -> share());

        //邀请码
        view.findViewById(R.id.invitationButton).setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) MainActivity.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(String.valueOf(Const.user.getInvitationCode()));
            // The two VIP durations come from Const, which loadInvitationInfo fills in at the
            // start of initialize.
            Toast.makeText(MainActivity.INSTANCE, getString(R.string.copySuccess) + ":" + Const.user.getInvitationCode() + "\n注：每邀请1位用户注册可获得 " + Const.inviteTime + " VIP时长，注册的用户可获得 " + Const.invitationTime + " VIP时长",Toast.LENGTH_SHORT).show();
        });

        initialize();
        return view;
    }

    private void initialize() {
        // In review mode the buy row gets zero-size layout params and is also set to GONE, so it
        // takes no room.
        if(Const.isExamining) {
            //审核时，隐藏购买一行
            LinearLayout buyLayout = view.findViewById(R.id.buyLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            params.leftMargin = 0;
            buyLayout.setLayoutParams(params);
            buyLayout.setVisibility(View.GONE);
        }
        // The server calls run in a fixed order: PC URL, sign-in info, ad button text, then ad
        // availability. The first null result shows a toast and ends the chain, so every later
        // label and the ad sign-in visibility stay at their defaults.
        new Thread(()->{
            // The invitation button's toast names the times that an invitation earns.
            MineFragment.loadInvitationInfo();
            String url = HttpService.getPcUrl();
            if(url == null) {
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    Toast.makeText(MainActivity.INSTANCE, R.string.cannot_connect_to_server,Toast.LENGTH_SHORT).show();
                });
                return;
            }
            MainActivity.INSTANCE.runOnUiThread(() -> {
                ((TextView) view.findViewById(R.id.pcUrl)).setText(url);
            });
            String signInInfo = HttpService.getSignInInfo();
            if(signInInfo == null) {
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    Toast.makeText(MainActivity.INSTANCE, R.string.cannot_connect_to_server,Toast.LENGTH_SHORT).show();
                });
                return;
            }
            MainActivity.INSTANCE.runOnUiThread(() -> {
                ((TextView) view.findViewById(R.id.signInText)).setText(((TextView) view.findViewById(R.id.signInText)).getText().toString() + getString(R.string.addTime1) + (Locale.getDefault().getLanguage().contains("zh") ? signInInfo : signInInfo.replaceAll("小时", "h").replaceAll("分钟", "m")) + getString(R.string.addTime2));
            });
            // The field is written on this thread and read later on the UI thread by
            // setAdSignInText.
            baseAdSignInButtonText = HttpService.getRewardedButton();
            if(baseAdSignInButtonText == null) {
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    Toast.makeText(MainActivity.INSTANCE, R.string.cannot_connect_to_server,Toast.LENGTH_SHORT).show();
                });
                return;
            }
            MainActivity.INSTANCE.runOnUiThread(() -> {
                // Shows the "connect VPN" status until loadAds finds a connection.
                setAdSignInText("vpn");
            });
            Const.adSignInAvailable = HttpService.adSignInAvailable();
            //设置“广告登录”是否显示
            MainActivity.INSTANCE.runOnUiThread(() -> {
                // INVISIBLE hides the ad sign-in row but keeps its space in the layout.
                view.findViewById(R.id.adSignInLayout).setVisibility((!Const.isExamining && Const.adSignInAvailable) ? View.VISIBLE : View.INVISIBLE);
            });
        }).start();

    }

    public void scoreAndComments() {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.mj.leapvpnnew"));
        // NEW_TASK lets the store page open as a task separate from this app's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void share() {
        // The shared text is shareContent followed by the activity's pcUrl label, with every
        // occurrence of the downloadUrl string removed.
        Utils.shareText(MainActivity.INSTANCE, getString(R.string.shareContent) + ((TextView) MainActivity.INSTANCE.findViewById(R.id.pcUrl)).getText().toString().replace(getString(R.string.downloadUrl), ""));
    }

    /**
     * Shows the loaded rewarded ad; the earned reward is sent to the server as an ad sign-in, and
     * the ad is used up.
     */
    public void showRewardedVideo() {
        // The callback runs when the reward is earned: the ad is dropped and the button disabled
        // before the server is told.
        rewardedAd.show(MainActivity.INSTANCE, () -> {
            rewardedAd = null;
            adSignInButton.setEnabled(false);
            adSignInButton.setBackgroundResource(R.drawable.shape_gray_button);
            new Thread(()->{
                // adSignIn result: 0 signed in, 1 not logged in, 2 today's limit reached.
                switch (HttpService.adSignIn()) {
                    case 0:
                        // On success refreshVip receives the sign-in success message.
                        MainActivity.INSTANCE.refreshVip(R.string.signInSuccess);
                        break;
                    case 1:
                        MainActivity.INSTANCE.runOnUiThread(() -> Toast.makeText(MainActivity.INSTANCE, R.string.notLoggedIn, Toast.LENGTH_SHORT).show());
                        break;
                    case 2:
                        // The daily limit shows the "max" status instead of a toast.
                        MainActivity.INSTANCE.runOnUiThread(() -> setAdSignInText("max"));
                        break;
                    default:
                        MainActivity.INSTANCE.runOnUiThread(() -> Toast.makeText(MainActivity.INSTANCE, R.string.cannot_connect_to_server, Toast.LENGTH_SHORT).show());
                }
            }).start();
        });
    }

    public void loadAds() {
        // Returns early until initialize has read ad availability from the server.
        if(!Const.adSignInAvailable) {
            return;
        }
        new Thread(()->{
            // Without a connection no ads are requested, and the label asks for the VPN.
            if(!Const.connected()) {
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    setAdSignInText("vpn");
                });
                return;
            }
            MainActivity.INSTANCE.runOnUiThread(() -> {
                //广告
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The main fragment's banner is reloaded together with this one.
                MainActivity.INSTANCE.mainFragment.adView.loadAd(new AdRequest.Builder().build());

                if(!adsLoaded) {
                    adsLoaded = true;
                    MainActivity.INSTANCE.loadUnityAds();
                }
            });
            //广告获取状态
            if (Const.canGetRewardedAd) {
                //显示"获取中"
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    setAdSignInText("getting");
                });
            } else {
                //显示"已达上限"
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    setAdSignInText("max");
                });
            }
        }).start();
    }

    /**
     * The named statuses strip every ")" from the base label and append ",status)"; for example
     * "Ad sign-in (+1h)" becomes "Ad sign-in (+1h,<adMax text>)". Any other status restores the
     * plain base label.
     */
    public void setAdSignInText(String status) {
        switch (status) {
            case "max":
                adSignInText.setText(baseAdSignInButtonText.replaceAll("\\)", "") + "," + getString(R.string.adMax)+ ")");
                break;
            case "vpn":
                adSignInText.setText(baseAdSignInButtonText.replaceAll("\\)", "") + "," +getString(R.string.adSignInVPN)  + ")");
                break;
            case "getting":
                adSignInText.setText(baseAdSignInButtonText.replaceAll("\\)", "") + "," +getString(R.string.adSignInGetting)  + ")");
                break;
            default:
                adSignInText.setText(baseAdSignInButtonText);
                break;
        }
    }

    public void reload() {
        // This is posted to the UI thread, so callers on any thread may use it. getVip is
        // formatted as epoch milliseconds in the default time zone, with a Chinese date pattern
        // for Chinese locales and a colon-separated one elsewhere. Non-VIP users get the overTime
        // text.
        MainActivity.INSTANCE.runOnUiThread(() -> {
            ((TextView) MainActivity.INSTANCE.findViewById(R.id.vipTimeText)).setText(getString(R.string.vipTime) + (Utils.isVip() ? (Locale.getDefault().getLanguage().contains("zh") ? new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒").format(new Date(Const.user.getVip())) : new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss").format(new Date(Const.user.getVip()))) : getString(R.string.overTime)));
        });
    }

}
