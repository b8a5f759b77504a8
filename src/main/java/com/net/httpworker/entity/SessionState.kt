/*
 * Returned by UserRepo.checkSession. When the answer omits them, the flags stay false and
 * lock_album_price stays 10.
 */
package com.net.httpworker.entity

/** What the current login must do next: agree to changed privacy terms, be asked for a rating; and the server's settings that screens read. */
class SessionState {
    var privacy = false
    var rate = false
    var lock_album_price = 10
    /** "service_user_id", "official_account_id" and the user's "user_share_link". */
    var configs: Map<String, String>? = null
}
