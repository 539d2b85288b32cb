// Stand-in for v2rayNG's MigrateManager: flattens an older-format ServerConfig into a ProfileItem.
package com.v2ray.ang.handler;

import com.v2ray.ang.dto.ProfileItem;
import com.v2ray.ang.dto.ServerConfig;
import com.v2ray.ang.dto.V2rayConfig.OutboundBean;
import com.v2ray.ang.dto.V2rayConfig.OutboundBean.OutSettingsBean.VnextBean;
import com.v2ray.ang.dto.V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean;
import com.v2ray.ang.dto.V2rayConfig.OutboundBean.StreamSettingsBean;

public class MigrateManager {
    public static final MigrateManager INSTANCE = new MigrateManager();

    private MigrateManager() {
    }

    /** Returns null when the config has no outbound or no server address. */
    public ProfileItem migrateServerConfig2ProfileSub(ServerConfig config) {
        OutboundBean outbound = config == null ? null : config.outboundBean;
        if (outbound == null || outbound.settings == null
                || outbound.settings.vnext == null || outbound.settings.vnext.isEmpty()) {
            return null;
        }
        // Only the first vnext entry is read, so an entry whose server sits in settings.servers
        // gives null here, while v2rayNG also migrates those config types.
        VnextBean vnext = outbound.settings.vnext.get(0);
        if (vnext == null || vnext.address == null || vnext.address.isEmpty()) {
            return null;
        }

        ProfileItem item = new ProfileItem();
        item.setConfigType(config.configType);
        item.setRemarks(config.remarks);
        item.setSubscriptionId(config.subscriptionId);
        item.setServer(vnext.address);
        item.setServerPort(vnext.port);
        if (vnext.users != null && !vnext.users.isEmpty() && vnext.users.get(0) != null) {
            UsersBean user = vnext.users.get(0);
            item.setPassword(user.id);
            item.setMethod(user.security);
            item.setFlow(user.flow);
        }

        StreamSettingsBean stream = outbound.streamSettings;
        if (stream != null) {
            item.setNetwork(stream.network);
            item.setSecurity(stream.security == null ? "" : stream.security);
            if (stream.wsSettings != null) {
                item.setPath(stream.wsSettings.path);
                if (stream.wsSettings.headers != null) {
                    item.setHost(stream.wsSettings.headers.host);
                }
            }
            if (stream.tlsSettings != null) {
                item.setSni(stream.tlsSettings.serverName);
                item.setAllowInsecure(stream.tlsSettings.allowInsecure);
            }
        }
        return item;
    }
}
