/*
 * A vertical, centered image above a notice text, built in code rather than inflated.
 * setEmptyState only swaps the notice colour; the image and text are set separately by the caller.
 * setListener makes the whole view clickable and replaces any earlier click listener.
 */
package com.cb.upchatres

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * The picture and notice that a list shows in its place when it has nothing to show: the empty
 * state (grey notice) or the error state (accent notice).
 */
class MultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val imageView = ImageView(context)
    private val noticeView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        noticeView.gravity = Gravity.CENTER
        // 12 dp of top padding is converted to pixels and truncated; at density 2.75 this is 33
        // px.
        noticeView.setPadding(0, (12 * resources.displayMetrics.density).toInt(), 0, 0)
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(noticeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The view starts in the empty-state colour until told otherwise.
        setEmptyState(true)
    }

    fun setNoticeText(@StringRes resId: Int) = noticeView.setText(resId)

    fun setImageViewResource(@DrawableRes resId: Int) = imageView.setImageResource(resId)

    fun setEmptyState(empty: Boolean) {
        noticeView.setTextColor(ContextCompat.getColor(context, if (empty) R.color.color_9 else R.color.color_FD2858))
    }

    /** A tap on the view runs the listener's action, such as a reload. */
    fun setListener(listener: OnActionListener) = setOnClickListener { listener.onAction() }

    fun interface OnActionListener {
        fun onAction()
    }

    fun interface OnCancelListener {
        fun onCancel()
    }
}
