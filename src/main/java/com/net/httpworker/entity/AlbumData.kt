/*
 * The list of album photos plus the unlock flag; list may be null.
 */
package com.net.httpworker.entity

/** An anchor's album photos, and whether the user has unlocked the ones past the free two. */
class AlbumData {
    var list: ArrayList<AlbumBean>? = null
    var albums_unlock = false
}
