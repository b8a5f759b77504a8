/*
 * Lists an anchor's programs and buys one on tap. The caller may set a preferred name, a preset
 * list and a result listener before calling showProgramListDialog. initData either renders the
 * preset list or asks ProgramPresenter for the anchor's list, and the presenter answers through
 * the ProgramPresenterView callbacks. A successful order notifies the listener and closes the
 * dialog. A failure shows a toast and keeps the dialog open, and a short balance opens the coin
 * charge dialog with a scene chosen by isChatting.
 */
package com.cb.upchatprogramkit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.cb.base.dialog.BaseCenterDialog
import com.cb.program.ProgramPresenter
import com.cb.router.provider.StoreServiceProvider
import com.net.httpworker.entity.ProgramList
import common.ToastUtil
import presenter.ProgramPresenterView
import com.cb.router.service.program.ProgramBuyResultCallback

/**
 * The anchor's programs; a tap buys one with coins on the server, then the listener hears
 * onBuySuccess. A short balance opens the coin charge dialog instead.
 */
class ProgramListDialog : BaseCenterDialog(), ProgramPresenterView {

    private var anchorId: String = ""
    private var isChatting = true
    /** A program name to list first. */
    private var project: String? = null
    /** A preset list, shown instead of asking the server. */
    private var presetList: MutableList<ProgramList>? = null
    private var listener: ProgramBuyResultCallback? = null
    private var presenter: ProgramPresenter? = null
    private var llPrograms: LinearLayout? = null
    private var tvEmpty: TextView? = null

    /**
     * Call these setters before showing the dialog: initData reads presetList, and onProgramList
     * reads project when it builds the rows.
     */
    fun setProject(project: String) {
        this.project = project
    }

    fun setProgramList(programList: MutableList<ProgramList>) {
        presetList = programList
    }

    fun setListener(listener: ProgramBuyResultCallback?) {
        this.listener = listener
    }

    fun showProgramListDialog(context: Context?, anchorId: String?, isChatting: Boolean) {
        showDialog(context, Bundle().apply {
            putString("anchorId", anchorId)
            putBoolean("isChatting", isChatting)
        })
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_program_list, container, false)

    override fun initView(view: View?) {
        llPrograms = view?.findViewById(R.id.llPrograms)
        tvEmpty = view?.findViewById(R.id.tvProgramEmpty)
    }

    override fun setDialogWidthRate(): Float = 0.9f

    override fun initData() {
        // ViewModelProvider(this) scopes the presenter to this fragment, so it lasts only as long
        // as the dialog does.
        presenter = ViewModelProvider(this)[ProgramPresenter::class.java]
        presenter?.onAttachView(this)
        val preset = presetList
        // A preset list skips the server request and goes straight to onProgramList.
        if (preset != null) onProgramList(preset) else presenter?.getProgramList(anchorId)
    }

    override fun parseBundle(bundle: Bundle?) {
        // A null anchorId from the caller becomes an empty string here and is sent as such on
        // purchase.
        anchorId = bundle?.getString("anchorId").orEmpty()
        isChatting = bundle?.getBoolean("isChatting", true) ?: true
    }

    override fun onProgramList(programList: MutableList<ProgramList>?) {
        // If the view was never bound, the list is dropped and nothing is drawn.
        val container = llPrograms ?: return
        container.removeAllViews()
        // false sorts before true and sortedBy is stable, so programs whose name equals project
        // move to the front and the rest keep their order. For example, names A, B, C with project
        // B give B, A, C. When nothing matches, the order is unchanged, and a null list renders as
        // empty.
        val programs = programList.orEmpty().sortedBy { it.name != project }
        // The empty notice shows only when no program is left to draw.
        tvEmpty?.visibility = if (programs.isEmpty()) View.VISIBLE else View.GONE
        tvEmpty?.setText(R.string.program_list_empty)
        val inflater = LayoutInflater.from(container.context)
        for (program in programs) {
            // Each row is inflated without attaching and then added, so the container supplies its
            // layout params.
            val row = inflater.inflate(R.layout.item_program, container, false) as TextView
            row.text = getString(R.string.program_item, program.name, program.price)
            // Each lambda captures its own program, so a tap orders that row's item with the
            // current anchorId.
            row.setOnClickListener { presenter?.buyProgram(anchorId, program) }
            container.addView(row)
        }
    }

    override fun onPlaceOrderSuccess(anchorId: String, program: ProgramList) {
        listener?.onBuySuccess(anchorId, program)
        dismissDialog()
    }

    /**
     * The dialog stays open so the user can pick again; a null error falls back to the generic
     * failure text in the toast but reaches the listener as null.
     */
    override fun onPlaceOrderFailure(error: String?) {
        ToastUtil.show(Toast.LENGTH_SHORT, error ?: getString(R.string.program_buy_failed))
        listener?.onBuyFailure(error)
    }

    override fun onNeedChargeCoin() {
        // isChatting true gives scene 1 and false gives 5. This dialog closes right after the
        // charge dialog is requested.
        StoreServiceProvider.showCoinChargeDialog(requireContext(), if (isChatting) CHAT_SCENE else CALL_SCENE, null)
        dismissDialog()
    }

    /** Programs are sold for coins only, so the VIP, card and ad gates never open here. */
    override fun showWillingDiamond() {}
    override fun showWillingVip() {}
    override fun showNewUserGift() {}
    override fun showFirstChargeVip() {}
    override fun onNeedChargeVip() {}
    override fun showAdCard() {}
    override fun showCardCharge() {}
    override fun showPayInsufficientDialog(code: String) {}
    override fun viewAdCoinDialog() {}
    override fun viewAdVipDialog() {}

    companion object {
        /** The coin charge dialog's scene: the chat screen (1) or a call (5). */
        private const val CHAT_SCENE = 1
        private const val CALL_SCENE = 5
    }
}
