// Stand-in for the vivo ad SDK (an ad service that can't be had here): ads from an inventory.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.c;
import com.vivo.ad.nativead.d;
import com.vivo.mobilead.manager.VivoAdManager;

import java.io.FileReader;
import java.util.Collections;
import java.util.Properties;

/**
 * Calls the listener once, synchronously, with an ad read from a properties file by its code, or
 * an error if uninitialised, unreadable or absent.
 */
public class VivoNativeAd {
    private final String code;
    private final c listener;

    public VivoNativeAd(Activity activity, String code, c listener) {
        this.code = code;
        this.listener = listener;
    }

    public void loadAd() {
        if (VivoAdManager.getInstance().getAppId() == null) {
            listener.onNoAD(new AdError(402, "SDK not initialised"));
            return;
        }
        Properties ads = new Properties();
        try (FileReader in = new FileReader(System.getProperty("vivo.ads", "stubs/vivo-ads.properties"))) {
            ads.load(in);
        } catch (Exception e) {
            listener.onNoAD(new AdError(500, e.toString()));
            return;
        }
        String title = ads.getProperty(code + ".title");
        if (title == null) {
            listener.onNoAD(new AdError(404, "no ad for " + code));
        } else {
            listener.onADLoaded(Collections.singletonList(new d(title, ads.getProperty(code + ".desc"),
                    ads.getProperty(code + ".icon"), ads.getProperty(code + ".img"))));
        }
    }
}
