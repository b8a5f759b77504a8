// Stand-in for the Google datatransport runtime's scheduler config (transport-runtime, not served):
// only the device-state flags that a priority's upload may wait for.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class SchedulerConfig {
    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }
}
