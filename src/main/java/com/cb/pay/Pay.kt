package com.cb.pay

/** A payment to make for a store order: by Google Play ([sku]) or on the web checkout page ([payUrl]). */
class Pay(val payType: Int, val orderNo: String, val productType: Int, val sku: String?, val payUrl: String?)
