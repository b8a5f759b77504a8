// Stand-in for a Crashlytics internal (Crashlytics is not served), with the member the app's adapters call.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public static void a(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) {
    }
}
