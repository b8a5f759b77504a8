/*
 * Drives the store screens end to end under Robolectric, against the local backend server that
 * Backend starts and that the tests steer through its _stub paths. Each test reaches a store the
 * way a user does, from the mine tab. It follows each Intent the app starts by polling
 * Robolectric's record of started activities, then builds the next activity by hand. Helpers wait
 * through awaitMain because server answers arrive on other threads. setUp must run first: it
 * starts the server, rebinds ARouter to this test's application and sets pay mode 1 as the
 * default, which the Play purchase test switches to 4.
 */
package com.cb.upchatstoreui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cb.pay.WebviewPayActivity
import com.cb.router.provider.StoreServiceProvider
import com.cb.upchatstoreui.coin.DiamondsActivity
import com.cb.upchatstoreui.pay.PaymentActivity
import com.cb.upchatstoreui.vip.VipPurchaseActivity
import navigation.RouterHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.Backend
import support.awaitMain
import support.post
import support.restartRouter
import support.showPage
import support.signIn

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * The application Robolectric made for this test; its shadow records the activities the app
     * starts, and opened and checkout read them from there.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
        post("_stub/payMode", """{"pay_mode":1}""")
    }

    /**
     * Polls until the next started activity is of type T, then builds that activity from the
     * recorded Intent so its extras reach it. nextStartedActivity removes each Intent it returns,
     * so Intents for other activities seen while waiting are dropped; after 10 s awaitMain fails
     * the test.
     */
    private inline fun <reified T : Activity> opened(): T {
        var next: Intent? = null
        awaitMain { next = shadowOf(app).nextStartedActivity; next?.component?.className == T::class.java.name }
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }

    private fun dialog(activity: FragmentActivity, name: String): View {
        // Waits until a fragment with this simple class name is attached and has its view, then
        // returns that view; with two such fragments, first takes the earlier one in the manager's
        // list.
        awaitMain { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName == name && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == name }.requireView()
    }

    /** The me tab's VIP row opens the store, as the app does. */
    private fun vipStore(): VipPurchaseActivity {
        val mine = showPage(RouterHelper.getFragment("/mine/fragment"))
        // The click waits until the row is visible, as a user could only tap it then.
        awaitMain { mine.requireView().findViewById<View>(com.cb.upchatmineui.R.id.rl_vip_coin).visibility == View.VISIBLE }
        mine.requireView().findViewById<View>(com.cb.upchatmineui.R.id.rl_vip_coin).performClick()
        val store = opened<VipPurchaseActivity>()
        // The store is returned only once its list holds 3 items, the count these tests expect
        // from the server.
        awaitMain { store.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 3 }
        return store
    }

    /** The VIP store's web payment up to the checkout page: the payment screen, the page's intent and its order. */
    private fun checkout(): Triple<PaymentActivity, Intent, String> {
        // Uses the password account second; the first test sets its VIP state back to false at the
        // end.
        signIn("second", "pass456")
        val store = vipStore()
        store.findViewById<View>(R.id.tvRecharge).performClick()
        val payment = opened<PaymentActivity>()
        val methods = payment.findViewById<RecyclerView>(R.id.rvPayments)
        // Two payment methods must be offered; the second row is the one picked below.
        assertEquals(2, methods.adapter!!.itemCount)
        // Lays the list out by hand at 1080 by 1000, so its rows exist as child views and
        // getChildAt(1) returns the second one; without a layout pass a RecyclerView has no
        // children to click.
        methods.measure(0, 0); methods.layout(0, 0, 1080, 1000)
        methods.getChildAt(1).performClick()
        payment.findViewById<View>(R.id.tvPay).performClick()
        var checkout: Intent? = null
        // The pay click must start WebviewPayActivity. Like opened, this polls and drops other
        // started Intents, but it keeps the Intent itself, because the tests need it to build the
        // page or to answer the payment screen.
        awaitMain { checkout = shadowOf(app).nextStartedActivity; checkout?.component?.className == WebviewPayActivity::class.java.name }
        val url = checkout!!.getStringExtra("url")!!
        assertTrue(url.contains("/pay/checkout?order_no="))
        // The order number is everything after order_no= in the page URL, e.g.
        // .../pay/checkout?order_no=A1 gives A1.
        return Triple(payment, checkout!!, url.substringAfter("order_no="))
    }

    /**
     * Waits for the payment screen's PayResultDialog and returns its title, the text that tells a
     * paid order from an unpaid one.
     */
    private fun result(payment: PaymentActivity): CharSequence {
        awaitMain { payment.supportFragmentManager.fragments.any { it.javaClass.simpleName == "PayResultDialog" && it.view != null } }
        return dialog(payment, "PayResultDialog").findViewById<TextView>(R.id.titleTv).text
    }

    /**
     * Marks the order paid on the server, then has the checkout page come back with
     * RESULT_CANCELED. The test still expects success, so the outcome follows the order's state on
     * the server, not the page's result code.
     */
    @Test
    fun aWebOrderOpensTheCheckoutAndOnlyAPaidOneSucceeds() {
        val (payment, checkout, order) = checkout()
        post("_stub/pay", """{"order_id":"$order"}""")
        shadowOf(payment).receiveResult(checkout, Activity.RESULT_CANCELED, null)
        assertEquals("Payment successful", result(payment))
        // Sets account second back to not VIP, so that other tests find it that way.
        post("_stub/vip", """{"account":"second","vip":false}""")
    }

    /**
     * Plays the checkout page's script without a browser and expects the page to finish itself.
     * The server never marked this order paid, and the test expects Not paid whatever status the
     * page reports.
     */
    @Test
    fun theCheckoutPagesScriptReportsItsResultAndClosesThePage() {
        val (payment, checkout, order) = checkout()
        val page = Robolectric.buildActivity(WebviewPayActivity::class.java, checkout).setup().get()
        // getJavascriptInterface returns what the page registered with addJavascriptInterface
        // under the name android, so the bridge is reached without running any JavaScript.
        val bridge = shadowOf(page.findViewById<android.webkit.WebView>(R.id.pay_web_view)).getJavascriptInterface("android")
        (bridge as app.pay.internal.WebPayBridge).onPayResult("""{"order_no":"$order","status":1}""")
        awaitMain { page.isFinishing }
        assertEquals("Not paid", result(payment))
    }

    /**
     * With pay mode 4 the recharge click takes the Play purchase path, which the test expects to
     * fail with a toast starting onPayFail. Pressing back must then show LeavePayDialog, and its
     * leave button must close the store.
     */
    @Test
    fun aPlayPurchaseEndsUnpaidAndLeavingAsksToStay() {
        signIn()
        post("_stub/payMode", """{"pay_mode":4}""")
        val store = vipStore()
        store.findViewById<View>(R.id.tvRecharge).performClick()
        awaitMain { ShadowToast.getTextOfLatestToast()?.startsWith("onPayFail") == true }
        store.onBackPressed()
        dialog(store, "LeavePayDialog").findViewById<View>(R.id.tvLeave).performClick()
        awaitMain { store.isFinishing }
    }

    /**
     * Opens the diamonds store from the mine page's recharge button, then shows the two store
     * dialogs through StoreServiceProvider on that screen. With false as its second argument, the
     * insufficient-balance dialog must keep llGetMoreCards GONE.
     */
    @Test
    fun theDiamondsStoreAndTheStoreDialogs() {
        signIn()
        val mine = showPage(RouterHelper.getFragment("/mine/fragment"))
        mine.requireView().findViewById<View>(com.cb.upchatmineui.R.id.btn_recharge).performClick()
        val diamonds = opened<DiamondsActivity>()
        // Waits for the list to fill; ?: 0 counts a list that has no adapter yet as empty.
        awaitMain { (diamonds.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
        StoreServiceProvider.showCoinChargeDialog(diamonds, 1, null)
        dialog(diamonds, "CoinChargeDialog")
        StoreServiceProvider.showInsufficientBalanceDialog(diamonds, false, null)
        assertEquals(View.GONE, dialog(diamonds, "InsufficientBalanceDialog").findViewById<View>(R.id.llGetMoreCards).visibility)
    }
}

