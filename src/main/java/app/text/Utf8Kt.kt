package app.text

import okio.Buffer
import java.io.EOFException

/**
 * Returns true if this buffer probably holds UTF-8 text.
 *
 * Copies the first 64 bytes at most and reads up to 16 code points from that copy. A control
 * character that is not whitespace marks the data as not being text.
 */
fun Buffer.isProbablyUtf8(): Boolean {
  try {
    val prefix = Buffer()
    val byteCount = size().coerceAtMost(64)
    // Reading from a copy leaves this buffer's bytes unconsumed. A 10-byte buffer copies all 10
    // bytes, while a larger one copies only the first 64.
    copyTo(prefix, 0, byteCount)
    for (i in 0 until 16) {
      if (prefix.exhausted()) {
        break // Reached end of file.
      }
      val codePoint = prefix.readUtf8CodePoint()
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
        return false
      }
    }
    return true
  } catch (_: EOFException) {
    return false // Truncated UTF-8 sequence.
  }
}
