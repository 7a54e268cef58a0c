/*
 * Shows native ads from the VivoNativeAd SDK in two FrameLayouts laid over the activity's content:
 * a banner, and a positioned message view. loadBanner creates the full-screen banner container
 * once, so it has to run before openBanner or closeBanner. openBanner then requests an ad,
 * inflates native_m_banner into that container, and schedules a 30-second refresh. closeBanner
 * clears the container and cancels that refresh. For messages, loadMsg caches the first item that
 * loads in msgMap under the param's id, and openMsg builds a sized, positioned view from that
 * cached item. The interstitial, video, splash and offer-wall methods do nothing.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.Vivo.R;
import com.norneVio.VivoUtils.NativeImageView;
import com.norneVio.VivoUtils.PermissionUtil;
import com.norneVio.VivoUtils.VivoADAPI;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.c;
import com.vivo.ad.nativead.d;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.HashMap;
import java.util.List;

public class VivoNativeMAgent extends BaseADAgent{
    private final String agentName = "vivoNativeM";
    private final String TAG = "VivoNativeMAgent";
    FrameLayout mBannerContainer;
    FrameLayout msgContainer;
    private Handler handler = new Handler();
    /**
     * Runs 30 seconds after each openBanner and swaps the banner by closing it and then opening it
     * again with the last param. closeBanner clears canOpen and openBanner sets it again and
     * re-posts this runnable, so the banner keeps refreshing every 30 seconds until closeBanner is
     * called from outside.
     */
    private Runnable runnable = new Runnable(){
        //动态更新广告
        @Override
        public void run() {
            if (canOpen && openAdParam != null) {
                closeBanner(openAdParam);
                openBanner(openAdParam);
            }
        }
    };
    /**
     * Holds the param from the most recent openBanner so the refresh runnable can reopen the same
     * banner.
     */
    ADParam openAdParam;
    AQuery query;
    boolean canOpen = true;
    /**
     * Maps ADParam.getId() to the item loaded by loadMsg. An entry is never removed, so repeated
     * openMsg calls reuse the same item until a later loadMsg with that id replaces it.
     */
    HashMap<Integer, d> msgMap = new HashMap<Integer, d>();

    @Override
    public String getAgentName() {
        return agentName;
    }

    @Override
    public boolean init(Activity act) {
        // Reports the agent as ready at once; the SDK itself is initialised later in loadAdSource.
        super.init(act);
        onInitFinish();
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam adp) {
        // Initialises the SDK only when VivoADAPI reports it is not yet initialised. Permissions
        // are requested first, and any exception is printed and swallowed, so a failed init leaves
        // later ad requests to fail on their own.
        if(!VivoADAPI.getInstance().isInited()){
            try {
                PermissionUtil.checkAndRequestPermissions(mActivity);
                VivoAdManager.getInstance().init(mActivity, adp.getAppId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadBanner(final ADParam adp) {
        // The container is created and added to the activity only once and then reused; loading
        // never requests an ad, it just reports success.
        if(mBannerContainer==null){
            mBannerContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            mActivity.addContentView(mBannerContainer, frameParams);
        }
        adp.setStatusLoadSuccess();
    }

    @Override
    public void openBanner(final ADParam adp) {
        openAdParam = adp;
        canOpen = true;
        //动态更新native广告
        handler.postDelayed(runnable, 30 * 1000);
        new VivoNativeAd(mActivity, adp.getCode(), new c() {
            @Override
            public void onADLoaded(List<d> list) {
                // Inflates into the container, so the views are attached there; closeBanner must
                // clear them before the next refresh inflates another copy.
                mActivity.getLayoutInflater().inflate(R.layout.native_m_banner, mBannerContainer);
                // Only the first list element is used for the title, description and icon.
                new AQuery(mBannerContainer).id(R.id.title_tv).text(list.get(0).getTitle()).id(R.id.desc_tv)
                        .text(list.get(0).getDesc()).id(R.id.img_icon_below).image(list.get(0).getIconUrl());
                list.get(0).onExposured(mBannerContainer);
                adp.setStatusOpenSuccess();
                mBannerContainer.setVisibility(View.VISIBLE);
                ADManager.getInstance().onADTJ(adp, 1, 0);
            }

            @Override
            public void onNoAD(AdError adError) {
                adp.setStatusOpenFail();
            }
        }).loadAd();
    }

    @Override
    public void closeBanner(ADParam adp) {
        // Depends on loadBanner having created mBannerContainer.
        mBannerContainer.removeAllViews();
        handler.removeCallbacks(runnable);
        canOpen = false;
    }

    @Override
    public void loadIntersitial(ADParam adp) {

    }

    @Override
    public void openIntersitial(ADParam adp) {

    }

    @Override
    public void closeIntersitial(ADParam adp) {

    }

    @Override
    public void loadVideo(ADParam adp) {

    }

    @Override
    public void openVideo(ADParam adp) {

    }

    @Override
    public void closeVideo(ADParam adp) {

    }

    @Override
    public void loadSplash(ADParam adp) {

    }

    @Override
    public void openSplash(ADParam adp) {

    }

    @Override
    public void loadOfferWall(ADParam adp) {

    }

    @Override
    public void openOfferWall(ADParam adp) {

    }

    @Override
    public void loadMsg(final ADParam adp) {
        // Creates the message overlay once, matching the parent's size; each message view is later
        // placed inside it with its own margins.
        if(msgContainer==null){
            msgContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(msgContainer, frameParams);
        }
        new VivoNativeAd(mActivity, adp.getCode(), new c() {
            @Override
            public void onADLoaded(List<d> list) {
                // Load succeeds only when the list holds a non-null first element; an empty or
                // null list counts as a load failure.
                if(list!=null&&list.size()>0&&list.get(0)!=null){
                    adp.setStatusLoadSuccess();
                    msgMap.put(adp.getId(), list.get(0));
                    Log.i(TAG, "Msg load success");
                }else{
                    adp.setStatusLoadFail();
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                adp.setStatusLoadFail();
                Log.e(TAG, "Msg load failed.errorCode="+adError.getErrorCode()+", errorMsg="+adError.getErrorMsg());
            }
        }).loadAd();
    }

    @Override
    public void openMsg(final ADParam adp) {
        // openMsg does nothing unless loadMsg has cached an item under this param's id.
        final d native_m = msgMap.get(adp.getId());
        if(native_m != null){
            ADManager.getInstance().onADTJ(adp, 0, 1);
            FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int width;
            String str_width = adp.getValue("width");
            // An empty "width" gives -1, which equals LayoutParams.MATCH_PARENT. For example,
            // "300" gives a 300-pixel width. A value that is not a number makes Integer.parseInt
            // throw NumberFormatException.
            if (str_width.length() > 0 ) {
                width = Integer.parseInt(str_width);
            } else {
                width = -1;
            }
            msgParams.width = width;
            int height;
            String str_height = adp.getValue("height");
            // Height follows the same rule: empty gives -1 (MATCH_PARENT), otherwise it is the
            // parsed pixel count.
            if (str_height.length() > 0 ) {
                height = Integer.parseInt(str_height);
            } else {
                height = -1;
            }
            msgParams.height = height;
            int x;
            String str_x = adp.getValue("x");
            // x and y become the left and top margins; an empty value gives -1.
            if (str_x.length() > 0 ) {
                x = Integer.parseInt(str_x);
            } else {
                x = -1;
            }
            int y;
            String str_y = adp.getValue("y");
            if (str_y.length() > 0 ) {
                y = Integer.parseInt(str_y);
            } else {
                y = -1;
            }
            msgParams.setMargins(x, y, -1, -1);
            Log.i(TAG, "x=" + x + "  y=" + y + " with=" + msgParams.width + " height=" + msgParams.height);
            // The view is inflated with no parent so that it can be added below with msgParams.
            final View banner = mActivity.getLayoutInflater().inflate(R.layout.native_m_banner, null);
            query = new AQuery(banner);
            if (native_m.getIconUrl() != null) {
                Log.i(TAG, "nativeM banner IconUrl=" + native_m.getIconUrl());
                query.id(R.id.img_icon_below).image(native_m.getIconUrl(), false, false);
            }
            NativeImageView nativeImageView = banner.findViewById(R.id.img_big);
            if (native_m.getImgUrl() != null) {
                Log.i(TAG, "nativeM banner ImgUrl=" + native_m.getImgUrl());
                // The large image is loaded through NativeImageView and its result is only logged;
                // the view is shown either way.
                nativeImageView.setImageURL(native_m.getImgUrl(), new NativeImageView.SetImgCallBack() {
                    @Override
                    public void success() {
                        Log.i(TAG, "nativeM banner 设置大图成功");
                    }
                    @Override
                    public void failed() {
                        Log.e(TAG, "nativeM banner 设置大图失败");
                    }
                });
            }
            if (native_m.getTitle() != null) {
                query.id(R.id.title_tv).text(native_m.getTitle());
            }
            if (native_m.getDesc() != null) {
                query.id(R.id.desc_tv).text(native_m.getDesc());
            }

            ImageView close = banner.findViewById(R.id.close);
            // Closing the message clears the whole container and marks the param closed; the
            // cached item stays in msgMap.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "Msg closed");
                    msgContainer.removeAllViews();
                    adp.setStatusClosed();
                }
            });
            if(msgContainer != null){
                // Clearing first keeps at most one message view in the container, so a second
                // openMsg replaces the first.
                msgContainer.removeAllViews();
                msgContainer.addView(banner, msgParams);
                native_m.onExposured(banner);
                adp.openSuccess();
                ADManager.getInstance().onADTJ(adp, 1, 1);
                // Each click is reported both to the cached item and to the param before it is
                // counted.
                banner.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        Log.i(TAG, "nativeM banner clicked");
                        native_m.onClicked(banner);
                        adp.onClicked();
                        ADManager.getInstance().onADTJ(adp, 2, 1);
                    }
                });
            }
        }
    }

    @Override
    public void closeMsg(ADParam adp) {
        // Depends on loadMsg having created msgContainer.
        msgContainer.removeAllViews();
    }

    private int dip2px(float f) {
        // Converts dp to pixels, rounding by adding 0.5 before truncating. For example, 15dp at
        // density 1.5 gives 22.5 + 0.5 = 23 pixels.
        return (int) (0.5F + f * this.mActivity.getResources().getDisplayMetrics().density);
    }

}
