/*
 * Holds the process-wide helpers the tests rely on. Backend starts the python server once and
 * leaves it running for the rest of the JVM. awaitMain runs Robolectric's paused main looper until
 * a condition holds. restartRouter rebinds ARouter and clears the ad state that static fields
 * carry from one test to the next. events reads analytics events back from the log.
 */
package support

import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.Socket

/** Starts the backend stand-in (stubs/server) once per test run, when nothing answers yet. */
object Backend {
    /**
     * post sends its requests to this port.
     */
    const val PORT = 8086

    @Synchronized
    fun start() {
        // If something already answers on the port, it is used as it is, e.g. a server started
        // outside the tests.
        if (answers()) return
        val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "$PORT")
            .redirectErrorStream(true).start()
        // start returns only after the server has written its first line, or has exited, in which
        // case readLine gives null; there is no timeout.
        process.inputStream.bufferedReader().readLine()
        // The hook stops the server only when the JVM exits, so one server serves every test of
        // the run.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    }

    /**
     * A TCP connect that succeeds means something is listening on the port.
     */
    private fun answers() = try {
        Socket("127.0.0.1", PORT).close()
        true
    } catch (e: IOException) {
        false
    }
}

/** Runs the main looper until the condition holds, while server answers arrive on other threads. */
fun awaitMain(condition: () -> Boolean) {
    // Gives up after 10 seconds of wall time.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // idle runs every task due on the paused main looper, so callbacks that other threads
        // posted run here before the condition is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The sleep gives other threads time to deliver server answers between polls.
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in 10 s")
}

/**
 * ARouter keeps the first application it was given in static fields, while Robolectric makes a new
 * application for each test in the same class loader: start ARouter again on this test's one.
 */
fun restartRouter() {
    // ARouter's init does nothing while hasInit is set, so the flag is cleared in both classes.
    for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
        type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
    }
    // Warehouse.clear empties the route tables, so init loads them afresh for this application.
    Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
        .apply { isAccessible = true }.invoke(null)
    ARouter.init(RuntimeEnvironment.getApplication())
    // The main screen fills the ad units for the whole process; each test starts without them.
    app.advert.AdUnitIds.rewardIds = null
    app.advert.AdUnitIds.interstitialIds = null
    com.cb.advert.AdvertInitializer.started.set(false)
}

/** The analytics events sent so far under this name, as the ThinkingData stand-in logged them. */
fun events(name: String): List<org.json.JSONObject> = org.robolectric.shadows.ShadowLog.getLogsForTag("ThinkingAnalytics")
    .map { it.msg }.filter { it.startsWith("$name {") }.map { org.json.JSONObject(it.substringAfter(' ')) }
