/*
 * Checks phone state, external storage write and fine location against the activity. If any are
 * not granted, it asks for just those in one requestPermissions call with request code 1.
 */
package com.norneVio.VivoUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PermissionUtil {
    /** Asks in one request for those of the vivo SDK's permissions that are not granted. */
    public static void checkAndRequestPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // When all three are granted nothing is requested; on a fresh install all three go
            // into the one request.
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }
}
