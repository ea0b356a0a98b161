/*
 * Holds a chapter's name, ID, image string and lesson array, plus an optional link back to its
 * course that is null by default. Equality and hashing compare the lessons array by content and
 * also include the id of parentCourse (the course itself lists this chapter), and toString returns
 * only the name.
 */
package com.miravo.scratchfree.data

data class STChapter (
    val name: String,
    val id: String,
    val chapterImg: String,
    var lessons: Array<STLesson>,
    var parentCourse: STCourse? = null
) {
    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as STChapter

        if (name != other.name) return false
        if (id != other.id) return false
        if (chapterImg != other.chapterImg) return false
        if (!lessons.contentEquals(other.lessons)) return false
        if (parentCourse?.id != other.parentCourse?.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + chapterImg.hashCode()
        result = 31 * result + lessons.contentHashCode()
        // A null parentCourse contributes 0, so chapters without a course still hash consistently.
        result = 31 * result + (parentCourse?.id?.hashCode() ?: 0)
        return result
    }
}
