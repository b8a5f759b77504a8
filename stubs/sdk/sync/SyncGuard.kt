// Stand-in for Google datatransport's SynchronizationGuard (a renamed copy, in no served library): the task type
// that com.applovin.exoplayer2.a.m0_2 implements.
package sync

interface SyncGuard {
    fun interface GuardedTask<T> {
        fun execute(): T
    }
}
