/*
 * Builds its rows in code from the bundle's options and shows them full width at the bottom of the
 * screen. A tapped row's index goes to the listener set with setClick.
 */
package com.cb.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.click.ActionClickListener
import com.cb.base.R

/** A list of choices at the bottom of the screen, one row per entry of the bundle's String[] "options". */
class BottomOptionDialog : DialogFragment() {
    /**
     * This is a plain field, so a dialog that the system recreates has no listener, and taps on it
     * do nothing.
     */
    private var listener: OnOptionClickListener? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun setClick(listener: OnOptionClickListener) {
        this.listener = listener
    }

    fun showDialog(context: Context, bundle: Bundle) {
        arguments = bundle
        // The context must be a FragmentActivity, or the cast throws. showNow commits the
        // transaction at once rather than later.
        showNow((context as FragmentActivity).supportFragmentManager, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // This is 16 dp in pixels: on a screen of density 3 it comes to 48.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        // Without an options array the dialog is an empty white strip.
        arguments?.getStringArray("options")?.forEachIndexed { which, option ->
            val row = TextView(context)
            row.text = option
            // The tag carries the row's index, which onOptionClick reads back as the which value.
            row.tag = which
            row.gravity = Gravity.CENTER
            row.setPadding(padding, padding, padding, padding)
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.setTextColor(ContextCompat.getColor(context, R.color.color_3))
            row.setOnClickListener(ActionClickListener(this, 0))
            root.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Without a window the layout steps are skipped.
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
    }

    interface OnOptionClickListener {
        fun onClick(view: View, which: Int)
    }

    companion object {
        /** A row's tap: its tag is the option's index. */
        @JvmStatic
        fun onOptionClick(dialog: BottomOptionDialog, view: View) {
            dialog.listener?.onClick(view, view.tag as Int)
        }
    }
}
