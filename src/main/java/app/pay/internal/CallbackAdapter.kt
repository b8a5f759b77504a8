/*
 * Implements many one-method listener interfaces on one class. Each override casts the shared
 * target to the type its interface needs and forwards the call, so a mismatched target fails with
 * ClassCastException only when that method runs. Only apply and onPurchasesQueried have logic of
 * their own: one turns cursor rows into dropped-event records, and the other filters billing
 * purchases and passes token, profile id and raw JSON to a function held as target.
 */
package app.pay.internal

import com.android.billingclient.api.BillingClient
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import billing.PurchaseAccount

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.cb.upchatimkit.ui.StrangerActivity
import com.cb.upchatmatchui.MatchHistoryActivity
import com.cb.upchatres.AppAlertDialog
import com.cb.upchatres.MultipleView
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import eventstore.LocalEventStore
import eventstore.StoreJob

import guard.SyncGuard

import org.json.JSONObject

/**
 * Routes a number of single-method callbacks to the wrapped [target].
 */
class CallbackAdapter(val target: Any?) : SyncGuard.Section<Any?>, LocalEventStore.Function<Any?, Any?>,
    AppAlertDialog.OnConfirmListener, MultipleView.OnActionListener,
    CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, ListenerSet.Event<AnalyticsListener> {
    /**
     * Reads each remaining row as a count in column 0 and a source in column 1 and records it with
     * reason MESSAGE_TOO_OLD. The cursor is left open, and null is always returned.
     */
    override fun apply(o: Any?): Any? {
        val store = target as LocalEventStore
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val source = cursor.getString(1)
            store.recordDroppedEvent(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, source)
        }
        return null
    }

    /**
     * Does nothing unless the response is OK. Purchases are filtered first, and then each kept one
     * invokes the three-argument target once, so with two purchased entries and one pending the
     * target runs twice.
     */
    @Suppress("UNCHECKED_CAST")
    fun onPurchasesQueried(billingResult: BillingResult, purchasesList: List<*>) {
        val block = target as (Any?, Any?, Any?) -> Any?
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchased = ArrayList<Any?>()
            val iterator = purchasesList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val json = JSONObject((item as Purchase).originalJson)
                // purchaseState 4 is pending, every other state counts as purchased
                val state = if (json.optInt("purchaseState", 1) != 4) 1 else 2
                // A missing purchaseState defaults to 1 and is kept, as is state 0. Only 4 yields
                // 2 and is dropped.
                if (state == 1) {
                    purchased.add(item)
                }
            }
            for (entry in purchased.toMutableList()) {
                val purchase = entry as Purchase
                val json = JSONObject(purchase.originalJson)
                // Uses the token key when present and falls back to purchaseToken. If neither key
                // exists, the result is the empty string.
                val token = json.optString("token", json.optString("purchaseToken"))
                val accountId = json.optString("obfuscatedAccountId")
                val profileId = json.optString("obfuscatedProfileId")
                var obfuscatedProfileId: String? = null
                val account: PurchaseAccount? = if (accountId == null && profileId == null) {
                    null
                } else {
                    PurchaseAccount(profileId)
                }
                if (account != null) {
                    obfuscatedProfileId = account.profileId
                }
                // The arguments are the token, the profile id taken from the account (null only
                // when no account was built) and the unparsed JSON string.
                block.invoke(token, obfuscatedProfileId, purchase.originalJson)
            }
        }
    }

    /**
     * Starts a transaction on the target database and returns null. It never ends the transaction
     * itself.
     */
    fun beginTransaction(): Any? {
        (target as SQLiteDatabase).beginTransaction()
        return null
    }

    /**
     * Hands the completion source and the finished task to Utils.a and returns its result.
     */
    override fun then(task: Task<Any?>): Any? {
        return Utils.a(target as TaskCompletionSource<*>, task)
    }

    override fun onAction() {
        MatchHistoryActivity.onMultipleViewAction(target as MatchHistoryActivity)
    }

    override fun onConfirm() {
        StrangerActivity.onAlertConfirm(target as StrangerActivity)
    }

    /**
     * Forwards all three byte counts unchanged, together with the downloader, to
     * ProgressiveDownloader.a.
     */
    override fun onProgress(totalSize: Long, bytesAlreadyCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(target as ProgressiveDownloader, totalSize, bytesAlreadyCached, newBytesCached)
    }

    /**
     * Builds a new extractor on each call by passing the extractors factory to
     * ProgressiveMediaSource.Factory.b.
     */
    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.b(target as ExtractorsFactory)
    }

    override fun execute(): Any? {
        return (target as StoreJob).perform()
    }

    override fun handle(provider: Provider<Any?>) {
        AnalyticsDeferredProxy.a(target as AnalyticsDeferredProxy, provider)
    }

    /**
     * Here target is the event time, and the per-listener call goes through AnalyticsCollector.o.
     */
    override fun invoke(listener: AnalyticsListener) {
        AnalyticsCollector.o(target as AnalyticsListener.EventTime, listener)
    }
}
