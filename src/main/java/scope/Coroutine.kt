/*
 * Wraps the caller's continuation so a block can run as a receiver-scoped continuation that shares
 * the caller's context, with resumeWith passing results straight back. scoped hands the block to
 * CoroutineBridge.runCoroutine. A plain value returns at once, while the suspension marker keeps
 * the caller suspended until a result is forwarded.
 */
package scope

import coroutine.CoroutineBridge.runCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A scope around one block run in the caller's thread: its result returns at once, or resumes [uCont] once the block resumes. */
class Coroutine<T>(private val uCont: Continuation<T>) : Continuation<T> {
    override val context get() = uCont.context

    fun complete(state: Any?): Any? = state

    override fun resumeWith(result: Result<T>) = uCont.resumeWith(result)

    companion object {
        /** Runs [block] undispatched in a new scope and returns its result, suspending while it does. */
        suspend fun <T> scoped(block: suspend Coroutine<T>.() -> T): T =
            suspendCoroutineUninterceptedOrReturn { uCont -> Coroutine(uCont).let { it.runCoroutine(it, block) } }
    }
}
