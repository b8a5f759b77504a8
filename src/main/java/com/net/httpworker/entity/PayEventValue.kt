package com.net.httpworker.entity

/** The source of the payment that the user may start next; pay screens read it. */
var payEventValue: PayEvent = PayEvent()
