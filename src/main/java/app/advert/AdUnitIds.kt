/*
 * Holds the reward and interstitial unit id lists that decide which format an id plays as.
 */
package app.advert

object AdUnitIds {
    @JvmField
    var rewardIds : Array<String>? = null
    @JvmField
    var interstitialIds : Array<String>? = null
}
