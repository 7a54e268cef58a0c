package com.norneVio;

import android.util.Log;

/** Collects the agents' ad statistics. */
public class ADManager {
    private static final ADManager instance = new ADManager();

    public static ADManager getInstance() {
        return instance;
    }

    /** event: 0 before the view is built, 1 shown, 2 clicked; type: 1 msg, 0 banner. */
    public void onADTJ(ADParam adp, int event, int type) {
        Log.i("ADManager", "onADTJ id=" + adp.getId() + " code=" + adp.getCode() + " event=" + event + " type=" + type);
    }
}
