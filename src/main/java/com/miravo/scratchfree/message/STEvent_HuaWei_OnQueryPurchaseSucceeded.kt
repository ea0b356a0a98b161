/*
 * Wraps a set of product id strings, so each id appears at most once.
 */
package com.miravo.scratchfree.message

import java.util.HashSet

data class STEvent_HuaWei_OnQueryPurchaseSucceeded(
    val purchasedProductIdsFromQuery: HashSet<String>
)
