/*
 * A fun interface, so a lambda can turn payloads into bytes.
 */
package app.transport

/** Turns an event's payload into the bytes that a transport sends. */
fun interface PayloadTransformer<T> {
    fun apply(payload: T): ByteArray
}
