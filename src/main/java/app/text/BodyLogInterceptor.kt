/*
 * Copies each request body into a buffer for the debug log, then passes the request on unchanged.
 */
package app.text

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import util.log.ProxyDebugUtils
import util.log.logInfo

/** Logs each request's body while ProxyDebugUtils.debugEnabled: its text when it is UTF-8, else its size. */
object BodyLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val body = chain.request().body()
        if (ProxyDebugUtils.debugEnabled && body != null) {
            // The body is written into a separate buffer, so logging never alters the request that
            // proceeds.
            val buffer = Buffer().also { body.writeTo(it) }
            logInfo("HttpBody", if (buffer.isProbablyUtf8()) buffer.readUtf8() else "(binary body, ${buffer.size()} bytes)")
        }
        return chain.proceed(chain.request())
    }
}
