/*
 * Every AdCallback event has an empty body, so subclasses override only what they need. Events
 * they leave alone are ignored.
 */
package listener

import app.advert.AdCallback
import app.advert.AdData

/** An [AdCallback] that ignores every event; a listener overrides only the events it reports. */
abstract class AdListener : AdCallback {
    override fun onFailed() {}
    override fun onClose(adData: AdData?) {}
    override fun onShow(adData: AdData?) {}
    override fun onVideoStart() {}
    override fun onVideoEnd(adData: AdData?) {}
    override fun onReward(adData: AdData?) {}
    override fun onAdClick() {}
}
