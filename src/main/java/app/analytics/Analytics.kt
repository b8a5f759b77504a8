package app.analytics

import com.cb.report.ReportManager

/** Page and event tracking that carries no properties. */
object Analytics {
    @JvmStatic
    fun trackEvent(name: String) {
        ReportManager.track(name, HashMap())
    }
}
