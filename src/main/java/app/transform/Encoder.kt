/*
 * Writes data to a file with options and returns whether writing succeeded.
 */
package app.transform

import java.io.File

/** Writes data of type T to a file. */
interface Encoder<T> {
    fun encode(data: T, file: File, options: Options): Boolean
}
