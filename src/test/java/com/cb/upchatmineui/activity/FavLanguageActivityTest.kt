/*
 * Launches the favourite-language picker with an empty "data" list and presses confirm without
 * choosing. The picker must show its choose-a-language toast and stay open instead of finishing.
 * The test needs no backend, so it has no setUp.
 */
package com.cb.upchatmineui.activity

import android.view.View
import com.cb.upchatmineui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavLanguageActivityTest {
    @Test
    fun confirmWithoutAChoiceAsksForOne() {
        val activity = Robolectric.buildActivity(FavLanguageActivity::class.java,
            android.content.Intent().putParcelableArrayListExtra("data", arrayListOf())).setup().get()
        activity.requireViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fav_language_choose),
            ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
