// Stand-in for the ShadowsocksR Android library's ServiceBoundContext: "binds" in-process to the
// ShadowsocksService stand-in and answers onServiceConnected later on the main looper.
package com.bige0.shadowsocksr;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bige0.shadowsocksr.aidl.IShadowsocksService;
import com.bige0.shadowsocksr.aidl.IShadowsocksServiceCallback;

public class ServiceBoundContext extends ContextWrapper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IShadowsocksService bgService;
    private IShadowsocksServiceCallback.Stub callback;
    private boolean registerWanted;
    private boolean callbackRegistered;

    public ServiceBoundContext(Context base) {
        super(base);
    }

    protected void onServiceConnected() {
    }

    protected void onServiceDisconnected() {
    }

    public void binderDied() {
    }

    /** Marks the callback given to attachService to be registered once connected (at once if connected). */
    public void registerCallback() {
        registerWanted = true;
        if (bgService != null) {
            doRegister();
        }
    }

    /** Does nothing while already attached. */
    public void attachService(IShadowsocksServiceCallback.Stub callback) {
        if (bgService != null) {
            return;
        }
        this.callback = callback;
        IShadowsocksService service = ShadowsocksService.getInstance(this);
        bgService = service;
        if (registerWanted) {
            doRegister();
        }
        mainHandler.post(() -> {
            if (bgService == service) {
                onServiceConnected();
            }
        });
    }

    /** Calls onServiceDisconnected only if it was attached. */
    public void detachService() {
        IShadowsocksService service = bgService;
        if (service == null) {
            return;
        }
        if (callbackRegistered && callback != null) {
            try {
                service.unregisterCallback(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbackRegistered = false;
        callback = null;
        bgService = null;
        onServiceDisconnected();
    }

    public IShadowsocksService getBgService() {
        return bgService;
    }

    private void doRegister() {
        if (callbackRegistered || callback == null) {
            return;
        }
        try {
            bgService.registerCallback(callback);
            callbackRegistered = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
