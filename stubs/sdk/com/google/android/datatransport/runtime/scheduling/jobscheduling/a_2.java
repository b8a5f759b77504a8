// Stand-in for the Google datatransport runtime's built SchedulerConfig under its minified name
// (transport-runtime, not served): the clock and each priority's upload schedule.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.Priority;

import java.util.Map;

import time.Clock;

public final class a_2 {
    public final Clock clock;
    public final Map<Priority, b_2> values;

    public a_2(Clock clock, Map<Priority, b_2> values) {
        this.clock = clock;
        this.values = values;
    }
}
