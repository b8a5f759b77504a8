/*
 * Shows a full-screen popup with a four-column grid of countries, where the list is placed just
 * below a given anchor view. The caller first passes the list to setData, then calls
 * showLanguagePopup with the current country code, the anchor and a listener. These are kept in
 * fields until initData and initView build the adapter and position the grid. Picking an item
 * reports it to the listener, and a tap on the root area dismisses the popup.
 */
package com.cb.upchathomeui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchathomeui.adapter.PopupCountryAdapter
import com.cb.upchathomeui.databinding.PopupLanguageFilterABinding
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.CountryBean

class LanguageFilterPopupA : BaseCenterDialog() {

    private lateinit var dialogBinding: PopupLanguageFilterABinding
    /**
     * Set only through setData, so it must be called before the popup is shown for any items to
     * appear.
     */
    private var languageList: List<CountryBean>? = null
    private var listener: LanguageSelectListener? = null
    private var dropView: View? = null
    private var adapter: PopupCountryAdapter? = null
    /**
     * Empty when showLanguagePopup received a null code.
     */
    private var countryCode: String = ""

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        dialogBinding = PopupLanguageFilterABinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun initData() {
        adapter = PopupCountryAdapter(context)
        val layoutManager = GridLayoutManager(context, 4)
        dialogBinding.recyclerView.layoutManager = layoutManager
        dialogBinding.recyclerView.adapter = adapter
        // A null or empty list leaves the grid empty; the selected code is applied either way.
        if (!languageList.isNullOrEmpty()) adapter?.addAll(languageList)
        adapter?.updateSelectedCode(countryCode)

        // The item is forwarded only when non-null, and the popup is not dismissed here, so
        // closing after a choice is up to the listener or a root tap.
        adapter?.setOnItemClickListener { i, item ->
            item?.let { listener?.onLanguageSelected(it) }
        }
    }

    override fun initView(view: View?) {
        dialogBinding.rootView.setOnClickListener {
            dismissDialog()
        }

        // Runs only when showLanguagePopup supplied an anchor. It sets the grid's top margin to
        // the anchor's top plus the status bar height, for example 120 + 60 = 180 px. A
        // non-ConstraintLayout parent makes the cast fail rather than skip.
        dropView?.apply {
            (dialogBinding.recyclerView.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                val statusBarHeight = ImmersionBar.getStatusBarHeight(this@LanguageFilterPopupA)
                topMargin = top + statusBarHeight
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the anchor view and listener so the destroyed dialog keeps no reference to them.
        dropView = null
        listener = null
    }

    override fun setDialogWidthRate(): Float {
        return -1.0f
    }

    override fun setDialogHeightRate(): Float {
        return -1.0f
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    fun setData(languageList: List<CountryBean>?) {
        this.languageList = languageList
    }

    /**
     * 展示语言弹框
     */
    fun showLanguagePopup(
        countryCode: String?,
        dropView: View,
        listener: LanguageSelectListener
    ) {
        // Stored before showDialog so initData and initView can read them when the dialog builds
        // its views.
        this.dropView = dropView
        this.countryCode = countryCode ?: ""
        this.listener = listener
        showDialog(dropView.context, null)
    }

    /**
     * 选择语言
     */
    interface LanguageSelectListener {
        fun onLanguageSelected(bean: CountryBean)
    }

    companion object {
        /** The tap on the root outside the list (a dispatcher's entry to the root's listener). */
        @JvmStatic
        fun onRootClick(popup: LanguageFilterPopupA, view: View) = popup.dismissDialog()
    }
}
