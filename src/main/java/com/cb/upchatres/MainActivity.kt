/*
 * Fills the placeholders of MultipleViewTest with bare views: an empty View as content, a spinner
 * while loading, and text views for an error message and the network error string.
 */
package com.cb.upchatres

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

class MainActivity : MultipleViewTest() {
    /**
     * Adds nothing to the parent frame.
     */
    override fun setParentView() {
    }

    override fun getContentView(): View {
        return View(this)
    }

    override fun getLoadingView(): View {
        return ProgressBar(this)
    }

    override fun getErrorView(errorMessage: String): View? {
        return TextView(this).apply { text = errorMessage }
    }

    override fun getNoNetworkView(): View? {
        return TextView(this).apply { setText(R.string.net_error) }
    }
}
