/*
 * Turns ImageCompressor's listener events into PictureSelector's key-value callback, keyed by the
 * source path it was given.
 */
package picker

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import compress.CompressListener
import java.io.File

/** Hands each compressed image back to PictureSelector: its new path, or null (keep the original) when it failed. */
class CompressCallback(private val call: OnKeyValueResultCallbackListener) : CompressListener {
    /**
     * absolutePath gives the picker a full path even for a relative file.
     */
    override fun onSuccess(source: String, file: File) = call.onCallback(source, file.absolutePath)

    /**
     * The error itself is dropped.
     */
    override fun onError(source: String, error: Throwable) = call.onCallback(source, null)
}
