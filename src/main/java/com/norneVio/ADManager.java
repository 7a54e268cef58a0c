/*
 * A single process-wide instance takes ad event reports for an ADParam, each with an event and a
 * type code, and only writes them to the Android log.
 */
package com.norneVio;

import android.util.Log;

public class ADManager {
    private static final ADManager instance = new ADManager();

    public static ADManager getInstance() {
        return instance;
    }

    public void onADTJ(ADParam adp, int event, int type) {
        Log.i("ADManager", "onADTJ id=" + adp.getId() + " code=" + adp.getCode() + " event=" + event + " type=" + type);
    }
}
