/*
 * Lists of ad unit ids for rewarded and interstitial ads; either list may be null.
 */
package com.net.httpworker.entity

/** The ad SDK's unit ids per kind, from the server's ad config. */
class AdConfig {
    var reward: List<String>? = null
    var interstitial: List<String>? = null
}
