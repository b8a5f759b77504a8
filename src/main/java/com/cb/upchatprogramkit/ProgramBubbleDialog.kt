/*
 * Shows a small floating bubble that scrolls an anchor's program list in a marquee and closes
 * itself after a few seconds. parseBundle takes the anchor id. initView plays the enter animation,
 * wires the taps and posts the auto-close, and initData asks ProgramPresenter for the programs.
 * The list comes back through onProgramList, which fills and starts the marquee. Closing by
 * timeout plays an exit animation before dismissing, while taps dismiss at once.
 */
package com.cb.upchatprogramkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.cb.base.dialog.BaseCenterDialog
import com.cb.program.ProgramPresenter
import com.cb.router.service.program.ProgramBubbleClickCallback
import com.net.httpworker.entity.ProgramList
import com.ui.view.marquee.MarqueeView
import presenter.ProgramPresenterView
import program.ProgramMarqueeAdapter

/**
 * @Description: 订阅节目单气泡
 */
class ProgramBubbleDialog : BaseCenterDialog(), ProgramPresenterView {

    private var anchorId: String? = ""
    private var listener: ProgramBubbleClickCallback? = null
    private var presenter : ProgramPresenter? = null
    private var programView: MarqueeView? = null
    private var ivGuideView: ImageView? = null
    /**
     * Returned to the base dialog by setDialogWidthRate and setDialogHeightRate; initView sets
     * both to -1.
     */
    private var widthRate = 0.8f
    private var heightRate = 0f
    /**
     * Checks isAdded so a bubble already dismissed by a tap does not start the exit animation
     * while detached, where requireContext would throw.
     */
    private val autoClose = Runnable { if (isAdded) showOutAnim() }


    private fun showEnterAnim() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_enter_animation)
        // fillAfter keeps the last frame of the scale, so the bubble stays at its end size instead
        // of snapping back.
        animation.fillAfter = true
        ivGuideView?.startAnimation(animation)
    }

    private fun showOutAnim() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_out_animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Dismissal waits for the end of the exit animation, so the bubble fully shrinks
                // before the dialog goes away.
                dismissDialog()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        animation.fillAfter = true
        ivGuideView?.startAnimation(animation)
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.dialog_bubble_program, container, false)
    }

    override fun initView(view: View?) {
        setDialogCancelable(true)
        initWidthRate(-1f)
        initHeightRate(-1f)
        programView = view?.findViewById(R.id.tvProgramView)
        ivGuideView = view?.findViewById(R.id.ivGuideView)
        val rootLayout = view?.findViewById<ConstraintLayout>(R.id.cslRoot)
        // A tap anywhere on the root layout closes the bubble without notifying the listener.
        rootLayout?.setOnClickListener {
            dismissDialog()
        }
        showEnterAnim()
        // Only a tap on the marquee reports to the listener, after the dialog is dismissed.
        programView?.setOnClickListener {
            dismissDialog()
            listener?.onClick()
        }
        // Auto-closes after 6000 ms unless the bubble was dismissed first (then it is detached);
        // if the marquee view is missing, nothing is posted and the bubble stays open until tapped.
        programView?.postDelayed(autoClose, 6000)
    }

    private fun initWidthRate(rate: Float) { widthRate = rate }

    private fun initHeightRate(rate: Float) { heightRate = rate }

    override fun setDialogWidthRate(): Float = widthRate

    override fun setDialogHeightRate(): Float = heightRate

    override fun initData() {
        // The presenter is scoped to this dialog through ViewModelProvider and fetches programs
        // for the anchor id from parseBundle; results arrive in onProgramList.
        presenter = ViewModelProvider(this)[ProgramPresenter::class.java]
        presenter?.onAttachView(this)
        presenter?.getProgramList(anchorId)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { win ->
            val params = win.attributes
            // A dim amount of zero leaves the screen behind the bubble undarkened.
            params?.dimAmount = 0F
            win.attributes = params
        }
    }

    override fun parseBundle(bundle: Bundle?) {
        anchorId = bundle?.getString("anchorId")
    }

    fun setListener(listener: ProgramBubbleClickCallback) {
        this.listener = listener;
    }

    /**
     * A null list leaves the marquee empty and not started; the bubble still closes on its timer.
     */
    override fun onProgramList(programList: MutableList<ProgramList>?) {
        if(programList != null) {
            programView?.setAdapter(ProgramMarqueeAdapter(programList))
            programView?.start()
        }
    }

    override fun onPlaceOrderSuccess(anchorId: String, program: ProgramList) {
    }

    override fun onPlaceOrderFailure(error: String?) {
    }

    override fun showWillingDiamond() {
    }

    override fun showWillingVip() {
    }

    override fun showNewUserGift() {
    }

    override fun showFirstChargeVip() {
    }

    override fun onNeedChargeVip() {
    }

    override fun onNeedChargeCoin() {
    }

    override fun showAdCard() {
    }

    override fun showCardCharge() {
    }

    override fun showPayInsufficientDialog(code: String) {
    }

    override fun viewAdCoinDialog() {
    }

    override fun viewAdVipDialog() {
    }

    /**
     * Static entry points that simulate taps: onBubbleDismiss on the root layout, which only
     * closes, and onBubbleClick on the marquee, which closes and notifies the listener.
     */
    companion object {
        @JvmStatic
        fun onBubbleDismiss(dialog: ProgramBubbleDialog, view: View) = dialog.view?.findViewById<View>(R.id.cslRoot)?.performClick()

        @JvmStatic
        fun onBubbleClick(dialog: ProgramBubbleDialog, view: View) = dialog.programView?.performClick()
    }


}
