/*
 * Pairs an in-app product id with its display price text and an integer price.
 */
package com.miravo.scratchfree.data

data class STIAPProductInfo(val productId: String,
                            val localPriceString: String,
                            val price: Int)
