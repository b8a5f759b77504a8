// Stand-in for Google datatransport's SQLiteEventStore (a renamed copy, in no served library): what
// com.applovin.exoplayer2.a.m0_2 uses.
package eventstore

class EventStore {
    val clock = Clock()

    class Clock {
        fun getTime() = System.currentTimeMillis()
    }

    fun interface DbFunction<A, B> {
        fun apply(input: A): B
    }
}
