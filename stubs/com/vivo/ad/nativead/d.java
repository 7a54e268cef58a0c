// Stand-in for the vivo ad SDK (an ad service that can't be had here): one native ad.
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;

public class d {
    private final String title, desc, iconUrl, imgUrl;

    public d(String title, String desc, String iconUrl, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void onExposured(View view) {
        Log.i("VivoSDK", "exposured " + title);
    }

    public void onClicked(View view) {
        Log.i("VivoSDK", "clicked " + title);
    }
}
