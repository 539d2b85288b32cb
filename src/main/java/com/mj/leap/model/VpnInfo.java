/*
 * Minimal server entry: location id, address, port, password and method.
 */
package com.mj.leap.model;

import lombok.Data;

@Data
public class VpnInfo {
    private int locationId;
    private String ip;
    private int port;
    private String password;
    private String method;
}
