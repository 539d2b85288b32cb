/*
 * Connection settings for one server entry tied to a location, with Lombok accessors.
 */
package com.mj.leap.model;

import lombok.Data;

@Data
public class SSRVPNInfo {
    /**
     * A boxed Integer, so unset it is null rather than 0, unlike the int locationId in the other
     * models.
     */
    private Integer locationId;

    private String name;

    private String type;

    private String server;

    private Integer port;

    private String cipher;

    private String password;

    private String protocol;

    private String protocolparam;

    private String obfs;

    private String obfsparam;
}
