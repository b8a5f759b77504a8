/*
 * One eager instance keeps the newest last-known fix among the enabled providers. requestLocation
 * reads it, and locationJson keeps its previous value, or null, when no provider has a fix.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import common.AppContext
import org.json.JSONObject

/** The device's last known position, read once the location permission is granted. */
class LocationManager private constructor() {
    /** The last position found as {"lat", "lng"}, or null before one is found. */
    var locationJson: JSONObject? = null
        private set

    @SuppressLint("MissingPermission")
    fun requestLocation() {
        // The location permission must be granted first, or the system calls throw
        // SecurityException.
        val system = AppContext.context.getSystemService(Context.LOCATION_SERVICE)
                as android.location.LocationManager
        // Picks the fix with the latest time. When no provider has a fix, the method returns early
        // and changes nothing.
        val location = system.getProviders(true)
            .mapNotNull { system.getLastKnownLocation(it) }
            .maxByOrNull { it.time } ?: return
        locationJson = JSONObject().put("lat", location.latitude).put("lng", location.longitude)
    }

    companion object {
        private val instance = LocationManager()

        @JvmStatic
        fun getInstance(): LocationManager = instance
    }
}
