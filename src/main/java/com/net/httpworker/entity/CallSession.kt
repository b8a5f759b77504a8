/*
 * A mutable call record filled from server or IM JSON. Field names match the JSON keys, except for
 * channel.
 */
package com.net.httpworker.entity

import com.google.gson.annotations.SerializedName

/**
 * A video call as the server keeps it, with [peer] the other side's profile. As an IM call signal,
 * [signal] names the step (dial, agree, refuse, cancel, end, toast); an ended call has its [duration]
 * in seconds and the [coins] charged.
 */
class CallSession {
    var call_id: String? = null
    /**
     * JSON "channel_name" fills channel.
     */
    @SerializedName("channel_name")
    var channel: String? = null
    var caller_id: String? = null
    var callee_id: String? = null
    var type: String? = null
    /**
     * price, duration and coins stay 0 until the JSON sets them.
     */
    var price: Int = 0
    var peer: AnchorData? = null
    /** A strategy call's video, which stands for the anchor's camera. */
    var video_url: String? = null
    var signal: String? = null
    var text: String? = null
    var duration: Long = 0
    var coins: Int = 0
}
