/*
 * One row of UserRepo.getRankList's answer; the numbers stay 0 and the texts null when absent.
 */
package com.net.httpworker.entity

/** A place in a ranking: the anchor (charm: likes received) or user (fortune: coins spent) and that value. */
class RankData {
    var id = 0
    var rank = 0
    var nickname: String? = null
    var avatar: String? = null
    var value = 0
}
