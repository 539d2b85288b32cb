// Stand-in for v2rayNG's SettingsManager: stores the chosen routing preset in MMKV "SETTING".
// The rules are kept as data only; nothing routes traffic.
package com.v2ray.ang.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SettingsManager {
    public static final SettingsManager INSTANCE = new SettingsManager();

    private static final String KEY_RULESET = "pref_routing_ruleset";
    private static final String KEY_PRESET = "pref_routing_preset";

    private SettingsManager() {
    }

    /** Presets: 0 = bypass LAN and mainland China, 1 = bypass LAN, 2 = global proxy. */
    public void resetRoutingRulesetsFromPresets(Context context, int index) {
        // The rules are built in code here, while v2rayNG loads its preset rule lists from files
        // bundled with the app.
        List<Map<String, Object>> rules = new ArrayList<>();
        switch (index) {
            case 0:
                addLanRules(rules);
                rules.add(rule("Bypass mainland China IP", "direct", "ip", "geoip:cn"));
                rules.add(rule("Bypass mainland China domain", "direct", "domain", "geosite:cn"));
                break;
            case 1:
                addLanRules(rules);
                break;
            case 2:
                break;
            default:
                throw new IllegalArgumentException("Unknown routing preset: " + index);
        }
        rules.add(rule("Final proxy", "proxy", "port", "0-65535"));

        MMKV settings = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE);
        settings.encode(KEY_RULESET, JSON.toJSONString(rules));
        settings.encode(KEY_PRESET, String.valueOf(index));
    }

    private static void addLanRules(List<Map<String, Object>> rules) {
        rules.add(rule("Bypass LAN IP", "direct", "ip", "geoip:private"));
        rules.add(rule("Bypass LAN domain", "direct", "domain", "geosite:private"));
    }

    private static Map<String, Object> rule(String remarks, String outboundTag, String field, String... values) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("remarks", remarks);
        rule.put("outboundTag", outboundTag);
        rule.put(field, "port".equals(field) ? values[0] : Arrays.asList(values));
        return rule;
    }
}
