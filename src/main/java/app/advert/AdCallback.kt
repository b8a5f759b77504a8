/*
 * Receives ad lifecycle events, most of them carrying revenue and network details as AdData.
 */
package app.advert

interface AdCallback {
    fun onFailed()
    fun onClose(adData: AdData?)
    fun onShow(adData: AdData?)
    fun onVideoStart()
    fun onVideoEnd(adData: AdData?)
    fun onReward(adData: AdData?)
    fun onAdClick()
}
