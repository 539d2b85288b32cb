// Stand-in for a settings-row view library's LSettingItem: a title and, for checkable items, a
// switch that the row (not the switch) takes clicks for.
package com.leon.lib.settingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public class LSettingItem extends LinearLayout {
    private final SwitchCompat switchView;

    public LSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        CharSequence title;
        boolean checkable;
        // Attribute ids in ascending order: text (0x0101014f) before checkable (0x01010194).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        try {
            title = a.getText(0);
            checkable = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (checkable) {
            switchView = new SwitchCompat(context);
            switchView.setClickable(false);
            switchView.setFocusable(false);
            addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            switchView = null;
        }
    }

    public boolean isChecked() {
        return switchView != null && switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        if (switchView != null) {
            switchView.setChecked(checked);
        }
    }
}
