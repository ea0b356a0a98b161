/*
 * Describes one lesson and decides whether it can be played. Free lessons are always unlocked, and
 * the rest only once MainActivity reports the owning course as unlocked.
 */
package com.miravo.scratchfree.data

import com.miravo.scratchfree.MainActivity

data class STLesson(val name: String,
                    val id: String,
                    val localVideoName: String,
                    val aliyunVideoId: String,
                    val unlockMethod: eSTLessonUnlockMethod) {
    // Declared in the body so that equals and hashCode leave out the link back to the chapter,
    // whose lessons include this one.
    var parentChapter: STChapter?=null

    override fun toString(): String {
        return name
    }

    /**
     * The when covers every enum value, so adding an unlock method requires a new branch here.
     */
    fun isUnlocked(): Boolean {
        return when(unlockMethod) {
            eSTLessonUnlockMethod.unlockedByDefault -> true
            eSTLessonUnlockMethod.needPurchaseCourse -> hasUnlockedByPurchase()
        }
    }

    /**
     * Walks from the lesson to its chapter to its course. If either link is null it returns false
     * without touching MainActivity.instance.
     */
    private fun hasUnlockedByPurchase(): Boolean {
        return parentChapter?.parentCourse?.run {
            MainActivity.instance.hasUnlocked(this)
        } ?: false
    }
}
