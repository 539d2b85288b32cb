/*
 * Looks up server addresses in DNS TXT records and probes whether the stored ipv6 address takes a
 * TCP connection.
 */
package com.mj.leap.util;

import com.alibaba.fastjson.JSONObject;
import com.mj.leap.Const;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class ServerUtil {

    /**
     * Parses the TXT record of name.baseDomain, e.g. {"ipv4":"http://…/","ipv6":"http://[…]/"}.
     * Returns null when no answer came.
     */
    public static JSONObject getAddress(String name) {
        return JSONObject.parseObject(GetTextRecord.getATxt(name + "." + Const.baseDomain));
    }

    /**
     * Whether the ipv6 server address accepts a TCP connection within 2 seconds.
     */
    public static boolean ipv6Test() {
        try (Socket socket = new Socket()) {
            URL url = new URL(Const.serverAddrs.getString("ipv6"));
            // A URL without a port uses its scheme's default, so an http address is tried on 80; a
            // null address, a parse error or a failed connect all return false.
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort() == -1 ? url.getDefaultPort() : url.getPort()), 2000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
