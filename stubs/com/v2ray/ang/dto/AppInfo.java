// Stand-in for v2rayNG's AppInfo: one installed app in the per-app proxy list.
package com.v2ray.ang.dto;

import android.graphics.drawable.Drawable;

public class AppInfo {
    private final String appName;
    private final String packageName;
    private final Drawable appIcon;
    private final boolean isSystemApp;
    private int isSelected;

    public AppInfo(String appName, String packageName, Drawable appIcon, boolean isSystemApp, int isSelected) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.isSystemApp = isSystemApp;
        this.isSelected = isSelected;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public int isSelected() {
        return isSelected;
    }

    public void setSelected(int selected) {
        isSelected = selected;
    }
}
