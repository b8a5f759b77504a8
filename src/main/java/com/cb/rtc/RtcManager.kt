package com.cb.rtc

/** The video-call engine's manager, one for the app. */
class RtcManager private constructor() {
    /** Frees the engine at logout; no engine is held yet, so there is nothing to free. */
    fun release() {
    }

    object RtcManagerHolder {
        private val instance = RtcManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
