// Stand-in for the Google datatransport API's event priority (transport-api, not served): the three
// priorities whose upload schedule the app's analytics properties factory configures.
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
