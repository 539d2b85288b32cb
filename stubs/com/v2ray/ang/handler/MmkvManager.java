// Stand-in for v2rayNG's MmkvManager: keeps the server list, the selected server and each
// ProfileItem (as JSON) in the MMKV stand-in.
package com.v2ray.ang.handler;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.v2ray.ang.dto.ProfileItem;

import java.util.ArrayList;
import java.util.List;

public class MmkvManager {
    public static final MmkvManager INSTANCE = new MmkvManager();

    private static final String ID_MAIN = "MAIN";
    private static final String ID_PROFILE = "PROFILE_FULL_CONFIG";
    private static final String KEY_SERVER_LIST = "ANG_CONFIGS";
    private static final String KEY_SELECTED = "SELECTED_SERVER";

    private MmkvManager() {
    }

    private MMKV main() {
        return MMKV.mmkvWithID(ID_MAIN, MMKV.MULTI_PROCESS_MODE);
    }

    private MMKV profiles() {
        return MMKV.mmkvWithID(ID_PROFILE, MMKV.MULTI_PROCESS_MODE);
    }

    public synchronized List<String> decodeServerList() {
        String json = main().decodeString(KEY_SERVER_LIST);
        List<String> list = json == null ? null : JSON.parseArray(json, String.class);
        return list == null ? new ArrayList<>() : list;
    }

    public synchronized void removeServer(String guid) {
        if (guid == null || guid.isEmpty()) {
            return;
        }
        if (guid.equals(getSelectServer())) {
            main().removeValueForKey(KEY_SELECTED);
        }
        List<String> list = decodeServerList();
        list.remove(guid);
        main().encode(KEY_SERVER_LIST, JSON.toJSONString(list));
        profiles().removeValueForKey(guid);
    }

    /**
     * The guid is stored as given, even when empty, while v2rayNG makes a new one when the guid
     * passed in is blank.
     */
    public synchronized String encodeServerConfig(String guid, ProfileItem config) {
        profiles().encode(guid, JSON.toJSONString(config));
        List<String> list = decodeServerList();
        if (!list.contains(guid)) {
            list.add(guid);
            main().encode(KEY_SERVER_LIST, JSON.toJSONString(list));
        }
        String selected = getSelectServer();
        if (selected == null || selected.isEmpty()) {
            main().encode(KEY_SELECTED, guid);
        }
        return guid;
    }

    public synchronized ProfileItem decodeServerConfig(String guid) {
        if (guid == null || guid.isEmpty()) {
            return null;
        }
        String json = profiles().decodeString(guid);
        return json == null ? null : JSON.parseObject(json, ProfileItem.class);
    }

    public synchronized String getSelectServer() {
        return main().decodeString(KEY_SELECTED);
    }
}
