/*
 * Shows hours, minutes and seconds in three text views separated by two colon views. A TickTimer
 * created with a duration shows that time at once. Once started, CountDownTimer calls onTick about
 * every second and onFinish at the end, and each call updates the digits before telling the
 * OnTickListener. The view itself never starts or cancels the timer.
 */
package com.ui.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

/** The time left as "HH:MM:SS", counted down each second by its [TickTimer]. */
class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val digits = List(3) { TextView(context) }
    private val colons = List(2) { TextView(context).apply { text = ":" } }
    private var onTickListener: OnTickListener? = null

    /** The running countdown; its owner cancels it. */
    var timer: TickTimer? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Adds digit, colon, digit, colon, digit: a colon follows every digit except the last.
        digits.forEachIndexed { i, digit ->
            addView(digit)
            if (i < colons.size) addView(colons[i])
        }
        // The view reads 00:00:00 until a timer sets a time.
        show(0)
    }

    fun setTextSize(size: Float) = digits.forEach { it.textSize = size }

    fun setTextColonSize(size: Float) = colons.forEach { it.textSize = size }

    fun setTextColonColor(color: Int) = colons.forEach { it.setTextColor(color) }

    fun setTextColor(color: Int) = digits.forEach { it.setTextColor(color) }

    fun setOnTickListener(listener: OnTickListener?) {
        onTickListener = listener
    }

    private fun show(millis: Long) {
        // For example, 3725000 ms is 3725 s, shown as 01:02:05. One hundred hours or more shows
        // three or more hour digits.
        val seconds = millis / 1000
        listOf(seconds / 3600, seconds / 60 % 60, seconds % 60).forEachIndexed { i, value ->
            digits[i].text = String.format(Locale.US, "%02d", value)
        }
    }

    /** Counts [millis] down to zero, showing the time left from the start and then each second. */
    inner class TickTimer(millis: Long) : CountDownTimer(millis, 1000) {
        init {
            show(millis)
        }

        override fun onTick(millisUntilFinished: Long) {
            show(millisUntilFinished)
            onTickListener?.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            show(0)
            onTickListener?.onFinish()
        }
    }

    /** Hears each second and the end; both do nothing unless overridden. */
    interface OnTickListener {
        fun onTick(millisUntilFinished: Long) {}

        fun onFinish() {}
    }
}
