// Stand-in for the ads SDK's entry point: it records the context it was last initialised with and
// reports completion on the main thread; no network is used.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitializer {
    private static final AdsInitializer INSTANCE = new AdsInitializer();
    private Context initializedWith;

    public static AdsInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String settings, final OnInitializationCompleteListener listener) {
        initializedWith = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public Context initializedWith() {
        return initializedWith;
    }
}
