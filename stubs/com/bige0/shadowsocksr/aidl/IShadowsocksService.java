// Stand-in for the ShadowsocksR Android library's AIDL service interface: in-process only, no
// marshalling.
package com.bige0.shadowsocksr.aidl;

import android.os.RemoteException;

public interface IShadowsocksService {
    int getState() throws RemoteException;

    /** Starts the profile with this id; a negative id stops the tunnel. */
    void use(int profileId) throws RemoteException;

    void registerCallback(IShadowsocksServiceCallback cb) throws RemoteException;

    void unregisterCallback(IShadowsocksServiceCallback cb) throws RemoteException;
}
