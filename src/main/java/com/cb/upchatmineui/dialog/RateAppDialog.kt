/*
 * Builds a star picker from the children of ll_stars and a button that leaves the app for the
 * store listing. rate() only toggles each child's selected state. The Rate and Later buttons both
 * close the dialog.
 */
package com.cb.upchatmineui.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatmineui.R

/** Asks for a rating: five stars to choose from; "Rate" opens the app's Play Store page, "Later" closes. */
class RateAppDialog : BaseCenterDialog() {
    private lateinit var stars: ViewGroup

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_rate_app, parent, false)

    override fun initView(view: View) {
        stars = view.findViewById(R.id.ll_stars)
        for (i in 0 until stars.childCount) {
            // Each listener captures its own index, so tapping the third child (i = 2) calls
            // rate(3) and lights children 0, 1 and 2.
            stars.getChildAt(i).setOnClickListener { rate(i + 1) }
        }
        // All stars start lit; with five children this is rate(5).
        rate(stars.childCount)
        view.findViewById<View>(R.id.tv_rate).setOnClickListener {
            openStorePage()
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_later).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setDialogWidthRate() = 0.8f

    /** Lights the first [count] stars. */
    private fun rate(count: Int) {
        for (i in 0 until stars.childCount) {
            stars.getChildAt(i).isSelected = i < count
        }
    }

    /** The Play Store app's page, or the store's web page on a device without the store. */
    private fun openStorePage() {
        val context = requireContext()
        try {
            // The market: link opens only when some app handles it. Otherwise startActivity throws
            // ActivityNotFoundException, and the https listing for the same package is opened
            // instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        }
    }
}
