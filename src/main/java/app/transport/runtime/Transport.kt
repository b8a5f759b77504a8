/*
 * Hands each Event carrying a payload of type T to send.
 */
package app.transport.runtime

import app.transport.Event

/** Sends events of one kind to their backend. */
interface Transport<T> {
    fun send(event: Event<T>)
}
