/*
 * Start: data load, privacy consent, store connection, sign-in result, phone or pad.
 */
package com.miravo.scratchfree

import android.content.Intent
import android.content.pm.ActivityInfo
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.support.api.client.Status
import com.miravo.scratchfree.huaweiapi.HuaWeiApiExceptionHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class STStartTest : STAppTestBase() {

    @Test
    fun launcherLoadsDataAndShowsMainScreenWithFourTabs() {
        launch()
        // The launcher has filled every list from the bundled JSON before the main screen shows.
        assertEquals(listOf("course1", "course2", "course3"), STApplication.appCourses.map { it.id })
        assertEquals(3, STApplication.appCourses[2].chapters.size)
        assertEquals(listOf("bundle_all", "bundle_two"), STApplication.appBundles.map { it.id })
        // There are 5 ids because each distinct purchase id from the 3 courses and 2 bundles is
        // kept once. The reader test below shows that duplicates are dropped.
        assertEquals(5, STApplication.appAllowedHuaweiProductIds.size)
        assertEquals(12, STApplication.appRefScratchCategories.size)
        assertEquals(36, STApplication.appRefScratchBlocks.size)

        assertEquals("教程", activity.supportActionBar!!.title.toString())
        assertTrue(activity.supportActionBar!!.isShowing)
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(
            listOf(R.id.navigation_tutorial_course_select, R.id.navigation_store, R.id.navigation_ref_scratch_category, R.id.navigation_setting),
            (0 until menu.size()).map { menu.getItem(it).itemId })
    }

    @Test
    fun courseReaderBuildsIdsFromPositionsAndLinksBundles() {
        // No launch is done here: the course lists are already filled before any activity starts.
        val course1 = STApplication.appCourses[0]
        // Ids are built from zero-based positions. Chapter 1 and lesson 2 of course1 give
        // "course1_1_2".
        assertEquals("course1_1_2", course1.chapters[1].lessons[2].id)
        assertSame(course1, course1.chapters[1].parentCourse)
        assertSame(course1.chapters[1], course1.chapters[1].lessons[2].parentChapter)
        assertTrue(course1.hasTrialVideos)
        assertFalse(STApplication.appCourses[1].hasTrialVideos)
        // A bundle refers to the same course objects as appCourses, not to copies.
        assertSame(STApplication.appCourses[1], STApplication.appBundles[1].courses[1])

        // Reading again builds new objects that equal the old ones and hash the same, so chapters
        // still work as set or map keys after a reload.
        STApplication.readFromCoursesJson()
        val reloaded = STApplication.appCourses[0].chapters[1]
        assertEquals(course1.chapters[1], reloaded)
        assertTrue(reloaded in hashSetOf(course1.chapters[1]))
    }

    @Test
    fun readersDeduplicatePurchaseIdsAndFailOnUnknownNames() {
        val lesson = """{"name":"l","localVideoName":"","aliyunVideoId":"v","unlockMethod":"%s"}"""
        fun course(id: String, iap: String, method: String = "unlockedByDefault") =
            """{"name":"$id","id":"$id","huaweiInAppPurchaseId":"$iap","appIcon":"","appCover":"","banner":"","trailer":"","category":"",
               "chapters":[{"name":"c","chapterImg":"","lessons":[${lesson.format(method)}]}]}"""
        val bundles = """"bundles":[{"name":"b","id":"b","huaweiInAppPurchaseId":"p2","showInShop":true,"includedCourseIDs":["a"]},
                                      {"name":"b2","id":"b2","huaweiInAppPurchaseId":"p1","showInShop":true,"includedCourseIDs":["b"]}]"""
        withRawJson(R.raw.courses, """{"courses":[${course("a", "p1")},${course("b", "p3")},${course("c", "p1")}],$bundles}""") {
            STApplication.readFromCoursesJson()
        }
        // Only the first appearance of each id is kept, courses before bundles. Course a gives p1,
        // b gives p3, c's p1 is dropped, bundle b gives p2, and bundle b2's p1 is dropped, which
        // leaves p1, p3, p2.
        assertEquals(listOf("p1", "p3", "p2"), STApplication.appAllowedHuaweiProductIds)

        // An unlockMethod that is not a known name makes the reader throw IllegalArgumentException
        // instead of defaulting.
        val failed = withRawJson(R.raw.courses, """{"courses":[${course("a", "p1", "free")}],$bundles}""") {
            runCatching { STApplication.readFromCoursesJson() }
        }
        assertTrue(failed.exceptionOrNull() is IllegalArgumentException)
        val refs = """{"categories":[{"name":"x","category":"physics","sprite":"s","isExtension":false}],"blocks":[]}"""
        val failedRefs = withRawJson(R.raw.scratchreferences, refs) { runCatching { STApplication.readFromScratchReferencesJson() } }
        assertTrue(failedRefs.exceptionOrNull() is IllegalArgumentException)
        // The failed read left the 12 earlier categories in place, and withRawJson has put the
        // real context back.
        assertEquals(12, STApplication.appRefScratchCategories.size)
    }

    @Test
    fun privacyDialogAgreeStoresConsentAndLaterLaunchShowsNone() {
        launch(consent = false)
        // The privacy dialog appears only after a delay, so the looper is run 600 ms before the
        // dialog is looked for.
        idle(600)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(700)
        assertTrue(STPreferenceManager.hasSignedFirstLaunchPrivacyWindow())
        // Agreeing both stores consent and starts the store connection, which leaves payment ready
        // after the extra 700 ms.
        assertTrue(STHuaWeiMainActivity.huaweiService.isPaymentEnvReady)

        launch(consent = STPreferenceManager.hasSignedFirstLaunchPrivacyWindow())
        idle(700)
        // With consent stored, the second launch shows no dialog, so the latest dialog is still
        // the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun privacyDialogRefuseEndsTheApp() {
        launch(consent = false)
        idle(600)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Refusing finishes the activity without storing consent, so the next launch asks again.
        assertTrue(activity.isFinishing)
        assertFalse(STPreferenceManager.hasSignedFirstLaunchPrivacyWindow())
    }

    @Test
    fun storeConnectionFillsProductsFromCatalogue() {
        launchConnected()
        assertTrue(STHuaWeiMainActivity.huaweiService.isPaymentEnvReady)
        // One product is made for each catalogue entry. Prices then come from those products: 30
        // for course1 and 68 for the first bundle.
        assertEquals(IapClient.CATALOGUE.size, MainActivity.availableProducts.size)
        val course1 = STApplication.appCourses[0]
        assertEquals(30, activity.getCoursePrice(course1))
        assertEquals("¥30.00", activity.getCourseProductInfo(course1)!!.localPriceString)
        assertEquals(68, activity.getBundlePrice(STApplication.appBundles[0]))
        assertTrue(MainActivity.purchasedProductIds.isEmpty())
    }

    @Test
    fun ownedPurchasesArePagedAndUnverifiedRecordsSkipped() {
        IapClient.ownedPurchases.add(arrayOf("""{"productId":"com.miravo.scratchfree.course1","purchaseState":0}""", "AAAA"))
        IapClient.ownedPurchases.add(arrayOf("""{"productId":"com.miravo.scratchfree.course2","purchaseState":1}""", "BBBB"))
        IapClient.ownedPurchases.add(arrayOf("""{"productId":"other","purchaseState":0}""", ""))
        ShadowLog.clear()
        launchConnected()
        val logs = ShadowLog.getLogsForTag("HuaWeiService").map { it.msg }
        // Two successful calls mean the three records came back in more than one page.
        assertEquals(2, logs.count { it == "obtainOwnedPurchases, success" })
        // None of the three signatures verifies under the app's key, so each record logs a verify
        // error and nothing is unlocked.
        assertEquals(3, logs.count { it == "delivery:, verify signature error" })
        assertTrue(MainActivity.purchasedProductIds.isEmpty())
        assertFalse(activity.hasUnlocked(STApplication.appCourses[0]))
    }

    @Test
    fun signInResultReadiesEnvironmentOrAsksAgain() {
        // Without consent the store connection never runs, so payment stays unready until a
        // sign-in result readies it.
        launch(consent = false)
        val service = STHuaWeiMainActivity.huaweiService
        for ((code, toast) in listOf(60054 to "该地区不支持应用内购", 1 to "登录失败，请再次登录", 0 to "登录成功")) {
            val status = Status(60050, Intent("com.huawei.hms.account.stub.SIGN_IN"))
            // Status 60050 with a sign-in intent has a resolution. handle therefore opens sign-in
            // for request code 2001 and returns 0.
            assertEquals(0, HuaWeiApiExceptionHandle.handle(activity, IapApiException(status)))
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(2001, request.requestCode)
            shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().putExtra("returnCode", code))
            idle()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            // Only returnCode 0 readies payment. Codes 60054 and 1 show their toasts and leave it
            // unready.
            assertEquals(code == 0, service.isPaymentEnvReady)
        }
        // A store exception without a resolution gives back its own status code, and any other
        // exception gives -1.
        assertEquals(60051, HuaWeiApiExceptionHandle.handle(activity, IapApiException(Status(60051, null))))
        assertEquals(-1, HuaWeiApiExceptionHandle.handle(activity, RuntimeException()))
    }

    @Test
    fun phoneIsPortraitWithPhoneSizes() {
        launch()
        // The default screen counts as a phone, which locks portrait.
        assertFalse(STApplication.IsPad())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    fun padIsLandscapeWithPadSizes() {
        launch()
        // The sw600dp qualifier makes the screen count as a pad, which locks landscape.
        assertTrue(STApplication.IsPad())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        navigate(R.id.action_navigation_tutorial_course_select_to_chapter_select)
        // On a pad the chapters are shown in a grid of 4 columns.
        assertEquals(4, (view<androidx.recyclerview.widget.RecyclerView>(R.id.chapter_select_recycler_view).layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        navigate(R.id.action_navigation_tutorial_chapter_select_to_lesson_select)
        val lock = rows(R.id.listview_lessons)[0].findViewById<ImageView>(R.id.lesson_row_lock_image)
        // The lesson lock image takes the pad size from the dimension resource.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_pad), lock.layoutParams.width)
    }
}
