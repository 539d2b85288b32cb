/*
 * Lists every installed package with a per-app switch and two global switches, storing each choice
 * in Const and persisting it by running DataUtil.save on a new thread after every change. onCreate
 * starts a background thread that builds the sorted app list and the adapter. That thread then
 * posts to the UI thread to hide the loading image, attach the adapter and enable both global
 * switches, which stay disabled until then. Per-app switches add their package name to
 * Const.chosenApps or remove it.
 */
package com.mj.leap.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mj.leap.Const;
import com.mj.leap.R;
import com.mj.leap.util.DataUtil;
import com.mj.leap.util.Utils;
import com.v2ray.ang.dto.AppInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AppsActivity extends AppCompatActivity {

    private ListView lv_main;
    /**
     * Filled once on the loading thread and read by AppAdapter on the UI thread; the adapter is
     * attached to the list only after this is set.
     */
    private List<AppInfo> data;
    private AppAdapter adapter;
    private Switch openSwitch;
    private Switch bypassSwitch;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        lv_main = findViewById(R.id.lv_main);
        //获取数据要在子线程中去做，防止长时间阻塞线程
        new Thread(() -> {
            data = getAllAppInfos();
            adapter = new AppAdapter();
            // From the worker thread this runnable is queued to the main thread, so it runs only
            // after onCreate has returned and both switch fields below are assigned.
            runOnUiThread(() -> {
                findViewById(R.id.iv_loading).setVisibility(View.INVISIBLE);
                lv_main.setAdapter(adapter);
                openSwitch.setEnabled(true);
                bypassSwitch.setEnabled(true);
            });
        }).start();
        openSwitch = findViewById(R.id.openSwitch);
        openSwitch.setChecked(Const.proxyApps);
        // Stays disabled until the loading thread's UI post enables it.
        openSwitch.setEnabled(false);
        // Shows the wait message only when the switch is clicked while it is still disabled.
        openSwitch.setOnClickListener(v -> {
            if(!openSwitch.isEnabled()){
                Toast.makeText(this, R.string.wait_for_loading, Toast.LENGTH_SHORT).show();
            }
        });
        openSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Const.proxyApps=isChecked;
            // Saving runs off the UI thread, and each toggle starts its own save thread.
            new Thread(DataUtil::save).start();
        });
        bypassSwitch = findViewById(R.id.bypassSwitch);
        bypassSwitch.setChecked(Const.bypass);
        bypassSwitch.setEnabled(false);
        bypassSwitch.setOnClickListener(v -> {
            if(!bypassSwitch.isEnabled()){
                Toast.makeText(this, R.string.wait_for_loading, Toast.LENGTH_SHORT).show();
            }
        });
        bypassSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Const.bypass=isChecked;
            new Thread(DataUtil::save).start();
        });
    }

    /**
     * Called on the background thread because it loads an icon and a label for each installed
     * package. An entry's selected flag is 1 when its package name equals any entry of
     * Const.chosenApps and 0 otherwise.
     */
    public List<AppInfo> getAllAppInfos() {
        List<AppInfo> list = new ArrayList<>();
        //获取包管理者对象
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        //通过包管理者对资源文件的封装，直接获取一个所有应用信息的集合
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : installedPackages) {
            //获取每个应用的包名
            String packageName = packageInfo.applicationInfo.packageName;
            //获得应用的图标
            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            //获取应用名称
            String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            boolean selected = false;
            // Linear scan that stops at the first match, so duplicate entries in chosenApps give
            // the same result.
            for (final String chosenApp:Const.chosenApps){
                if (packageName.equals(chosenApp)){
                    selected=true;
                    break;
                }
            }
            list.add(new AppInfo(appName, packageName, icon, true,selected?1:0));
        }
        //进行排序，按照中文
        Collections.sort(list, (o1, o2) -> Collator.getInstance(Locale.CHINA).compare(o1.getAppName(),o2.getAppName()));
        return list;
    }

    /**
     * Row views are reused through convertView, so each call must rebind every value, including
     * the switch state.
     */
    class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View recycle;

            // Inflates only when no recycled row is offered; otherwise the previous row's view is
            // rebound with this position's data.
            if (convertView == null) {
                //没有历史缓存
                Log.e("TAG", "getView() load layout");
                recycle = View.inflate(AppsActivity.this, R.layout.item_app, null);
            } else {
                recycle = convertView;
            }

            AppInfo appInfo = data.get(position);

            //赋值
            ImageView iv_item_icon = recycle.findViewById(R.id.iv_item_icon);
            TextView tv_item_name = recycle.findViewById(R.id.tv_item_name);
            TextView tv_item_package_name = recycle.findViewById(R.id.tv_item_package_name);

            iv_item_icon.setImageDrawable(appInfo.getAppIcon());
            tv_item_name.setText(appInfo.getAppName());
            // Next, the switch listener is cleared before the checked state is set; otherwise a
            // recycled row's old listener would fire for the previous app and change that app's
            // selection.
            tv_item_package_name.setText(appInfo.getPackageName());

            ((Switch)recycle.findViewById(R.id.passSwitch)).setOnCheckedChangeListener(null);
            ((Switch)recycle.findViewById(R.id.passSwitch)).setChecked(appInfo.isSelected()==1);
            ((Switch)recycle.findViewById(R.id.passSwitch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Updates the in-memory AppInfo so the row shows the right state when it is
                // rebound. The change is then mirrored into Const.chosenApps: checking adds the
                // package name, and unchecking replaces the list with what Utils.remove returns
                // for that name.
                appInfo.setSelected(isChecked?1:0);
                if(isChecked) {
                    Const.chosenApps.add(appInfo.getPackageName());
                }else{
                    Const.chosenApps=Utils.remove(Const.chosenApps,appInfo.getPackageName());
                }
                new Thread(DataUtil::save).start();
            });


            //返回条目的布局对象。
            return recycle;
        }
    }
}
