/*
 * Sends each event to every analytics client that init created. Each client sits in a nullable
 * field, so calls made before init send nothing. The public entry points differ only in how they
 * clean the properties. All of them end in the non-null track, which builds one JSON object and
 * one Bundle per event.
 */
package com.cb.report

import android.content.Context
import android.os.Bundle
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.net.httpworker.entity.UserData
import org.json.JSONObject

/** Sends the app's events to ThinkingData, Firebase and Facebook, whichever is set up. */
object ReportManager {
    @JvmStatic
    var thinkingAnalytics: ThinkingAnalyticsSDK? = null

    @JvmStatic
    var firebaseAnalytics: FirebaseAnalytics? = null

    /** Facebook's logger exists only once the Facebook SDK has been set up with an app id. */
    @JvmStatic
    var facebookLogger: AppEventsLogger? = null

    @JvmStatic
    fun init(context: Context) {
        // Calling this again replaces the clients, but the Facebook logger from before is kept if
        // the SDK is not set up this time.
        thinkingAnalytics = ThinkingAnalyticsSDK.sharedInstance(context)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        if (FacebookSdk.isInitialized()) {
            facebookLogger = AppEventsLogger.newLogger(context)
        }
    }

    @JvmStatic
    fun setUserId(userId: String) {
        // Facebook gets no user id; only ThinkingData and Firebase are told who the user is.
        thinkingAnalytics?.login(userId)
        firebaseAnalytics?.setUserId(userId)
    }

    @JvmStatic
    fun reportEvent(name: String, properties: Map<String, Any?>) {
        // Dropping null values makes the copy a LinkedHashMap<String, Any>, so the call resolves
        // to the non-null track, not back to the nullable one.
        track(name, LinkedHashMap(properties.filterValues { it != null }.mapValues { it.value!! }))
    }

    /** A fresh profile from the server: its user is who the events come from. */
    @JvmStatic
    fun updateUserData(userData: UserData) {
        // A profile without a user leaves the current id in place.
        userData.user?.let { setUserId(it.id.toString()) }
    }

    @JvmStatic
    fun report(name: String, properties: Map<String, Any>) {
        track(name, LinkedHashMap(properties))
    }

    /** Null keys and values are left out. */
    @JvmStatic
    fun reportParams(name: String, properties: HashMap<String?, Any?>) {
        // Example: {null to 1, "a" to null, "b" to 2} sends only b = 2.
        track(name, LinkedHashMap(properties.filter { it.key != null && it.value != null }
            .map { it.key!! to it.value!! }.toMap()))
    }

    /** The store's events: nothing without a name; null values are left out. */
    @JvmStatic
    @JvmName("trackNullable")
    fun track(name: String?, properties: Map<String, Any?>) {
        // The JVM name keeps this from clashing with the other track, whose parameters erase to
        // the same (String, Map) signature.
        if (name != null) reportEvent(name, properties)
    }

    @JvmStatic
    fun track(name: String, properties: MutableMap<String, Any>) {
        // ThinkingData gets the values as they are, inside JSON; the other two services get
        // strings.
        thinkingAnalytics?.track(name, JSONObject(properties as Map<*, *>))
        val bundle = Bundle()
        // Every value becomes its toString, so the number 5 reaches Firebase and Facebook as the
        // text "5".
        properties.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        firebaseAnalytics?.logEvent(name, bundle)
        facebookLogger?.logEvent(name, bundle)
    }
}
