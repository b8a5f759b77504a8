/*
 * Returns an object on each get call, or null. Factory extends it.
 */
package inject

/** Supplies an object on demand. */
interface Provider {
    fun get(): Any?
}
