/*
 * A country code and name pair; both may be null.
 */
package com.net.httpworker.entity

/** A country the anchor lists can be narrowed to: its code (empty for every country) and its name. */
class CountryBean {
    var code: String? = null
    var name: String? = null
}
