package android.support.v4.media

/** String helper: h starts a builder with the given text. */
object h_2 {
    @JvmStatic
    fun h(text: String): StringBuilder = StringBuilder(text)
}
