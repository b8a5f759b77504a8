/*
 * Holds no list or views of its own. Both static handlers simply forward to the constructor's
 * lambda, which receives the tapped view in every case.
 */
package com.cb.upchatimkit.adapter

import android.view.View
import com.net.httpworker.entity.HistoryRecord

/** Known only from the click dispatchers: their clicks go to [onRecord] (null for the list's own view). */
class HistoryRecordAdapter(private val onRecord: (HistoryRecord?, View) -> Unit) {
    companion object {
        @JvmStatic
        fun onRecordClick(adapter: HistoryRecordAdapter, view: View) = adapter.onRecord(null, view)

        @JvmStatic
        fun onItemClick(adapter: HistoryRecordAdapter, record: HistoryRecord, view: View) = adapter.onRecord(record, view)
    }
}
