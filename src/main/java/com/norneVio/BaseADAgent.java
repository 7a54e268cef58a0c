/*
 * Base for ad agents. init keeps the Activity in mActivity and always returns true, and subclasses
 * implement load, open and close for each ad kind, each call getting the ADParam whose status it
 * records.
 */
package com.norneVio;

import android.app.Activity;
import android.util.Log;

public abstract class BaseADAgent {
    protected Activity mActivity;

    public boolean init(Activity act) {
        mActivity = act;
        return true;
    }

    /**
     * Subclasses call this when their SDK is ready; it only logs the agent name followed by "init
     * finished", a line the tests match.
     */
    protected void onInitFinish() {
        Log.i("BaseADAgent", getAgentName() + " init finished");
    }

    public abstract String getAgentName();
    public abstract void loadAdSource(ADSourceParam adp);
    public abstract void loadBanner(ADParam adp);
    public abstract void openBanner(ADParam adp);
    public abstract void closeBanner(ADParam adp);
    public abstract void loadIntersitial(ADParam adp);
    public abstract void openIntersitial(ADParam adp);
    public abstract void closeIntersitial(ADParam adp);
    public abstract void loadVideo(ADParam adp);
    public abstract void openVideo(ADParam adp);
    public abstract void closeVideo(ADParam adp);
    /**
     * Splash and offer wall ads have load and open but no close method.
     */
    public abstract void loadSplash(ADParam adp);
    public abstract void openSplash(ADParam adp);
    public abstract void loadOfferWall(ADParam adp);
    public abstract void openOfferWall(ADParam adp);
    public abstract void loadMsg(ADParam adp);
    public abstract void openMsg(ADParam adp);
    public abstract void closeMsg(ADParam adp);
}
