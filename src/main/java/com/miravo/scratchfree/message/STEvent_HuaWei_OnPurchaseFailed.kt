/*
 * Immutable holder for one failure message string; equality compares that message.
 */
package com.miravo.scratchfree.message

data class STEvent_HuaWei_OnPurchaseFailed(
    val message: String
)
