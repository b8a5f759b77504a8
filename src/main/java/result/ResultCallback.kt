/*
 * A single-method callback that takes one finished text result.
 */
package result

/** Receives a finished task's text result (com.applovin.exoplayer2.a.m0_2's onComplete). */
fun interface ResultCallback {
    fun onResult(result: String)
}
