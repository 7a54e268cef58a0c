/*
 * A single instance reports the vivo SDK as initialised once VivoAdManager holds a non-null app
 * id.
 */
package com.norneVio.VivoUtils;

import com.vivo.mobilead.manager.VivoAdManager;

public class VivoADAPI {
    private static final VivoADAPI instance = new VivoADAPI();

    public static VivoADAPI getInstance() {
        return instance;
    }

    public boolean isInited() {
        return VivoAdManager.getInstance().getAppId() != null;
    }
}
