// Stand-in for datatransport's SynchronizationGuard under the name app.pay.internal's adapters use.
package guard;

public final class SyncGuard {
    public interface Section<T> {
        T execute();
    }
}
