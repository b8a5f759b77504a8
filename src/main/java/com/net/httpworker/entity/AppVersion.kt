/*
 * The server's update offer: version code and name, download url, and the force flag.
 */
package com.net.httpworker.entity

/** The newest version of the app that the server offers; force means the installed one may not be used on. */
class AppVersion {
    var version_code = 0L
    var version_name: String? = null
    var url: String? = null
    var force = false
}
