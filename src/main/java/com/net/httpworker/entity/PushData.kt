/*
 * UserRepo.parsePush fills this from a push's data map; each field stays null when the answer
 * lacks it.
 */
package com.net.httpworker.entity

/** A push's meaning as the server reads it: for "other_girls", the anchor who could not answer and the others online. */
class PushData {
    var type: String? = null
    var anchor_id: String? = null
    var msg: String? = null
    var list: MutableList<AnchorBean>? = null
}
