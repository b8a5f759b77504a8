// Stand-in for datatransport's WorkInitializer under the name app.pay.internal.CompressAdapter uses.
package scheduling;

public class WorkRestorer {
    public Store store;
    public Scheduler scheduler;

    public interface Store {
        Iterable<Object> loadContexts();
    }

    public interface Scheduler {
        void schedule(Object context, int attempt);
    }
}
