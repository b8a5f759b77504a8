/*
 * Collects styled pieces into one SpannableStringBuilder and puts it into a TextView. A piece's
 * style is set on the public fields after append. applyLast writes the pending piece with those
 * fields and then resets them, so calls go append, set fields, append, and so on, then create.
 * Example: append("Hi"), foregroundColor = red, append("!") writes a red "Hi" and leaves "!"
 * pending until create, which writes it uncoloured.
 */
package com.library.common.tool

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.widget.TextView

/**
 * Builds a styled text for a TextView piece by piece. Each piece is styled by the fields set after
 * it is appended, and is written when the next piece starts ([applyLast], [append]) or on [create].
 */
class TextStyleBuilder(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var text: CharSequence? = null

    /** 0 for text, 2 for a blank of [spaceSize] pixels in [spaceColor]. */
    var segmentType = 0
    var foregroundColor = 0
    var spaceSize = 0
    var spaceColor = 0

    fun append(text: CharSequence): TextStyleBuilder {
        applyLast()
        this.text = text
        return this
    }

    fun applyLast() {
        val start = builder.length
        // A blank drops any pending text. Three placeholder characters carry a SpaceSpan, which
        // draws in their place.
        if (segmentType == 2) {
            builder.append("< >")
            builder.setSpan(SpaceSpan(spaceSize, spaceColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (text != null) {
            builder.append(text)
            // A colour of 0 means no span, so fully transparent black can't be applied.
            if (foregroundColor != 0) {
                builder.setSpan(ForegroundColorSpan(foregroundColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Only these three fields reset. spaceSize and spaceColor carry over to later blanks.
        text = null
        segmentType = 0
        foregroundColor = 0
    }

    fun create(): SpannableStringBuilder {
        applyLast()
        textView.text = builder
        return builder
    }

    private class SpaceSpan(private val width: Int, private val color: Int) : ReplacementSpan() {
        /**
         * Reports the fixed width and leaves fm untouched, so line height still comes from the
         * surrounding font.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = width

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
                          bottom: Int, paint: Paint) {
            // The paint is shared with the rest of the text, so its colour is restored after the
            // blank is filled from top to bottom.
            val old = paint.color
            paint.color = color
            canvas.drawRect(x, top.toFloat(), x + width, bottom.toFloat(), paint)
            paint.color = old
        }
    }
}
