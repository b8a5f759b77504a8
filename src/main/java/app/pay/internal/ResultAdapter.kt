/*
 * Routes several one-method callbacks to one target, casting it in each method to the type that
 * callback needs. Only apply has logic of its own: it groups cursor rows by id into a
 * caller-supplied map of key-value sets. The other methods forward to static helpers, a store task
 * or a nullable function.
 */
package app.pay.internal

import android.database.Cursor

import billing.ConsumeListener

import com.android.billingclient.api.BillingResult
import com.cb.base.adapter.BaseRVAdapter
import com.cb.upchathomeui.activity.AnchorHomeActivity
import com.cb.upchatimkit.ui.FriendFragment
import com.cb.upchatres.MultipleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.net.httpworker.entity.AlbumVideoBean

import eventstore.LocalEventStore
import eventstore.StoreTask

import guard.SyncGuard

/**
 * Routes a number of single-method callbacks to the wrapped [target].
 */
class ResultAdapter(val target: Any?) : ConsumeListener, LocalEventStore.Function<Any?, Any?>,
    MultipleView.OnActionListener, BaseRVAdapter.OnItemClickListener<Any?>, SyncGuard.Section<Any?>,
    Deferred.DeferredHandler<Any?> {
    /**
     * Each row supplies an id in column 0 and a key and value in columns 1 and 2. A set is created
     * the first time an id is seen, so rows with ids 7, 7 and 9 leave two map entries, with id 7's
     * set built from two rows.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        val map = target as MutableMap<Long, MutableSet<LocalEventStore.KeyValuePair>>
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = map[id]
            if (set == null) {
                set = HashSet()
                map[id] = set
            }
            set.add(LocalEventStore.KeyValuePair(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConsumed(result: BillingResult, purchaseToken: String) {
        // A null target is allowed here, in which case the consume result is dropped.
        val callback = target as ((Any?, Any?) -> Any?)?
        callback?.invoke(result, purchaseToken)
    }

    override fun onAction() {
        FriendFragment.onMultipleViewAction(target as FriendFragment)
    }

    override fun onItemClick(viewType: Int, data: Any?) {
        // The clicked item must be an AlbumVideoBean, and the view type is passed through
        // unchanged.
        AnchorHomeActivity.onAlbumVideoClick(target as AnchorHomeActivity, viewType, data as AlbumVideoBean)
    }

    override fun execute(): Any? {
        return (target as StoreTask).perform()
    }

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }
}
