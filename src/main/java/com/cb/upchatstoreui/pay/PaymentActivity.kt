/*
 * Runs one purchase from start to end. initView reads the extras and wires the method list and
 * buttons. initData makes this page ProductPayHelper's pay listener and fills the methods, either
 * from the extras or from getPayments. pay shows loading and hands the chosen method to the
 * helper. The helper answers through generatePayFailure, launchPayPayment or queryOrderResult.
 * launchPayPayment passes the Pay to PayClient with this page as its callback, and onPaySuccess
 * forwards the result to notifyPaySuccess2Record. finish puts the earlier listener back.
 */
package com.cb.upchatstoreui.pay

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ActionClickListener
import app.click.AnchorClickListener
import app.pay.internal.PayCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.basics.BaseActivity
import com.cb.pay.Pay
import com.cb.pay.PayClient
import com.cb.store.ProductPayHelper
import com.cb.upchatstoreui.PayResultDialog
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.NormalPaymentAdapter
import com.cb.upchatstoreui.databinding.ActivityPaymentBinding
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.PaymentData
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import common.ToastUtil
import loading.LoadingUtil
import net.MainThreadObserver
import net.ResponseObserver
import settings.SettingsManager

/**
 * Pays for a product (extras "product", "productType", "payment" (the methods; loaded here when none
 * came), "isVip", "source"): the user picks a method, or in pay mode 4 the first one pays at once. Hosts
 * the whole payment: the order, Google Play or the web checkout, the server check and the result dialog.
 */
@Route(path = "/store/pay/activity")
class PaymentActivity : BaseActivity<Any, Any>(), ProductPayHelper.PayListener, PayCallback {
    private var binding: ActivityPaymentBinding? = null
    private var product: Product? = null
    /**
     * Read from the extra, falling back to the product's own type, or 0 with no product. charge
     * sends product.type, so the two match.
     */
    private var productType = 0
    private var source: String? = null
    /**
     * The methods in the order shown. selected indexes into this list.
     */
    private val payments = ArrayList<Payment>()
    /**
     * The last tapped position. It is 0 until a tap, so pressing pay without choosing uses the
     * first method.
     */
    private var selected = 0
    /**
     * Created in initView, so initView must run before initData, whose showPayments fills the
     * adapter.
     */
    private lateinit var adapter: NormalPaymentAdapter

    /** The pay listener before this page, given back when it closes (the VIP store under it). */
    private var previousListener: ProductPayHelper.PayListener? = null

    override fun getLayoutResId() = R.layout.activity_payment

    override fun initViewBinding(root: View?) {
        // A null root leaves binding null, and every view update below is skipped through ?.
        binding = root?.let { ActivityPaymentBinding.bind(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        product = intent.getParcelableExtra("product")
        productType = intent.getIntExtra("productType", product?.type ?: 0)
        source = intent.getStringExtra("source")
        // Methods sent by start. charge sends an empty list, which makes initData fetch them.
        intent.getParcelableArrayListExtra<Payment>("payment")?.let { payments.addAll(it) }
        toolBarTitle?.setText(R.string.payment_title)
        findViewById<View>(R.id.toolbar_back_layout)?.setOnClickListener(AnchorClickListener(this, 12))
        binding?.tvProductName?.text = product?.name
        // Shows the unit followed by the price, for example "$" and "4.99" give "$4.99". A missing
        // part becomes "".
        binding?.tvProductPrice?.text = "${product?.display_unit ?: ""}${product?.display_price ?: ""}"
        adapter = NormalPaymentAdapter(this)
        // Only records the choice. Nothing is paid until the pay button is tapped.
        adapter.setOnItemClickListener(BaseRVAdapter.OnItemClickListener { position, _ -> selected = position })
        binding?.rvPayments?.layoutManager = LinearLayoutManager(this)
        binding?.rvPayments?.adapter = adapter
        binding?.tvPay?.setOnClickListener(ActionClickListener(this, 13))
    }

    override fun initData() {
        val helper = ProductPayHelper.getInstance()
        // Saves whoever was listening before, possibly null, so that finish can hand the role
        // back.
        previousListener = helper.payListener
        helper.payListener = this
        if (product == null) {
            // With no product there is nothing to pay. finish still restores the listener swapped
            // in just above.
            finish()
        } else if (payments.isEmpty()) {
            ProductRepo.getPayments(MainThreadObserver(object : ResponseObserver<PaymentData>() {
                override fun onSuccess(response: BaseResponse<PaymentData>?) {
                    // takeIf drops the list when the reply is not a success. A null list and an
                    // empty list both end in the toast, and the page is left with no methods.
                    val list = response?.data?.list?.takeIf { response.isSuccess }
                    if (list.isNullOrEmpty()) ToastUtil.show(R.string.payment_list_failed) else showPayments(list)
                }

                override fun onError(throwable: Throwable?) {
                    ToastUtil.show(R.string.payment_list_failed)
                }
            }))
        } else {
            // Passes a copy because showPayments clears payments before adding. Passing payments
            // itself would empty the argument and add nothing.
            showPayments(payments.toList())
        }
    }

    private fun showPayments(list: List<Payment>) {
        // A late reply can land after the page has started closing, and then it is ignored.
        if (isFinishing) return
        payments.clear()
        payments.addAll(list)
        adapter.addAll(list)
        // In pay mode 4, the first method pays at once. The list is never empty here, because both
        // callers skip empty lists.
        if (SettingsManager.getInstance().payMode == 4) pay(payments[0])
    }

    private fun pay(payment: Payment) {
        // Loading stays up until one of the helper or PayClient callbacks below dismisses it.
        LoadingUtil.showLoading(this)
        ProductPayHelper.getInstance().payWithPayment(source, payment, product!!)
    }

    /**
     * The order could not be made. Only the loading is removed, so the user can tap pay again.
     */
    override fun generatePayFailure() {
        LoadingUtil.dismissLoading()
    }

    override fun launchPayPayment(payment: Pay) {
        LoadingUtil.dismissLoading()
        // This page is both the host and the callback, so PayClient's result comes back to
        // onPaySuccess, onPayFail or onPayCancel.
        PayClient.getInstance().startPay(this, payment, this)
    }

    override fun queryOrderResult(isSuccess: Boolean, successParams: String?) {
        LoadingUtil.dismissLoading()
        // A null successParams becomes "" before it reaches the result dialog.
        PayResultDialog().showResultDialog(this, if (isSuccess) PayResultDialog.PAY_SUCCESS else PayResultDialog.PAY_FAIL,
            successParams ?: "")
    }

    override fun onPaySuccess(code: Int, message: String?, data: String?) {
        ToastUtil.show(R.string.payment_now_tip)
        // Loading is shown again while the success is recorded, and queryOrderResult removes it.
        LoadingUtil.showLoading(this)
        // A null message or null data is sent as "", together with the product type read in
        // initView.
        ProductPayHelper.getInstance().notifyPaySuccess2Record(code, productType, message ?: "", data ?: "")
    }

    override fun onPayFail(code: Int, message: String?, data: String?) {
        LoadingUtil.dismissLoading()
        // The toast shows data, not message.
        ToastUtil.show(Toast.LENGTH_SHORT, data)
    }

    override fun onPayCancel(code: Int, message: String?, data: String?) {
        // A cancel only removes the loading and shows nothing.
        LoadingUtil.dismissLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result goes to both PayClient handlers with its request code and data.
        // The result code is not passed on.
        PayClient.getInstance().handleActivityResult(requestCode, data)
        PayClient.getInstance().handleResultData(requestCode, data)
    }

    override fun finish() {
        val helper = ProductPayHelper.getInstance()
        // The listener is restored only while this page still holds the role, so a page that took
        // over later keeps it.
        if (helper.payListener === this) helper.payListener = previousListener
        super.finish()
    }

    companion object {
        @JvmStatic
        fun start(ctx: Activity, product: Product, payments: ArrayList<Payment>, productType: Int, isVip: Boolean, source: String?) {
            // These extra keys must match the ones initView reads.
            ctx.startActivity(Intent(ctx, PaymentActivity::class.java).putExtra("product", product)
                .putExtra("productType", productType).putParcelableArrayListExtra("payment", payments)
                .putExtra("isVip", isVip).putExtra("source", source))
        }

        /** Pays for [product] from a store dialog: the page loads the payment methods itself. */
        @JvmStatic
        fun charge(activity: Activity, product: Product, source: String?) =
            start(activity, product, ArrayList(), product.type, product.type == Product.TYPE_VIP, source)

        /** The pay button: pays with the picked method. */
        @JvmStatic
        fun onPayClick(activity: PaymentActivity, view: View?) {
            // getOrNull makes a tap do nothing while no methods are loaded.
            activity.payments.getOrNull(activity.selected)?.let { activity.pay(it) }
        }

        /** The title bar's back: leaves the page. */
        @JvmStatic
        fun onBackClick(activity: PaymentActivity, view: View?) {
            // Closing goes through finish, which also gives the pay listener back.
            activity.finish()
        }
    }
}
