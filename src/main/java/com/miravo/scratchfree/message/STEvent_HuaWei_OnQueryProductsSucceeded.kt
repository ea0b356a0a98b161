/*
 * Immutable holder wrapping a list of product info records; data-class equality compares list
 * contents.
 */
package com.miravo.scratchfree.message

import com.miravo.scratchfree.data.STIAPProductInfo

data class STEvent_HuaWei_OnQueryProductsSucceeded(
    val products: List<STIAPProductInfo>
)
