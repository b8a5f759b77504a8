package com.net.httpworker.entity

/** The store's payment methods, and how it pays (pay_mode 4: with the first method, without a choice). */
class PaymentData(val pay_mode: Int, val list: List<Payment>?)
