/*
 * Finds the launcher activity from the package manager and loads its class by name. It builds that
 * class through its lifecycle and prints the visible view tree depth first through show. Then it
 * draws the whole window into a PNG file.
 */
package com.shell.upchat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import support.Backend
import java.io.File

/**
 * The app's start as the host does it (README): the backend stand-in, then the application and the
 * launcher activity from the manifest. Prints what the screen shows and writes a screenshot.
 * Run only by name (-Dtest=AppStart); it checks nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        Backend.start()
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        println("== ${app.javaClass.name} started ${type.name}")
        show(activity.window.decorView)
        val root = activity.window.decorView
        // The window takes its size from the qualifiers: 360 by 640 dp at xhdpi is 720 by 1280
        // pixels. createBitmap throws if the width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file lands under the working directory the test runs in.
        val file = File("target/screen-login.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun show(view: View) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // A view without an id prints an empty id.
        val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else ""
        val tap = if (view.isClickable) " (tap)" else ""
        when (view) {
            is TextView -> if (view.text.isNotEmpty() || view.hint != null)
                println("${view.javaClass.simpleName} $id: ${view.text.ifEmpty { view.hint }}$tap")
            is ImageView -> if (view.drawable != null) println("ImageView $id: picture$tap")
            is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }
}
