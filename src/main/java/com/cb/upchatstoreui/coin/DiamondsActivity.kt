/*
 * The coin store page, opened through its router path. initView wires the product list and the
 * back button. initData loads the store's coin products once, while onResume asks UserRepo for the
 * account each time the page is shown. A product tap goes to buy, which opens PaymentActivity with
 * the opener's source.
 */
package com.cb.upchatstoreui.coin

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.ExtraClickRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.basics.BaseActivity
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.NormalDiamondsAdapter
import com.cb.upchatstoreui.databinding.ActivityDiamondsBinding
import com.cb.upchatstoreui.pay.PaymentActivity
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AccountData
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.UserRepo
import net.MainThreadObserver
import net.ResponseObserver

/**
 * The diamonds (coins) store: the user's coins over the coin products the server offers in the
 * store; a tap on a product buys it on the pay page. The balance is read again whenever the page
 * comes back (after a purchase). Extra "source": where the store was opened.
 */
@Route(path = "/store/diamonds/activity")
class DiamondsActivity : BaseActivity<Any?, Any?>() {
    /**
     * Set in initViewBinding, and reading it before that throws.
     */
    private lateinit var binding: ActivityDiamondsBinding
    private var adapter: NormalDiamondsAdapter? = null

    override fun getLayoutResId(): Int = R.layout.activity_diamonds

    override fun initViewBinding(root: View?) {
        // Needs the inflated root from the base class, and a null root throws here.
        binding = ActivityDiamondsBinding.bind(root!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle?.setText(R.string.diamonds_title)
        binding.toolbarBackLayout.setOnClickListener(ExtraClickRouter(this, 14))
        val adapter = NormalDiamondsAdapter(this)
        // The listener receives the tapped item, and a null product is ignored.
        adapter.setOnItemClickListener(BaseRVAdapter.OnItemClickListener { _, product -> product?.let { buy(it) } })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Stored only after it is attached, so the product callback finds either a ready adapter
        // or null.
        this.adapter = adapter
    }

    override fun initData() {
        ProductRepo.getProducts(Product.TYPE_COIN, "store", MainThreadObserver(object : ResponseObserver<ListData<Product>>() {
            override fun onSuccess(response: BaseResponse<ListData<Product>>?) {
                val list = response?.data?.list
                // Drops failed replies, missing lists and replies that arrive while the page is
                // finishing.
                if (response?.isSuccess == true && list != null && !isFinishing) adapter?.addAll(list)
            }
        }))
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on the first show and on every return, for example back from
        // PaymentActivity, so the balance reflects a purchase just made.
        UserRepo.getUserAccount(this, MainThreadObserver(object : ResponseObserver<AccountData>() {
            override fun onSuccess(response: BaseResponse<AccountData>?) {
                val account = response?.data
                // A failed reply or missing account leaves the last balance shown.
                if (response?.isSuccess == true && account != null) binding.tvBalance.text = account.getDiamonds().toString()
            }
        }))
    }

    private fun buy(product: Product) {
        // Falls back to "coin_store" when the opener passed no source extra.
        PaymentActivity.charge(this, product, intent.getStringExtra("source") ?: "coin_store")
    }

    companion object {
        /** The title bar's back button closes the store. */
        @JvmStatic
        fun onBackClick(activity: DiamondsActivity, view: View) {
            activity.finish()
        }
    }
}
