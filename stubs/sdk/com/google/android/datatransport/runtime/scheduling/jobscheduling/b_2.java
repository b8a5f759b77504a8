// Stand-in for the Google datatransport runtime's SchedulerConfig.ConfigValue under its minified
// name (transport-runtime, not served): how long a priority's events wait before upload, at most
// how long, and on which device states. Its builder a_2 has the fields a (delay), b (maximum
// delay) and c (flags), and a() builds the value.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Set;

public final class b_2 {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerConfig.Flag> flags;

    b_2(long delta, long maxAllowedDelay, Set<SchedulerConfig.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public static final class a_2 {
        public Long a;
        public Long b;
        public Set<SchedulerConfig.Flag> c;

        public b_2 a() {
            if (a == null || b == null || c == null) {
                throw new IllegalStateException("Missing required properties");
            }
            return new b_2(a, b, c);
        }
    }
}
