/*
 * Holds one album video's address as url, which may be null.
 */
package com.net.httpworker.entity

/** A video in an anchor's album. */
class AlbumVideoBean {
    var url: String? = null
}
