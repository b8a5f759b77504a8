/*
 * One process-wide value, read and written statically from Kotlin or Java.
 */
package com.cb.pay

/** The last Google Play billing setup answer (a BillingResponseCode; -1 after a lost connection). */
object BillingState {
    @JvmStatic
    var responseCode = -1
}
