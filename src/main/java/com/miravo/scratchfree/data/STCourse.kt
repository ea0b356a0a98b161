/*
 * Holds one course's catalogue data: its names, purchase id, image and trailer references,
 * category and chapters, and whether trial videos exist. Equality and hashing are written by hand
 * so that the chapters array is compared and hashed by its contents, which keeps the two methods
 * consistent with each other.
 */
package com.miravo.scratchfree.data

data class STCourse(val name: String,
                    val id: String,
                    val huaweiInAppPurchaseId: String,
                    val appIcon: String,
                    val appCover: String,
                    val banner: String,
                    val trailer: String,
                    val category: String,
                    var chapters: Array<STChapter>,
                    val hasTrialVideos: Boolean) {

    override fun toString(): String {
        return name
    }

    // Compares chapters by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        // Same-reference shortcut. The javaClass check below makes any object of another class,
        // subclasses included, unequal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as STCourse

        if (name != other.name) return false
        if (id != other.id) return false
        if (huaweiInAppPurchaseId != other.huaweiInAppPurchaseId) return false
        if (appIcon != other.appIcon) return false
        if (appCover != other.appCover) return false
        if (banner != other.banner) return false
        if (trailer != other.trailer) return false
        if (category != other.category) return false
        if (!chapters.contentEquals(other.chapters)) return false
        return hasTrialVideos == other.hasTrialVideos
    }

    /**
     * Folds every field in the same order equals checks them, using multiplier 31 and letting Int
     * overflow wrap. Because chapters is var, reassigning it changes the hash of a course already
     * used as a hash key.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + huaweiInAppPurchaseId.hashCode()
        result = 31 * result + appIcon.hashCode()
        result = 31 * result + appCover.hashCode()
        result = 31 * result + banner.hashCode()
        result = 31 * result + trailer.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + chapters.contentHashCode()
        result = 31 * result + hasTrialVideos.hashCode()
        return result
    }
}
