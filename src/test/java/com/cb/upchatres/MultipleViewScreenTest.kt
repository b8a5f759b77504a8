/*
 * Starts MainActivity through its whole lifecycle under Robolectric and checks that the loading
 * view, a ProgressBar, comes first in its layout.
 */
package com.cb.upchatres

import android.view.ViewGroup
import android.widget.ProgressBar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultipleViewScreenTest {
    @Test
    fun theLoadingViewShowsOnTheScreen() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The cast fails the test with ClassCastException if the layout root is not a ViewGroup.
        val frame = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue(frame.getChildAt(0) is ProgressBar)
    }
}
