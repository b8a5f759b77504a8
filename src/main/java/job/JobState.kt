package job

/** A coroutine's completion states, as [coroutine.CoroutineBridge] reads them. */
enum class PendingMarker { PENDING }

/** A block that ended by throwing [cause]. */
class ResultFailure(val cause: Throwable, val handled: Boolean)

/** A completed state kept boxed; [state] is the value. */
class ResultHolder(val state: Any?)
