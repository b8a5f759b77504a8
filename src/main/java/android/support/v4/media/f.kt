package android.support.v4.media

/** String helper: f appends two texts to a builder and returns the whole. */
object f {
    @JvmStatic
    fun f(builder: StringBuilder, text: String, end: String): String = builder.append(text).append(end).toString()
}
