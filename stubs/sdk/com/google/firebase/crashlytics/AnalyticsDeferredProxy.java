// Stand-in for a Crashlytics internal (Crashlytics is not served), with the member the app's adapters call.
package com.google.firebase.crashlytics;

import com.google.firebase.inject.Provider;

public class AnalyticsDeferredProxy {
    public static void a(AnalyticsDeferredProxy proxy, Provider<?> provider) {
    }
}
