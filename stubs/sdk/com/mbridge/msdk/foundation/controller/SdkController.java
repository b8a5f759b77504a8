// Stand-in for the Mintegral SDK's controller: holds the context the SDK was started with.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public class SdkController {
    private static final SdkController INSTANCE = new SdkController();
    public Context context;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
