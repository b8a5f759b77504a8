/*
 * left never goes negative: a limit of 5 with watched 2 gives 3, and with watched 7 gives 0.
 */
package com.net.httpworker.entity.ad

/** A watch-an-ad reward's numbers: what one ad credits, and today's ads used out of the limit. */
class ViewConfig(
    val type: String = "",
    val coins: Int = 0,
    val vip_days: Int = 0,
    val watched: Int = 0,
    val limit: Int = 0,
) {
    val left get() = (limit - watched).coerceAtLeast(0)
}
