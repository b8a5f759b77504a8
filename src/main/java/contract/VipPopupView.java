/*
 * Extends the store view with a payment's outcome and a call-location report.
 */
package contract;

/** The VIP charge pop-up as the VIP presenter sees it. */
public interface VipPopupView extends VipView {
    void payFinish(boolean succeed);

    void reportCallLocation();
}
