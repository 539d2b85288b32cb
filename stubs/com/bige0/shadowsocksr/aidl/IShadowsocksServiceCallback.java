// Stand-in for the ShadowsocksR Android library's AIDL callback interface: in-process only, no
// marshalling.
package com.bige0.shadowsocksr.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface IShadowsocksServiceCallback {
    void stateChanged(int state, String profileName, String msg) throws RemoteException;

    void trafficUpdated(long txRate, long rxRate, long txTotal, long rxTotal) throws RemoteException;

    abstract class Stub extends Binder implements IShadowsocksServiceCallback {
    }
}
