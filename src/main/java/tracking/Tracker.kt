/*
 * TrackParams collects an event's parameters in insertion order. Tracker.send reports them under
 * the event name stored at the "event" key.
 */
package tracking

import com.cb.report.ReportManager

/** An event's parameters; "event" names the event itself. */
class TrackParams {
    val params = LinkedHashMap<String, Any>()

    /**
     * In both add and put the value comes before the key.
     */
    fun add(value: String, key: String): TrackParams {
        params[key] = value
        return this
    }

    /** The same builder as a request's query (it stands for AdQueryBuilder): a null value is left out. */
    fun put(value: Any?, key: String) {
        if (value != null) params[key] = value
    }

    fun build(): Map<String, Any> = params
}

object Tracker {
    /** Reports the event named under "event" with the other parameters. */
    @JvmStatic
    fun send(trackParams: TrackParams) {
        val params = LinkedHashMap(trackParams.params)
        // With no "event" entry nothing is reported. For example, {"event":"open","page":"home"}
        // reports "open" with {"page":"home"}. Working on a copy leaves the builder's own map
        // untouched.
        val event = params.remove("event")?.toString() ?: return
        ReportManager.report(event, params)
    }
}
