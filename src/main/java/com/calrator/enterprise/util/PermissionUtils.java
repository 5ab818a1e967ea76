/*
 * Runtime permission helper. Each start method names one permission and hands it to request, which
 * returns true when the permission is already granted. Otherwise request asks the system for it
 * and returns false.
 */
package com.calrator.enterprise.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已授予返回 true；否则发起申请并返回 false，结果回到 onRequestPermissionsResult(requestCode)
 */
public class PermissionUtils {

    public static boolean startRequestExternalStorage(Activity activity, int requestCode) {
        return request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean startRequestPhoneState(Activity activity, int requestCode) {
        return request(activity, Manifest.permission.READ_PHONE_STATE, requestCode);
    }

    public static boolean startRequestContact(Activity activity, int requestCode) {
        return request(activity, Manifest.permission.READ_CONTACTS, requestCode);
    }

    private static boolean request(Activity activity, String permission, int requestCode) {
        // A false result means the system dialog was launched. The caller must not proceed yet and
        // should wait for onRequestPermissionsResult with the same requestCode.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
