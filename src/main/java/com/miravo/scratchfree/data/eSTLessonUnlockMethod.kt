/*
 * Lists the ways a lesson can become playable, as read by STLesson.isUnlocked.
 */
package com.miravo.scratchfree.data

enum class eSTLessonUnlockMethod {
    unlockedByDefault,
    needPurchaseCourse
}
