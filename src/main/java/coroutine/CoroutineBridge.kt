package coroutine

import job.PendingMarker
import job.ResultFailure
import job.ResultHolder

import scope.Coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object CoroutineBridge {
    /**
     * Runs [block] directly in the caller's thread and completes this coroutine with its result,
     * returning [COROUTINE_SUSPENDED] when the result is not available yet.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, R : Coroutine<T>> Coroutine<T>.runCoroutine(receiver: R, block: suspend R.() -> T): Any? {
        val result = try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
        } catch (e: Throwable) {
            ResultFailure(e, false)
        }
        // The block parked on this continuation and will resume it later, so there is nothing to
        // complete yet.
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val r = complete(result)
        // complete may still be waiting on other work, so report suspension rather than a value.
        if (r === PendingMarker.PENDING) return COROUTINE_SUSPENDED
        // Failures leave as a thrown exception, and a holder is unwrapped to its state.
        if (r is ResultFailure) throw r.cause
        return if (r is ResultHolder) r.state else r
    }
}
