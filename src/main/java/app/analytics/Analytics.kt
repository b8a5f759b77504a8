/*
 * Turns page views, named events and property providers into ReportManager.track calls, each with
 * the property map its kind needs.
 */
package app.analytics

import com.cb.report.ReportManager

/** Page and event tracking. */
object Analytics {
    @JvmStatic
    fun trackEvent(name: String) {
        ReportManager.track(name, HashMap())
    }

    /** A page the user turned to, e.g. a main-screen tab. */
    @JvmStatic
    fun trackPage(name: String) {
        ReportManager.track("page_view", hashMapOf<String, Any>("page" to name))
    }

    /** Sends the event that the provider's "event" property names, with its other properties. */
    @JvmStatic
    fun track(provider: PropertiesProvider) {
        // Keeps only entries whose key and value are both non-null, with each key as its string
        // form.
        val properties = HashMap<String, Any>()
        (provider.data as? Map<*, *>)?.forEach { (key, value) ->
            if (key != null && value != null) properties[key.toString()] = value
        }
        // Takes "event" out of the properties. If there is no such entry, nothing is sent.
        val name = properties.remove("event")?.toString() ?: return
        ReportManager.track(name, properties)
    }

    /** The same as [track]. */
    @JvmStatic
    fun report(provider: PropertiesProvider) = track(provider)

    /** Where a purchase was started from (a store popup's source). */
    @JvmStatic
    fun reportSource(source: String?) {
        // A null source is sent as an empty string, so the source property is always present.
        ReportManager.track("recharge_source", hashMapOf<String, Any>("source" to (source ?: "")))
    }
}
