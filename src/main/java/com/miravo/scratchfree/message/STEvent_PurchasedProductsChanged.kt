/*
 * Empty marker class with no fields, so only its type carries meaning.
 */
package com.miravo.scratchfree.message

class STEvent_PurchasedProductsChanged {
}
