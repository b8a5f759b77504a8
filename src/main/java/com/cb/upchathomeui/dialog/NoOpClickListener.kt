package com.cb.upchathomeui.dialog

import android.view.View

/**
 * Setting this makes a view clickable, so it takes taps without doing anything.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Consumes the click without any action
    }
}
