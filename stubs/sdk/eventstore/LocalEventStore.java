// Stand-in for datatransport's SQLiteEventStore under the name app.pay.internal's adapters use.
package eventstore;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public class LocalEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    /**
     * Records nothing here, while datatransport's store adds the count to its dropped-event tally
     * per source and reason.
     */
    public void recordDroppedEvent(int count, LogEventDropped.Reason reason, String source) {
    }

    public static final class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
