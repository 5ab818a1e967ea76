/*
 * Produces a per-install device UUID, read from the device_id preferences when present and
 * otherwise derived once and stored.
 */
package com.calrator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备唯一ID：由 ANDROID_ID 生成(取不到时随机)，保存后不再改变
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    public UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            uuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
            // UUID; without one a random UUID is used.
            uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes())
                    : UUID.randomUUID();
            // commit writes synchronously, so the value is on disk before the constructor returns.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        }
    }
}
