/*
 * Holds a named bundle of courses with its in-app purchase ID and a flag for showing it in the
 * shop. equals and hashCode are written out because the generated ones would compare the courses
 * array by reference. Here, two bundles whose fields match and whose arrays hold equal courses in
 * the same order are equal. toString returns only the name.
 */
package com.miravo.scratchfree.data

data class STBundle (
    val name: String,
    val id: String,
    var courses: Array<STCourse>,
    val huaweiInAppPurchaseId: String,
    val showInShop: Boolean
) {
    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as STBundle

        if (name != other.name) return false
        if (id != other.id) return false
        if (!courses.contentEquals(other.courses)) return false
        if (huaweiInAppPurchaseId != other.huaweiInAppPurchaseId) return false
        if (showInShop != other.showInShop) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        // contentHashCode pairs with contentEquals in equals, so bundles that are equal also get
        // equal hashes.
        result = 31 * result + courses.contentHashCode()
        result = 31 * result + huaweiInAppPurchaseId.hashCode()
        result = 31 * result + showInShop.hashCode()
        return result
    }
}
