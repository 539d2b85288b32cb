// Stand-in for v2rayNG's ServerConfig: an older-format server entry, read only by MigrateManager.
package com.v2ray.ang.dto;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ServerConfig {
    public int configVersion;
    public EConfigType configType;
    public String subscriptionId;
    public long addedTime;
    public String remarks;
    public V2rayConfig.OutboundBean outboundBean;
    public V2rayConfig fullConfig;
}
