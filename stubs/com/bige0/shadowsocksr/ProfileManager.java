// Stand-in for the ShadowsocksR Android library's ProfileManager: keeps profiles as a JSON array in
// the context's SharedPreferences ("ssr_profiles") instead of a database.
package com.bige0.shadowsocksr;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.bige0.shadowsocksr.database.Profile;

import java.util.ArrayList;
import java.util.List;

public class ProfileManager {
    private static final String PREFS_NAME = "ssr_profiles";
    private static final String KEY = "profiles";
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;

    public ProfileManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<Profile> getAllProfiles() {
        synchronized (LOCK) {
            String json = prefs.getString(KEY, null);
            List<Profile> list = json == null ? null : JSON.parseArray(json, Profile.class);
            return list == null ? new ArrayList<>() : list;
        }
    }

    public boolean delProfile(int id) {
        synchronized (LOCK) {
            List<Profile> list = getAllProfiles();
            boolean removed = list.removeIf(p -> p.getId() == id);
            if (removed) {
                save(list);
            }
            return removed;
        }
    }

    /** Gives the profile an id one above the highest stored (1 when none is stored) and stores it. */
    public Profile createProfile(Profile profile) {
        synchronized (LOCK) {
            List<Profile> list = getAllProfiles();
            int max = 0;
            for (Profile p : list) {
                max = Math.max(max, p.getId());
            }
            profile.setId(max + 1);
            list.add(profile);
            save(list);
            return profile;
        }
    }

    public Profile getProfile(int id) {
        for (Profile p : getAllProfiles()) {
            if (p.getId() == id) {
                return p;
            }
        }
        return null;
    }

    public Profile getFirstProfile() {
        List<Profile> list = getAllProfiles();
        return list.isEmpty() ? null : list.get(0);
    }

    private void save(List<Profile> list) {
        prefs.edit().putString(KEY, JSON.toJSONString(list)).commit();
    }
}
