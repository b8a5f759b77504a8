// Stand-in for datatransport's LogEventDropped (transport-runtime is not on the class path).
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    /**
     * Only one reason exists here, while datatransport's Reason also has others, starting with
     * REASON_UNKNOWN, so ordinals differ.
     */
    public enum Reason { MESSAGE_TOO_OLD }
}
