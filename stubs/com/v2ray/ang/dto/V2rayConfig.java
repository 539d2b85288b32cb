// Stand-in for v2rayNG's V2rayConfig: only the outbound beans the app builds for a VMess server,
// as plain data. No config JSON is generated from them.
package com.v2ray.ang.dto;

import java.util.List;

import lombok.AllArgsConstructor;

public class V2rayConfig {

    @AllArgsConstructor
    public static class OutboundBean {
        public String tag;
        public String protocol;
        public OutSettingsBean settings;
        public StreamSettingsBean streamSettings;
        public Object proxySettings;
        public String sendThrough;
        public MuxBean mux;

        @AllArgsConstructor
        public static class OutSettingsBean {
            public List<VnextBean> vnext;
            public List<Object> servers;
            public Object response;
            public String network;
            public String address;
            public Integer port;
            public String domainStrategy;
            public String redirect;
            public Integer userLevel;
            public String inboundTag;
            public String secretKey;
            public List<Object> peers;
            public List<Integer> reserved;
            public Integer mtu;
            public Object fragment;
            public List<Object> noises;
            public Integer timeout;

            @AllArgsConstructor
            public static class VnextBean {
                public String address;
                public Integer port;
                public List<UsersBean> users;

                @AllArgsConstructor
                public static class UsersBean {
                    public String id;
                    public Integer alterId;
                    public String security;
                    public Integer level;
                    public String encryption;
                    public String flow;
                }
            }
        }

        @AllArgsConstructor
        public static class StreamSettingsBean {
            public String network;
            public String security;
            public TcpSettingsBean tcpSettings;
            public Object kcpSettings;
            public WsSettingsBean wsSettings;
            public Object httpupgradeSettings;
            public Object xhttpSettings;
            public Object httpSettings;
            public TlsSettingsBean tlsSettings;
            public Object quicSettings;
            public TlsSettingsBean realitySettings;
            public Object grpcSettings;
            public Object dsSettings;
            public Object sockopt;
            public Object hysteriaSettings;

            /**
             * Empty in this stub, while v2rayNG's class carries a header setting for raw TCP.
             */
            public static class TcpSettingsBean {
            }

            @AllArgsConstructor
            public static class WsSettingsBean {
                public String path;
                public HeadersBean headers;
                public Integer maxEarlyData;
                public String earlyDataHeaderName;
                public Boolean acceptProxyProtocol;

                @AllArgsConstructor
                public static class HeadersBean {
                    public String host;
                }
            }

            @AllArgsConstructor
            public static class TlsSettingsBean {
                public boolean allowInsecure;
                public String serverName;
                public List<String> alpn;
                public String minVersion;
                public String maxVersion;
                public Boolean preferServerCipherSuites;
                public String cipherSuites;
                public String fingerprint;
                public List<Object> certificates;
                public Boolean disableSystemRoot;
                public Boolean enableSessionResumption;
                public boolean show;
                public String publicKey;
                public String shortId;
                public String spiderX;
            }
        }

        @AllArgsConstructor
        public static class MuxBean {
            public boolean enabled;
            public int concurrency;
            public int xudpConcurrency;
            public String xudpProxyUDP443;
        }
    }
}
