/*
 * Retries by calling autoRefresh on the binding's root, so that root must be the view that offers
 * autoRefresh.
 */
package com.cb.upchatimkit.ui

import androidx.appcompat.app.AppCompatActivity
import com.cb.upchatimkit.databinding.ActivityHistoryRecordBinding

/** The call-history screen, known only from its empty view's retry. */
class HistoryRecordActivity : AppCompatActivity() {
    companion object {
        /** The empty view's retry: the list refreshes. */
        @JvmStatic
        fun onMultipleViewAction(binding: ActivityHistoryRecordBinding) {
            binding.root.autoRefresh()
        }
    }
}
