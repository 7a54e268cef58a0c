// Stand-in for the vivo ad SDK (an ad service that can't be had here): the native ad listener.
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface c {
    void onADLoaded(List<d> list);

    void onNoAD(AdError adError);
}
