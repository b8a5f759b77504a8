/*
 * A read-only order with ids, product and pay types, a state, and a checkout url or a Play sku.
 */
package com.net.httpworker.entity

/** An order of a store product; only a paid one ("paid") has credited the user. */
class PayOrder(
    val order_no: String,
    val product_id: String,
    val product_type: Int,
    val pay_type: Int,
    val state: String,
    /** The web checkout page, for a web order. */
    val pay_url: String?,
    /** The product's Google Play id, for a Play order. */
    val sku: String?,
) {
    /**
     * An exact, case-sensitive match on "paid"; any other state counts as unpaid.
     */
    fun isPaid() = state == "paid"
}
