/*
 * Types that help form a cache key write their identifying bytes into a digest. CHARSET fixes the
 * encoding of those bytes as UTF-8.
 */
package app.transform

import java.nio.charset.Charset
import java.security.MessageDigest

/** What identifies a transformation or its options in Glide's cache key. */
interface Key {
    fun updateDigest(messageDigest: MessageDigest)

    companion object {
        @JvmField
        val CHARSET: Charset = Charsets.UTF_8
    }
}
