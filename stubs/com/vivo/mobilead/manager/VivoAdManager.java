// Stand-in for the vivo ad SDK (an ad service that can't be had here): keeps the app id.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.Log;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();
    private String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        Log.i("VivoSDK", "init appId=" + appId);
    }

    public String getAppId() {
        return appId;
    }
}
