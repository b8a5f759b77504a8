package com.net.httpworker.entity

/** The shared [payEventValue] for callers that read and write it through functions. */
fun getPayEventValue(): PayEvent = payEventValue

fun setPayEventValue(value: PayEvent) {
    payEventValue = value
}
