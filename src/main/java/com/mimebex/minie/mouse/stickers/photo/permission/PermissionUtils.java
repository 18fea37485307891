/*
 * Requests both storage permissions in a single call as soon as either one is not granted; the
 * code only asks and does not react to the answer.
 */
package com.mimebex.minie.mouse.stickers.photo.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    private static final int REQUEST_STORAGE = 1;
    private static final String[] STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for storage access when either permission is missing: the editor saves to DCIM.
     */
    public static void verifyPermission(Activity activity) {
        // Stops at the first missing permission, so one call makes at most one request; when both
        // are granted nothing happens.
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
                return;
            }
        }
    }
}
