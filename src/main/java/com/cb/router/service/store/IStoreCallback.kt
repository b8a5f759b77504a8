/*
 * Answers from a store dialog: close it, or start paying for a product.
 */
package com.cb.router.service.store

import com.net.httpworker.entity.Product

interface IStoreCallback {
    fun closeDialog()
    fun goCharge(product: Product)
}
