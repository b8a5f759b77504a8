// Stand-in for a datatransport event-store task (app.pay.internal.ResultAdapter's library branch).
package eventstore;

public class StoreTask {
    public Object perform() {
        return null;
    }
}
