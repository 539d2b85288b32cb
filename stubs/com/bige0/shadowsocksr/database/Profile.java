// Stand-in for the ShadowsocksR Android library's Profile: one stored server entry; plain data only.
package com.bige0.shadowsocksr.database;

import lombok.Data;

@Data
public class Profile {
    private int id;
    private String name;
    private String host;
    private int remotePort;
    private String password;
    private String method;
    private String protocol;
    private String protocol_param;
    private String obfs;
    private String obfs_param;
    private String route;
    private boolean proxyApps;
    private boolean bypass;
    private String individual;
}
