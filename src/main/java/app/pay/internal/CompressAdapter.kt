/*
 * Bundles several callbacks over one target: a multiple-view action routed by mode, a background
 * step that reschedules stored work, and an image compression entry that turns the picker's inputs
 * into serially executed compression tasks. It also holds a sku-details handler that forwards
 * billing results to a two-argument function target. Each method casts target to its own expected
 * type.
 */
package app.pay.internal

import com.android.billingclient.api.BillingClient
import android.content.Context
import android.net.Uri
import android.os.AsyncTask

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.cb.upchatimkit.databinding.ActivityHistoryRecordBinding
import com.cb.upchatimkit.ui.HistoryRecordActivity
import com.cb.upchatimkit.ui.SuperFragment
import com.cb.upchatres.MultipleView
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

import compress.CompressTask
import compress.FileSource
import compress.ImageCompressor
import compress.PathSource
import compress.UriSource

import guard.SyncGuard

import java.io.File

import picker.CompressCallback
import widget.PictureSelectDialog

import scheduling.WorkRestorer

/**
 * Routes a number of single-method callbacks to the wrapped [target]; [mode] selects
 * the receiver of [onAction].
 */
class CompressAdapter(val target: Any?, val mode: Int) : SyncGuard.Section<Any?>,
    MultipleView.OnActionListener, CompressFileEngine {
    /**
     * Mode 1 expects a history-record binding as target, and any other mode expects a
     * SuperFragment.
     */
    override fun onAction() {
        when (mode) {
            1 -> HistoryRecordActivity.onMultipleViewAction(target as ActivityHistoryRecordBinding)
            else -> SuperFragment.onMultipleViewAction(target as SuperFragment)
        }
    }

    /**
     * Both branches invoke the target with the response code and the same list. An OK result also
     * prints each item's JSON first.
     */
    @Suppress("UNCHECKED_CAST")
    fun onSkuDetailsQueried(billingResult: BillingResult, skuDetailsList: ArrayList<*>) {
        val block = target as (Any?, Any?) -> Any?
        val code = billingResult.responseCode
        if (code == BillingClient.BillingResponseCode.OK) {
            for (details in skuDetailsList as ArrayList<SkuDetails>) {
                println("skuDetailsList: ${details.originalJson}")
            }
            block.invoke(billingResult.responseCode, skuDetailsList)
        } else {
            block.invoke(code, skuDetailsList)
        }
    }

    /**
     * Loads every stored context and schedules each one again with 1 as the second argument. An
     * empty store schedules nothing.
     */
    override fun execute(): Any? {
        val restorer = target as WorkRestorer
        for (context in restorer.store.loadContexts()) {
            restorer.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener,
    ) {
        val picker = target as PictureSelectDialog
        val builder = ImageCompressor.Builder(context)
        val iterator = source.iterator()
        // Starts at -1 so the first item gets index 0. Each source's index matches its position in
        // the input list.
        var index = -1
        while (iterator.hasNext()) {
            // The list is typed as Uri but checked at runtime, so String paths and File objects
            // are also accepted. Anything else aborts the whole call before any task starts.
            val item: Any? = iterator.next()
            index++
            if (item is String) {
                builder.sources.add(PathSource(item, index))
                continue
            }
            if (item is File) {
                builder.sources.add(FileSource(item, index))
                continue
            }
            if (item !is Uri) {
                throw IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap")
            }
            builder.sources.add(UriSource(builder, item, index))
        }
        builder.leastCompressSize = picker.leastCompressSize
        builder.listener = CompressCallback(call)
        val compressor = ImageCompressor(builder)
        val appContext = builder.context
        val pending = compressor.sources
        // An empty input reports a single error through the listener instead of running any tasks.
        if (pending != null && pending.size != 0) {
            val taskIterator = compressor.sources.iterator()
            while (taskIterator.hasNext()) {
                val imageSource = taskIterator.next()
                // The serial executor runs the tasks one after another in queue order. Each source
                // is removed once queued, which leaves the compressor's list empty.
                AsyncTask.SERIAL_EXECUTOR.execute(CompressTask(compressor, appContext, imageSource))
                taskIterator.remove()
            }
        } else {
            compressor.listener?.onError("", NullPointerException("image file cannot be null"))
        }
    }
}
