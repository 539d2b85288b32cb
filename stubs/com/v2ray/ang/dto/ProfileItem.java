// Stand-in for v2rayNG's ProfileItem: flat profile of one server, stored as JSON by MmkvManager.
package com.v2ray.ang.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProfileItem {
    private EConfigType configType;
    private String remarks;
    private String server;
    private Integer serverPort;
    private String password;
    private String method;
    private String flow;
    private String network;
    private String host;
    private String path;
    private String security;
    private String sni;
    private boolean allowInsecure;
    private String subscriptionId;
}
