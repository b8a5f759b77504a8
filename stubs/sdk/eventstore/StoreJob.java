// Stand-in for a datatransport event-store job (app.pay.internal.CallbackAdapter's library branch).
package eventstore;

public class StoreJob {
    public Object perform() {
        return null;
    }
}
