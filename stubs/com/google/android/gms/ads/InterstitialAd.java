// Stand-in for the AdMob SDK, an ad service that is not rebuilt here. It answers on the main thread
// after the call has returned: loadAd marks the ad loaded and calls onAdLoaded; show on a loaded ad
// calls onAdOpened, then onAdClosed, as if the user closed it at once. The listener called is the
// one set when the answer runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> listener.onAdOpened());
        // Closes at once here; in the SDK onAdClosed waits for the user.
        handler.post(() -> listener.onAdClosed());
    }
}
