/*
 * Shows a non-cancellable centered dialog that invites the user to call an anchor to unlock a
 * program. The anchor id and program item arrive through the bundle in parseBundle. initView then
 * uses them to log an impression, wire the call and close buttons and request the anchor's
 * profile. The avatar from that profile is loaded with Glide.
 */
package com.cb.upchatprogramkit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.cb.base.dialog.BaseCenterDialog
import com.cb.report.ReportManager
import com.cb.router.provider.CallingServiceProvider
import com.library.common.ext.clickNoRepeat
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.repository.UserRepo
import loader.ImageLoader
import net.ResponseObserver
import java.util.LinkedHashMap

class CallGuideDialog : BaseCenterDialog() {

    private var programList: ProgramList? = null
    private var anchorId: String? = ""
    /**
     * Invoked only when the user closes the dialog with the close button or the companion helper,
     * not after the call button.
     */
    var onClose: (() -> Unit)? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.dialog_call_guide, container, false)
    }

    override fun initView(view: View?) {
        val hashMap = LinkedHashMap<String, String>().apply {
            put("anchor_id", anchorId.toString())
        }
        // Logs the popup impression with the anchor id; a null id is sent as the text "null"
        // because of toString().
        ReportManager.report("popup_im_program", hashMap)
        // Back presses and outside touches are both disabled, so the dialog closes only through
        // its call or close button.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        // Debounced with a 1000 ms interval before starting the unlock call and closing the
        // dialog.
        view?.findViewById<LinearLayoutCompat>(R.id.llCall)?.clickNoRepeat(1000L) {
            CallingServiceProvider.call("unlock_program_video_call", anchorId.orEmpty())
            dismissDialog()
        }
        view?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dismissDialog()
            onClose?.invoke()
        }
        val ivAvatar = view?.findViewById<ImageView>(R.id.rivAvatar)
        // The id is parsed to Int for the request; the avatar is loaded only when the response
        // reports success and the image view exists, and load errors are printed rather than
        // thrown.
        UserRepo.getAnchorInfo(this, anchorId!!.toInt(), object : ResponseObserver<AnchorData>(){
            override fun onSuccess(response: BaseResponse<AnchorData>?) {
                if (response != null && response.isSuccess()) {
                    val context = requireContext()
                    val avatarUrl = response.data?.anchor?.avatar

                    ImageLoader.options = null
                    if (ivAvatar != null) {
                        try {
                            if (ImageLoader.options == null) {
                                Glide.with(context).load(avatarUrl).into(ivAvatar)
                            } else {
                                Glide.with(context).load(avatarUrl).apply(ImageLoader.options!!).into(ivAvatar)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }

            override fun onError(e: Throwable?) {

            }

        })
    }

    override fun setDialogWidthRate(): Float {
        return 0.9f
    }

    override fun parseBundle(bundle: Bundle?) {
        anchorId = bundle?.getString("anchorId")
        // The bundle must carry a ProgramList under "program_item", since the value is cast
        // without a null check.
        programList = bundle?.getSerializable("program_item") as ProgramList
    }

    override fun initData() {
    }

    /**
     * Static entry point that does the same as the close button: dismiss, then run onClose.
     */
    companion object {
        @JvmStatic
        fun onCloseButtonClick(dialog: CallGuideDialog, view: View) {
            dialog.dismissDialog()
            dialog.onClose?.invoke()
        }
    }
}
