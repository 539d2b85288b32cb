// Stand-in for v2rayNG's AngConfigManager: imports vless:// share links (plain or Base64 text)
// into MmkvManager. Other link types are skipped.
package com.v2ray.ang.handler;

import com.v2ray.ang.dto.EConfigType;
import com.v2ray.ang.dto.ProfileItem;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AngConfigManager {
    public static final AngConfigManager INSTANCE = new AngConfigManager();

    private static final String VLESS = "vless://";

    private AngConfigManager() {
    }

    /** Returns the number of servers imported. */
    public int importBatchConfig(String server, String subid, boolean append) {
        if (server == null || server.trim().isEmpty()) {
            return 0;
        }
        String text = server;
        if (!text.contains("://")) {
            try {
                String b64 = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
                text = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }

        // Here, turning off append removes every stored server, whatever its subscription, while
        // v2rayNG removes only the servers of the given subid.
        if (!append) {
            for (String guid : MmkvManager.INSTANCE.decodeServerList()) {
                MmkvManager.INSTANCE.removeServer(guid);
            }
        }

        int count = 0;
        for (String line : text.split("\\r?\\n")) {
            ProfileItem item = parseVless(line.trim(), subid);
            if (item != null) {
                MmkvManager.INSTANCE.encodeServerConfig(UUID.randomUUID().toString().replace("-", ""), item);
                count++;
            }
        }
        return count;
    }

    /** vless://UUID@HOST:PORT?query#REMARK; returns null when the line cannot be parsed. */
    private ProfileItem parseVless(String line, String subid) {
        if (!line.regionMatches(true, 0, VLESS, 0, VLESS.length())) {
            return null;
        }
        try {
            String rest = line.substring(VLESS.length());
            String remarks = "";
            int hash = rest.indexOf('#');
            if (hash >= 0) {
                remarks = decode(rest.substring(hash + 1));
                rest = rest.substring(0, hash);
            }
            Map<String, String> query = new HashMap<>();
            int mark = rest.indexOf('?');
            if (mark >= 0) {
                for (String pair : rest.substring(mark + 1).split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
                rest = rest.substring(0, mark);
            }
            if (rest.endsWith("/")) {
                rest = rest.substring(0, rest.length() - 1);
            }

            int at = rest.lastIndexOf('@');
            if (at <= 0) {
                return null;
            }
            String uuid = decode(rest.substring(0, at));
            String hostPort = rest.substring(at + 1);
            int colon = hostPort.lastIndexOf(':');
            if (colon <= 0) {
                return null;
            }
            String host = hostPort.substring(0, colon);
            if (host.startsWith("[") && host.endsWith("]")) {
                host = host.substring(1, host.length() - 1);
            }
            int port = Integer.parseInt(hostPort.substring(colon + 1));
            if (uuid.isEmpty() || host.isEmpty() || port <= 0 || port > 65535) {
                return null;
            }

            ProfileItem item = new ProfileItem();
            item.setConfigType(EConfigType.VLESS);
            item.setRemarks(remarks);
            item.setServer(host);
            item.setServerPort(port);
            item.setPassword(uuid);
            // Only these query keys are read, so parameters such as fp, alpn, pbk and sid are
            // dropped here, while v2rayNG's VLESS parser keeps them in the profile.
            item.setMethod(query.getOrDefault("encryption", "none"));
            item.setFlow(query.getOrDefault("flow", ""));
            item.setNetwork(query.getOrDefault("type", "tcp"));
            item.setHost(query.getOrDefault("host", ""));
            item.setPath(query.getOrDefault("path", ""));
            item.setSecurity(query.getOrDefault("security", ""));
            item.setSni(query.getOrDefault("sni", ""));
            String insecure = query.getOrDefault("allowInsecure", "");
            item.setAllowInsecure("1".equals(insecure) || "true".equalsIgnoreCase(insecure));
            item.setSubscriptionId(subid);
            return item;
        } catch (IllegalArgumentException e) {
            // Bad port number or bad %-escape.
            return null;
        }
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
