/*
 * Settings for one server entry tied to a location, with Lombok accessors.
 */
package com.mj.leap.model;

import lombok.Data;

@Data
public class VmessVPNInfo {
    private int locationId;

    private String name;

    private String type;

    private String server;

    private Integer port;

    private String uuid;

    private String cipher;

    /**
     * A boxed udp stays null until set, while the primitive tls and allowInsecure default to
     * false.
     */
    private Boolean udp;

    private String network;

    private String wsPath;

    private boolean tls;

    private boolean allowInsecure;

    private String serverName;
}
