/*
 * Keeps a few app-wide on/off flags and the set of watched lesson ids in one SharedPreferences
 * store. Every read and write goes through sharedPref, which is lateinit, so it must be assigned
 * before any accessor runs or Kotlin throws UninitializedPropertyAccessException. Flags that were
 * never written read as false. Setters save with apply, which returns at once and writes to disk
 * later.
 */
package com.miravo.scratchfree

import android.content.Context
import android.content.SharedPreferences
import com.miravo.scratchfree.data.STLesson
import java.util.HashSet

object STPreferenceManager {
    private val kKey_WatchedHistory = "LessonsWatched"
    private val kKey_EverRequestedPermission = "EverRequestedPermission"
    private val kKey_EverPurchased = "EverPurchased"

    private val kKey_FirstLaunchPrivacySigned = "FirstLaunchPrivacySigned"

    lateinit var sharedPref: SharedPreferences
    lateinit var context: Context

    fun hasSignedFirstLaunchPrivacyWindow(): Boolean {
        return sharedPref.getBoolean(kKey_FirstLaunchPrivacySigned, false)
    }

    fun hasEverRequestedPermission(): Boolean {
        return sharedPref.getBoolean(kKey_EverRequestedPermission, false)
    }

    fun setEverRequestedPermission(inValue: Boolean) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putBoolean(kKey_EverRequestedPermission, inValue)
        editor.apply()
    }

    fun hasEverPurchased(): Boolean {
        return sharedPref.getBoolean(kKey_EverPurchased, false)
    }

    fun setSignedFirstLaunchPrivacyWindow(inValue: Boolean) {
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putBoolean(kKey_FirstLaunchPrivacySigned, inValue)
        editor.apply()
    }

    fun setEverPurchased(inValue: Boolean){
        val editor: SharedPreferences.Editor = sharedPref.edit()
        editor.putBoolean(kKey_EverPurchased, inValue)
        editor.apply()
    }

    /**
     * A missing key yields the empty default set, so a lesson that was never recorded reports
     * false. The elvis operator maps a null set to false as well.
     */
    fun hasWatchedLesson(lesson: STLesson): Boolean {
        return sharedPref.getStringSet(kKey_WatchedHistory, HashSet())?.contains(lesson.id) ?: false
    }

    /**
     * Adds the id only when it is not already stored, so repeated calls for the same lesson write
     * nothing. For example, a stored set {a} with id b is copied to {a, b} and saved.
     */
    fun setLessonWatched(lessonId: String) {
        val watchedLessons = sharedPref.getStringSet(kKey_WatchedHistory, HashSet())
        if (watchedLessons == null) {
            val new_set: MutableSet<String> = HashSet()
            new_set.add(lessonId)
            sharedPref.edit().putStringSet(kKey_WatchedHistory, new_set)

        } else if (!watchedLessons.contains(lessonId)) {
            // copy, since the set returned by SharedPreferences must not be modified
            val new_set: MutableSet<String> = HashSet(watchedLessons)
            new_set.add(lessonId)
            sharedPref.edit().putStringSet(kKey_WatchedHistory, new_set).apply()
        }
    }
}
