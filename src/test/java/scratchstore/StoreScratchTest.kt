package scratchstore

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cb.router.service.store.IStoreCallback
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.StoreServiceImpl
import com.cb.upchatstoreui.card.PaymentCardDialog
import com.cb.upchatstoreui.coin.DiamondsActivity
import com.cb.upchatstoreui.pay.PaymentActivity
import com.net.httpworker.entity.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.Backend
import support.awaitMain
import support.restartRouter
import support.setCoins
import support.signIn

@RunWith(RobolectricTestRunner::class)
class StoreScratchTest {
    private val app = RuntimeEnvironment.getApplication()
    private val closed = mutableListOf<String>()
    private val charged = mutableListOf<Product>()
    private val cb = object : IStoreCallback {
        override fun closeDialog() { closed += "x" }
        override fun goCharge(product: Product) { charged += product }
    }

    @Before
    fun setUp() { Backend.start(); restartRouter() }

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun shown(a: AppCompatActivity) = a.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()

    private fun rows(d: DialogFragment, id: Int): RecyclerView {
        val rv = d.requireDialog().findViewById<RecyclerView>(id)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0); rv.layout(0, 0, 1000, 3000)
        return rv
    }

    @Test
    fun coinCharge() {
        signIn()
        val a = host()
        StoreServiceImpl().showCoinChargeDialog(a, 1, cb)
        awaitMain { a.supportFragmentManager.fragments.isNotEmpty() && rows(shown(a), R.id.recyclerView).adapter!!.itemCount == 3 }
        val d = shown(a)
        val rv = rows(d, R.id.recyclerView)
        assertEquals("Get coins", d.requireDialog().findViewById<TextView>(R.id.tvTitle).text.toString())
        rv.getChildAt(1).performClick()
        assertEquals("coin_550", charged.single().id)
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PaymentActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun willingAndNewUserAndVip() {
        signIn()
        val a = host()
        StoreServiceImpl().showVipWillingDialog(a, 1, cb)
        awaitMain { a.supportFragmentManager.fragments.isNotEmpty() && rows(shown(a), R.id.recyclerView).adapter!!.itemCount == 1 }
        shown(a).requireDialog().findViewById<View>(R.id.tvClose).performClick()
        assertEquals(1, closed.size)
        StoreServiceImpl().showVipChargeDialog(a, 1, cb)
        awaitMain { rows(shown(a), R.id.recyclerView).adapter?.itemCount == 2 }
        shown(a).requireDialog().findViewById<View>(R.id.tvRecharge).performClick()
        assertEquals("vip_1m", charged.single().id)
    }

    @Test
    fun insufficientBalance() {
        signIn()
        val a = host()
        StoreServiceImpl().showInsufficientBalanceDialog(a, true, cb)
        awaitMain { a.supportFragmentManager.fragments.isNotEmpty() }
        val d = shown(a)
        val more = d.requireDialog().findViewById<View>(R.id.llGetMoreCards)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        awaitMain { !d.isAdded }
        StoreServiceImpl().showInsufficientBalanceDialog(a, false, cb)
        awaitMain { a.supportFragmentManager.fragments.any { it.isAdded } }
        assertEquals(View.GONE, shown(a).requireDialog().findViewById<View>(R.id.llGetMoreCards).visibility)
        shown(a).requireDialog().findViewById<View>(R.id.llTopUp).performClick()
        awaitMain { a.supportFragmentManager.fragments.lastOrNull() is PaymentCardDialog && rows(shown(a), R.id.recyclerView).adapter?.itemCount == 2 }
        val rv = rows(shown(a), R.id.recyclerView)
        assertTrue(rv.getChildAt(0).findViewById<View>(R.id.cslRoot).isSelected)
    }

    @Test
    fun diamonds() {
        val s = signIn()
        setCoins(s.uid, 77)
        val act = Robolectric.buildActivity(DiamondsActivity::class.java).setup().get()
        awaitMain { act.findViewById<TextView>(R.id.tvBalance).text.toString() == "77" && act.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 3 }
    }
}
