// Stand-in for a minified Facebook app-events class (not served): the app-settings callback that
// util.log.ProxyDebugUtils registers. The app does nothing with the settings.
package com.facebook.appevents;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

public class p_2 implements FetchedAppSettingsManager.FetchedAppSettingsCallback {
    @Override
    public void onSuccess(FetchedAppSettings settings) {
    }

    @Override
    public void onError() {
    }
}
