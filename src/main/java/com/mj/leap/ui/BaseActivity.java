/*
 * When the system saves state, a "reboot" flag is stored along with the current connection state.
 * If a later onCreate receives that flag, the activity clears MainActivity.INSTANCE, sets
 * Const.wait to 500, finishes, and restarts from LogoActivity instead of restoring itself.
 */
package com.mj.leap.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mj.leap.Const;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("reboot",true);
        savedInstanceState.putBoolean("connect", Const.connected());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null) {
            if(savedInstanceState.getBoolean("reboot",false)){
                MainActivity.INSTANCE=null;
                Const.wait=500;
                finish();
                startActivity(new Intent(this,LogoActivity.class));
            }
        }
    }
}
