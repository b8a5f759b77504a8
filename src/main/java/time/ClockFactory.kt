/*
 * Supplies the clock through a Provider. Each get() returns a new Clock that reads
 * System.currentTimeMillis whenever it is asked.
 */
package time

import inject.Provider

/** A source of the current time in milliseconds. */
fun interface Clock {
    fun getTime(): Long
}

/** Supplies the wall clock that event times are read from. */
class ClockFactory private constructor() {
    object Holder : Provider {
        override fun get(): Clock = Clock { System.currentTimeMillis() }
    }
}
