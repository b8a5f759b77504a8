/*
 * Builds a PictureSelector gallery request from the public fields each time show runs. Glide loads
 * the thumbnails, and the picks come back through onActivityResult. The fields can be changed
 * between calls, and nothing carries over from one show to the next.
 */
package widget

import android.app.Activity
import app.pay.internal.CompressAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig

/**
 * Opens PictureSelector's gallery for [activity]; the picks come back to its onActivityResult with
 * request code [PictureConfig.CHOOSE_REQUEST] (188), read with PictureSelector.obtainSelectorList.
 * [chooseMode] is SelectMimeType's: 0 all, 1 images, 2 videos. With [enableCompress], images over
 * [leastCompressSize] KB come back compressed (LocalMedia.compressPath, through CompressAdapter).
 * [compressQuality] and [enableCrop] are kept for callers; there is no crop engine.
 */
class PictureSelectDialog {
    var activity: Activity? = null
    var chooseMode: Int = 0
    var showCamera: Boolean = true
    var enableCompress: Boolean = false
    var enableCrop: Boolean = false
    var maxSelectNum: Int = 1
    var compressQuality: Int = 80
    var showGif: Boolean = false
    var leastCompressSize: Int = 100

    fun show() {
        // With no activity set, show does nothing.
        val host = activity ?: return
        // Inside apply the receiver is the selector model, so the compress engine is set on it
        // only when enableCompress is true, and the adapter is given this dialog.
        PictureSelector.create(host)
            .openGallery(chooseMode)
            .setImageEngine(GlideEngine)
            .isDisplayCamera(showCamera)
            .setMaxSelectNum(maxSelectNum)
            .isGif(showGif)
            .apply { if (enableCompress) setCompressEngine(CompressAdapter(this@PictureSelectDialog, 0)) }
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
