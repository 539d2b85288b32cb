// Stand-in for v2rayNG's EConfigType: the server protocols this app stores.
package com.v2ray.ang.dto;

public enum EConfigType {
    /**
     * Only two constants, unlike the library's enum, which also lists Shadowsocks, Trojan and
     * others.
     */
    VMESS,
    VLESS
}
