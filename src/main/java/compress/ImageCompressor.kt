/*
 * Reads each ImageSource into memory. A small image that is already a file is returned unchanged;
 * any other image is decoded at a power-of-two sample size and written as a JPEG to the cache.
 * CompressTask wraps one compress call as a Runnable and posts its file or error through
 * ThreadPool to the listener, which CompressCallback can adapt for the picker.
 */
package compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.library.common.handler.ThreadPool
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/** Hears how each image of an [ImageCompressor] run went. */
interface CompressListener {
    fun onSuccess(source: String, file: File)

    fun onError(source: String, error: Throwable)
}

/**
 * Luban-style compressor: an image larger than [Builder.leastCompressSize] KB is scaled down by powers of
 * two until its longer side is at most 1280 px and saved as a JPEG in the cache; a smaller file stays as it is.
 */
class ImageCompressor(builder: Builder) {
    /**
     * This is the Builder's own list, not a copy, so later changes to either list show in both.
     */
    val sources: MutableList<ImageSource> = builder.sources
    val listener: CompressListener? = builder.listener
    /**
     * Kilobytes: the default of 100 keeps files of up to 102400 bytes as they are.
     */
    private val leastCompressSize = builder.leastCompressSize

    /**
     * Runs on the calling thread and throws on unreadable input, which CompressTask turns into
     * onError.
     */
    fun compress(context: Context, source: ImageSource): File {
        // The bytes are read once into memory because both decodes below need them, and a stream
        // can be read only once.
        val bytes = source.open(context).use { it.readBytes() }
        // A content URI's path is not a file, so such an image is re-encoded even when it is
        // small. An 80 KB file at the default threshold returns the original.
        if (bytes.size <= leastCompressSize * 1024L && File(source.path).isFile) return File(source.path)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        var sample = 1
        // Doubles the sample until the longer side fits. For 4000x3000, the longer side is 4000 at
        // sample 1, 2000 at sample 2 and 1000 at sample 4, which gives a 1000x750 bitmap.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        // A null decode means the bytes are not an image, and it is reported as an IOException.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("Not an image: ${source.path}")
        // nanoTime gives each call its own file name. The JPEG is stored at quality 80.
        return File(context.cacheDir, "compress_${System.nanoTime()}.jpg").apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        }
    }

    class Builder(val context: Context) {
        val sources = ArrayList<ImageSource>()
        var leastCompressSize = 100
        var listener: CompressListener? = null
    }
}

/** One image of a run: its [path] as the picker knows it (a file path or a content URI) and its place in the run. */
open class ImageSource(val path: String, val index: Int) {
    /**
     * Strings that start with content: are opened through the content resolver, and a null stream
     * becomes FileNotFoundException. Anything else is opened as a file path.
     */
    fun open(context: Context): InputStream =
        if (path.startsWith("content:")) context.contentResolver.openInputStream(Uri.parse(path)) ?: throw FileNotFoundException(path)
        else File(path).inputStream()
}

class PathSource(path: String, index: Int) : ImageSource(path, index)

class FileSource(file: File, index: Int) : ImageSource(file.path, index)

/**
 * A content URI keeps its full string so that open uses the resolver. Other URIs are reduced to
 * their path, or to the whole string when they have no path.
 */
class UriSource(builder: ImageCompressor.Builder, uri: Uri, index: Int) :
    ImageSource(if (uri.scheme == "content") uri.toString() else uri.path ?: uri.toString(), index)

/** Compresses one image and tells the compressor's listener on the main thread. */
class CompressTask(private val compressor: ImageCompressor, private val context: Context, private val source: ImageSource) : Runnable {
    override fun run() {
        // Any file or throwable is captured here before posting, so the listener gets exactly one
        // callback per image.
        val result = runCatching { compressor.compress(context, source) }
        ThreadPool.post {
            result.fold({ compressor.listener?.onSuccess(source.path, it) }, { compressor.listener?.onError(source.path, it) })
        }
    }
}
