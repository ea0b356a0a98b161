/*
 * Tutorial: course grid, chapter screen, lesson list, local and streamed video, unlocking, the
 * watched set.
 */
package com.miravo.scratchfree

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.miravo.scratchfree.AVP.STAliyunStsManager
import com.miravo.scratchfree.message.STEvent_HuaWei_OnQueryPurchaseSucceeded
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch

/**
 * Drives the tutorial screens through the activity's navigation controller and reads list rows to
 * check badges, buttons, lock and check marks, and the destination reached. A purchase is
 * simulated by posting STEvent_HuaWei_OnQueryPurchaseSucceeded with the owned product ids on the
 * default EventBus. The post is usually followed by idle() so the screens redraw. Video tests
 * cover local raw resources played in a VideoView, and streamed lessons played through
 * AliyunVodPlayerView, which plays and reports completion only when given a complete source.
 */
@RunWith(RobolectricTestRunner::class)
class STTutorialTest : STAppTestBase() {
    /**
     * A getter, so each use reads the current first entry of STApplication.appCourses.
     */
    private val course1 get() = STApplication.appCourses[0]

    /**
     * The bought-text badge of the course grid card at this adapter position.
     */
    private fun badge(position: Int) = rows(R.id.course_select_recycler_view)[position].findViewById<TextView>(R.id.course_card_boughttext)

    private fun lessonRow(position: Int) = rows(R.id.listview_lessons)[position]

    /**
     * Opens the chapter screen for a course and taps a chapter to reach its lesson list. It then
     * idles so the rows are laid out before they are read.
     */
    private fun openLessons(courseIndex: Int, chapterIndex: Int) {
        navigate(R.id.action_navigation_tutorial_course_select_to_chapter_select, "courseIndex" to courseIndex)
        clickRow(R.id.chapter_select_recycler_view, chapterIndex)
        idle()
    }

    @Test
    fun courseGridShowsBadgesAndOpensChapters() {
        launch()
        // Three courses are laid out in two columns.
        assertEquals(3, rows(R.id.course_select_recycler_view).size)
        assertEquals(2, (view<RecyclerView>(R.id.course_select_recycler_view).layoutManager as GridLayoutManager).spanCount)
        // The first course shows the trial badge, and the second shows no badge until it is
        // bought.
        assertEquals("可试看", badge(0).text.toString())
        assertEquals(View.VISIBLE, badge(0).visibility)
        assertEquals(View.INVISIBLE, badge(1).visibility)
        assertNotNull(rows(R.id.course_select_recycler_view)[0].findViewById<ImageView>(R.id.course_card_coverimage).drawable)

        // Owning course 2's product id changes its badge to the purchased text once idle() lets
        // the grid redraw.
        EventBus.getDefault().post(STEvent_HuaWei_OnQueryPurchaseSucceeded(hashSetOf(STApplication.appCourses[1].huaweiInAppPurchaseId)))
        idle()
        assertEquals("已购买", badge(1).text.toString())

        // Tapping the third card opens its chapter screen, which lists three chapters.
        clickRow(R.id.course_select_recycler_view, 2)
        assertEquals(R.id.navigation_tutorial_chapter_select, navController.currentDestination!!.id)
        assertEquals(3, rows(R.id.chapter_select_recycler_view).size)
    }

    @Test
    fun chapterScreenShowsTrailerPriceAndOpensLessons() {
        // The connected launch lets the buy button show a price. Course1 costs 30 yuan, so the
        // label reads "¥30.00" after the "购买:" prefix.
        launchConnected()
        navigate(R.id.action_navigation_tutorial_course_select_to_chapter_select, "courseIndex" to 0)
        assertNotNull(view<ImageView>(R.id.chapter_select_banner_image).drawable)
        val buy = view<Button>(R.id.chapter_select_buy_button)
        assertEquals("购买:¥30.00", buy.text.toString())
        assertTrue(buy.isEnabled)

        // Once course1 is owned, the button reads purchased and is disabled.
        EventBus.getDefault().post(STEvent_HuaWei_OnQueryPurchaseSucceeded(hashSetOf(course1.huaweiInAppPurchaseId)))
        idle()
        assertEquals("已购买", buy.text.toString())
        assertFalse(buy.isEnabled)

        clickRow(R.id.chapter_select_recycler_view, 1)
        assertEquals(R.id.navigation_tutorial_lesson_select, navController.currentDestination!!.id)
        assertEquals(course1.chapters[1].name, view<TextView>(R.id.lesson_select_chapter_title).text.toString())

        // Back on the chapter screen, the preview button opens the local player with
        // "course1_trailer".
        navController.popBackStack()
        idle()
        view<Button>(R.id.chapter_select_preview_button).performClick()
        idle()
        assertEquals(R.id.navigation_local_video_player, navController.currentDestination!!.id)
        assertEquals("course1_trailer", navController.currentBackStackEntry!!.arguments!!.getString("localVideoName"))
    }

    @Test
    fun courseWithoutTrailerHidesPreview() {
        launch()
        // Course 2 has no trailer, and after a plain launch() the buy label shows no price.
        navigate(R.id.action_navigation_tutorial_course_select_to_chapter_select, "courseIndex" to 1)
        assertEquals(View.INVISIBLE, view<Button>(R.id.chapter_select_preview_button).visibility)
        assertEquals("购买", view<Button>(R.id.chapter_select_buy_button).text.toString())
    }

    @Test
    fun lessonListMarksLocksAndLockedLessonOpensBuyDialog() {
        launch()
        // Chapter 1 of course 1 is paid, so its first lesson shows the lock. Tapping it keeps the
        // lesson list and opens the buy dialog.
        openLessons(0, 1)
        assertEquals(3, rows(R.id.listview_lessons).size)
        assertEquals(View.VISIBLE, lessonRow(0).findViewById<View>(R.id.lesson_row_lock_image).visibility)
        clickRow(R.id.listview_lessons, 0)
        assertEquals(R.id.navigation_tutorial_lesson_select, navController.currentDestination!!.id)
        assertEquals("购买教程", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun paidLessonUnlocksOnlyWithItsCourseOrABundleHoldingIt() {
        launch()
        // In course c, chapters[1].lessons[0] is a paid lesson, while the first lesson of chapter
        // 0 is free.
        val paid = { c: Int -> STApplication.appCourses[c].chapters[1].lessons[0] }
        assertTrue(course1.chapters[0].lessons[0].isUnlocked())
        assertFalse(paid(0).isUnlocked())
        // No idle() follows these posts, so the unlock state has to change before post returns.
        // Owning course1 unlocks only its own lessons, and appBundles[1] unlocks course 2 but not
        // course 3.
        EventBus.getDefault().post(STEvent_HuaWei_OnQueryPurchaseSucceeded(hashSetOf(course1.huaweiInAppPurchaseId)))
        assertTrue(paid(0).isUnlocked())
        assertFalse(paid(1).isUnlocked())
        EventBus.getDefault().post(STEvent_HuaWei_OnQueryPurchaseSucceeded(hashSetOf(STApplication.appBundles[1].huaweiInAppPurchaseId)))
        assertTrue(paid(1).isUnlocked())
        assertFalse(paid(2).isUnlocked())
    }

    @Test
    fun freeLocalLessonPlaysInLandscapeAndIsMarkedWatched() {
        launch()
        openLessons(0, 0)
        assertEquals(View.INVISIBLE, lessonRow(0).findViewById<View>(R.id.lesson_row_lock_image).visibility)
        assertEquals(View.INVISIBLE, lessonRow(0).findViewById<View>(R.id.lesson_row_check_image).visibility)
        // A free local lesson switches to landscape and plays raw "course1_lesson1" through an
        // android.resource URI built from the package name and the resource id.
        clickRow(R.id.listview_lessons, 0)
        assertEquals(R.id.navigation_local_video_player, navController.currentDestination!!.id)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        val video = shadowOf(view<VideoView>(R.id.video_view_local_player))
        val rawId = activity.resources.getIdentifier("course1_lesson1", "raw", activity.packageName)
        assertTrue(rawId != 0)
        assertEquals("android.resource://com.miravo.scratchfree/$rawId", video.videoURIString)
        assertTrue(view<VideoView>(R.id.video_view_local_player).isPlaying)

        // Completion is fired by hand and marks the lesson watched. Going back then restores
        // portrait and shows the row's check mark.
        video.onCompletionListener.onCompletion(null)
        assertTrue(STPreferenceManager.hasWatchedLesson(course1.chapters[0].lessons[0]))
        activity.onBackPressed()
        idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(View.VISIBLE, lessonRow(0).findViewById<View>(R.id.lesson_row_check_image).visibility)
    }

    @Test
    fun freeStreamedLessonGetsCredentialsPlaysAndIsMarkedWatched() {
        launch()
        openLessons(1, 0)
        val lesson = STApplication.appCourses[1].chapters[0].lessons[0]
        // The first lesson of course 2 is streamed. The player view shows "▶ " and the video id,
        // and reports completion, only when auto-play, the id and all three credentials are set. A
        // watched mark therefore shows the view got a complete source.
        clickRow(R.id.listview_lessons, 0)
        assertEquals(R.id.navigation_aliyun_video_player, navController.currentDestination!!.id)
        waitUntil { STPreferenceManager.hasWatchedLesson(lesson) }
        assertTrue(STApplication.stsManager.isStsTokenValid())
        assertEquals("▶ " + lesson.aliyunVideoId, view<AliyunVodPlayerView>(R.id.st_aliyun_vod_player_view).text.toString())
    }

    @Test
    fun streamedLessonLeftBeforeCredentialsArriveDoesNotPlay() {
        launch()
        // The first token arrives before the manager is replaced, which leaves the gated endpoint
        // as the only source. Its 2099 expiration keeps the late token valid.
        waitUntil { STApplication.stsManager.isStsTokenValid() }
        val gate = CountDownLatch(1)
        System.setProperty("st.sts.aliyun.url", serve("""{"accessKeyId":"id","accessKeySecret":"secret","securityToken":"token","expiration":"2099-01-01T00:00:00Z"}""", gate))
        STApplication.stsManager = STAliyunStsManager()
        openLessons(1, 0)
        clickRow(R.id.listview_lessons, 0)
        assertEquals(R.id.navigation_aliyun_video_player, navController.currentDestination!!.id)
        // The player is left before the gate is released, so the credentials arrive after the
        // screen is gone and the lesson must stay unwatched.
        activity.onBackPressed()
        idle()
        gate.countDown()
        waitUntil { STApplication.stsManager.isStsTokenValid() }
        idle()
        assertFalse(STPreferenceManager.hasWatchedLesson(STApplication.appCourses[1].chapters[0].lessons[0]))
    }

    @Test
    fun watchedSetAddsEachLessonOnceAndReadsItBack() {
        val (a, b, c) = course1.chapters[1].lessons
        // Marking lesson a twice stores it once, so the "LessonsWatched" string set holds only the
        // ids of a and b.
        STPreferenceManager.setLessonWatched(a.id)
        STPreferenceManager.setLessonWatched(b.id)
        STPreferenceManager.setLessonWatched(a.id)
        assertTrue(STPreferenceManager.hasWatchedLesson(a) && STPreferenceManager.hasWatchedLesson(b))
        assertFalse(STPreferenceManager.hasWatchedLesson(c))
        assertEquals(setOf(a.id, b.id), STPreferenceManager.sharedPref.getStringSet("LessonsWatched", null))
    }
}
