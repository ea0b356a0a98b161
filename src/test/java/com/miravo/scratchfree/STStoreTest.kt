/*
 * Store: buy dialog, purchase and its result, store tab and its savings.
 */
package com.miravo.scratchfree

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.huawei.hms.iap.IapClient
import com.miravo.scratchfree.data.STIAPProductInfo
import com.miravo.scratchfree.message.STEvent_HuaWei_OnQueryPurchaseSucceeded
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Every test except the one on a missing environment first waits for the store connection, so
 * product prices are known.
 */
@RunWith(RobolectricTestRunner::class)
class STStoreTest : STAppTestBase() {
    /**
     * This is a getter, so each use reads the current list, even after a test reloads the data.
     */
    private val course1 get() = STApplication.appCourses[0]

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    private fun bundleRow(position: Int) = rows(R.id.store_recycler_view)[position]

    private fun saving(position: Int) = bundleRow(position).findViewById<TextView>(R.id.store_bundle_item_total_save_text)

    /** Starts a purchase of course 1 and returns the payment screen's request. */
    private fun buyCourse1(): org.robolectric.shadows.ShadowActivity.IntentForResult {
        // idle lets the purchase-intent task answer before the started activity is read. Without
        // it there would be no payment request yet.
        activity.buyCourseProduct(course1)
        idle()
        return shadowOf(activity).nextStartedActivityForResult
    }

    @Test
    fun buyDialogOffersBundlesCourseAndCancel() {
        launchConnected()
        activity.showBuyCourseOrBundleDialog(course1)
        // The bundles button comes first. The course button shows the course's price once products
        // are known.
        assertEquals("查看套餐(更划算)", dialogText(R.id.custom_alert_dialog_button1))
        assertEquals("仅购买本教程:¥30.00", dialogText(R.id.custom_alert_dialog_button2))
        assertEquals("取消", dialogText(R.id.custom_alert_dialog_button3))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.custom_alert_dialog_button1).performClick()
        idle()
        // Choosing bundles moves to the store tab.
        assertEquals(R.id.navigation_store, navController.currentDestination!!.id)
    }

    @Test
    fun buyDialogIsRebuiltWhenProductsArrive() {
        launch()
        // Chapter 1, lesson 0 of course 0 is locked, so tapping it opens the buy dialog before
        // products have arrived.
        navigate(R.id.action_navigation_tutorial_course_select_to_chapter_select, "courseIndex" to 0)
        clickRow(R.id.chapter_select_recycler_view, 1)
        clickRow(R.id.listview_lessons, 0)
        // Before products arrive the course button has no price. After the 700 ms connection the
        // dialog is rebuilt with ¥30.00.
        assertEquals("购买单个教程", dialogText(R.id.custom_alert_dialog_button2))
        idle(700)
        assertEquals("仅购买本教程:¥30.00", dialogText(R.id.custom_alert_dialog_button2))
    }

    @Test
    fun purchaseOpensPaymentAndEndsCancelledWithoutPayment() {
        launchConnected()
        val request = buyCourse1()
        // Payment opens with request code 4002 and the pay action, and cancelling it adds nothing.
        assertEquals(4002, request.requestCode)
        assertEquals(IapClient.ACTION_PAY, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        idle()
        assertEquals("内购失败：订单被取消", ShadowToast.getTextOfLatestToast())
        assertTrue(MainActivity.purchasedProductIds.isEmpty())
    }

    @Test
    fun purchaseResultsOtherThanVerifiedPurchaseAddNothing() {
        launchConnected()
        val failures = ArrayList<String>()
        // Records the message of every purchase-failure event, in the order the events are posted.
        val listener = object {
            @org.greenrobot.eventbus.Subscribe
            fun onFailed(e: com.miravo.scratchfree.message.STEvent_HuaWei_OnPurchaseFailed) { failures.add(e.message) }
        }
        EventBus.getDefault().register(listener)
        val data = """{"productId":"com.miravo.scratchfree.course1","purchaseState":0}"""
        // The four outcomes are: no result data, already owned (60051), any other code, and
        // success whose signature fails verification.
        val results = listOf(
            null to "购买失败：无效返回数据",
            Intent().putExtra("returnCode", 60051) to "已经购买，还原中...",
            Intent().putExtra("returnCode", 12345) to "购买失败：12345",
            Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", "c2lnbg==") to "支付成功，验签失败")
        for ((result, message) in results) {
            shadowOf(activity).receiveResult(buyCourse1().intent, Activity.RESULT_OK, result)
            idle()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        EventBus.getDefault().unregister(listener)
        // The failure messages equal the toasts in order, so each outcome posts exactly one
        // failure event.
        assertEquals(results.map { it.second }, failures)
        assertTrue(MainActivity.purchasedProductIds.isEmpty())
        // No outcome counts as a purchase, so the ever-purchased flag stays off.
        assertFalse(STPreferenceManager.hasEverPurchased())
    }

    @Test
    fun purchaseNeedsReadyEnvironmentAndKnownProduct() {
        launch(consent = false)
        activity.buyCourseProduct(course1)
        // With payment not ready, buying asks for sign-in first. Pressing the first button readies
        // payment straight away.
        assertEquals("需要登录", ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.custom_alert_dialog_button1).performClick()
        assertTrue(STHuaWeiMainActivity.huaweiService.isPaymentEnvReady)

        activity.buyCourseProduct(course1)
        // Payment is ready but no products are known yet, so buying refetches the catalogue. After
        // 400 ms the same purchase reaches the payment screen.
        assertEquals("购买失败，重新获取商品目录", ShadowToast.getTextOfLatestToast())
        idle(400)
        assertEquals(4002, buyCourse1().requestCode)
    }

    @Test
    fun storeTabShowsBundlesWithPricesAndSavings() {
        launchConnected()
        navigate(R.id.navigation_store)
        assertEquals(2, rows(R.id.store_recycler_view).size)
        assertEquals("全部教程套餐", bundleRow(0).findViewById<TextView>(R.id.store_bundle_item_title).text.toString())
        assertEquals("购买 ¥68.00", bundleRow(0).findViewById<Button>(R.id.store_bundle_item_buy_button).text.toString())
        // The courses in the first bundle cost 90 together, and 90 - 68 gives a saving of 22.
        assertEquals("节省22元", saving(0).text.toString())
        assertEquals(View.VISIBLE, saving(0).visibility)
        val courses = bundleRow(1).findViewById<android.widget.ListView>(R.id.store_bundle_item_listview)
        assertEquals(2, courses.childCount)
        assertEquals(course1.name, courses.getChildAt(0).findViewById<TextView>(R.id.store_row_course_name_text).text.toString())
        assertEquals("¥30.00", courses.getChildAt(0).findViewById<TextView>(R.id.store_row_course_save_text).text.toString())

        // A purchase query that includes the bundle's id marks it bought and disables its buy
        // button.
        EventBus.getDefault().post(STEvent_HuaWei_OnQueryPurchaseSucceeded(hashSetOf(STApplication.appBundles[0].huaweiInAppPurchaseId)))
        idle()
        val buy = bundleRow(0).findViewById<Button>(R.id.store_bundle_item_buy_button)
        assertEquals("已购买", buy.text.toString())
        assertFalse(buy.isEnabled)
    }

    @Test
    fun savingShowsOnlyWhenAllCoursesArePricedAndSumIsAbove() {
        launchConnected()
        MainActivity.availableProducts.removeIf { it.productId == STApplication.appCourses[2].huaweiInAppPurchaseId }
        val bundleTwo = STApplication.appBundles[1].huaweiInAppPurchaseId
        MainActivity.availableProducts.removeIf { it.productId == bundleTwo }
        MainActivity.availableProducts.add(STIAPProductInfo(bundleTwo, "¥55.00", 55))
        navigate(R.id.navigation_store)
        // The first bundle has lost a course price, so no saving can be summed. The second bundle
        // at 55 saves nothing over its courses, so neither saving shows.
        assertEquals(View.INVISIBLE, saving(0).visibility)
        assertEquals(View.INVISIBLE, saving(1).visibility)

        // The 54 product is added before the 55 one is removed. The event then redraws the store,
        // and 55 - 54 gives a saving of 1.
        MainActivity.availableProducts.add(STIAPProductInfo(bundleTwo, "¥54.00", 54))
        MainActivity.availableProducts.removeIf { it.price == 55 }
        EventBus.getDefault().post(com.miravo.scratchfree.message.STEvent_AvailableProductsChanged())
        idle()
        assertEquals("节省1元", saving(1).text.toString())
        assertEquals(View.VISIBLE, saving(1).visibility)
    }
}
