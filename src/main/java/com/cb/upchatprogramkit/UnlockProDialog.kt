/*
 * Shows a non-cancelable dialog with a once-per-second countdown, starting from a number of
 * seconds read from the bundle. An Rx interval drives onCountdownTick, which lowers the shared
 * `seconds` field and writes the remaining time into the layout. The stored subscription is
 * disposed when the count reaches zero, or when either button closes the dialog.
 */
package com.cb.upchatprogramkit

import android.os.Bundle
import rx.RxHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatprogramkit.databinding.DialogUnlockProBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import threading.BackgroundThreadPool
import util.log.TimeUtils

class UnlockProDialog : BaseCenterDialog() {
    /**
     * Nullable because bundle?.getInt yields null without a bundle; onCountdownTick then does
     * nothing.
     */
    var seconds: Int? = 0
    /**
     * Held so the tick subscription can be stopped on zero or on close.
     */
    var disposable: Disposable? = null
    private var viewBinding : DialogUnlockProBinding? = null

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // Keeps the binding so later callbacks can reach tvOk, ivClose and tvNewSubtitleNum.
        return DialogUnlockProBinding.inflate(inflater).also { viewBinding = it }?.root
    }

    override fun initView(view: View?) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        // The first tick fires immediately, so the display updates before a full second passes.
        val observable = Observable.interval(0, 1, TimeUnit.SECONDS)
        val pool: ThreadPoolExecutor = BackgroundThreadPool.cpuPool
        disposable = RxHelper.ioToMain(observable).subscribe { onCountdownTick(it) }
        viewBinding?.tvOk?.setOnClickListener { onOkClick(it) }
        viewBinding?.ivClose?.setOnClickListener { onCloseClick(it) }
    }

    override fun setDialogWidthRate(): Float {
        return 0.9f
    }

    override fun initData() {

    }

    override fun parseBundle(bundle: Bundle?) {
        seconds = bundle?.getInt("seconds")
    }

    private fun onCloseClick(view: View?) {
        // Disposing before dismissal stops ticks from writing into a closed dialog's views.
        disposable?.dispose()
        dismissDialog()
    }

    private fun onOkClick(view: View?) {
        disposable?.dispose()
        dismissDialog()
    }

    private fun onCountdownTick(l: Long?) {
        seconds?.let { sec ->
            seconds = sec - 1
            viewBinding?.tvNewSubtitleNum?.text = TimeUtils.formatDuration((seconds!!)*1000L)
            if (seconds == 0) {
                disposable?.dispose()
            }
        }
    }

    companion object {
        /**
         * JvmStatic exposes these as static methods for callers outside Kotlin.
         */
        @JvmStatic
        fun onOkClick(dialog: UnlockProDialog, view: View) = dialog.onOkClick(view)

        @JvmStatic
        fun onCloseClick(dialog: UnlockProDialog, view: View) = dialog.onCloseClick(view)
    }
}
