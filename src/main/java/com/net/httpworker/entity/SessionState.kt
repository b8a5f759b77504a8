package com.net.httpworker.entity

/** What the current login must do next: agree to changed privacy terms, be asked for a rating. */
class SessionState {
    var privacy = false
    var rate = false
}
